package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.ReviewRecordRespBean;

/**
 * <p/>
 * Description：  复查记录回调接口类<br/>
 */
public interface ReviewRecordCallback
{

	/**
	 * 获取复查记录记录
	 */
	void showReviewRecord(ReviewRecordRespBean reviewRecordRespBean);

	/** 
	 * 请求失败 
	 * @param err 
	 * @param errdesc 
	 */
	void onRequestFailed(int err, String errdesc);
}
