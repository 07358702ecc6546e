/*
 * Callback for survey requests, with one hook for errors and one for empty results.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

public interface SurveyView extends BaseUICallBack{
	
	// 失败回调
	void onSurveyError(int code, String desc);
	
	// 空回调
	void onSurveyEmpty();

}
