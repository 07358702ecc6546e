/*
 * Callback driven by WorkContactsPresenter: refreshed results go to onContactsRefreshed and
 * load-more results to onContactsLoaded, both as the full response bean.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface WorkContactsView extends BaseUICallBack {

	// 刷新成功的回调
	void onContactsRefreshed(WorkContactsResBean bean);

	// 更多成功的回调
	void onContactsLoaded(WorkContactsResBean bean);


}
