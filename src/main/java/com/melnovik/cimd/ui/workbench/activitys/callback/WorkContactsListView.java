/*
 * Callback for the contact list screen: loaded contacts, titled success or error notices, and an
 * empty state.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

public interface WorkContactsListView extends BaseUICallBack {

	void onContactsLoaded(List<WorkContactsData> mList);
	
	void onSuccess(String title);
	
	void onError(String title);
	
	void showEmpty();

 }
