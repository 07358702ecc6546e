/*
 * Loads the member list of a chat group from the user gateway and hands it to a
 * GetChatGroupMemberCallBack. loadGroupMembers posts the request. onComplete forwards a
 * GetChatGroupMemberResBean reply as success, and failures go to view.onFail. The constructor
 * takes the view before the context, unlike the other presenters.
 */
package com.melnovik.cimd.ui.chat.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.chat.activitys.group.GetChatGroupMemberCallBack;
import com.melnovik.cimd.ui.chat.beans.request.GetChatGroupNumberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 
 * 类描述：获取群用户信息列表的逻辑体
 */
public class GetChatGroupMemberPresenter extends BaseUiCallBack {

	GetChatGroupMemberCallBack view;

	Context context;

	public GetChatGroupMemberPresenter(GetChatGroupMemberCallBack view, Context context) {
		this.view = view;
		this.context = context;
	}

	/**
	 * 获取群用户信息列表
	 */
	public void loadGroupMembers(String tag, GetChatGroupNumberReqBean getChatGroupNumberReqBean) {
		try {
			HttpRequestParams params = buildRequestParams(tag, context, getChatGroupNumberReqBean);
			// Replaces the JSON body set by buildRequestParams with one that wraps the request
			// bean.
			params.setJsonObj(new RequestJsonObject(context, getChatGroupNumberReqBean));
			
			ConnectSersvice.instance().connectService(params, this, GetChatGroupMemberResBean.class, context, "",
					"/cim-user-gwy/user/userInfoList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object result) {
		if (result instanceof GetChatGroupMemberResBean) {
			GetChatGroupMemberResBean getChatGroupMemberResBean = (GetChatGroupMemberResBean) result;

			view.onGetChatGroupMemberSuccess(getChatGroupMemberResBean);
		}
	}

	@Override
	public void onFail(String failMsg) {
		super.onFail(failMsg);
		view.onFail(failMsg);
	}

	@Override
	public void onSysFail(int sysFailCode, String failMsg) {
		super.onSysFail(sysFailCode, failMsg);
		// The view receives an empty message instead of the system failure details.
		view.onFail("");
	}

	@Override
	public Context getContext() {
		return context;
	}

}
