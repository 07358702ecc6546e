/*
 * Callback driven by UserInfoRequester, which gets either the loaded user info or an empty signal.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.common.network.BaseUICallBack;

public interface UserInfoView extends BaseUICallBack {

	/**
	 * 用户的信息为空
	 */
	void onUserInfoEmpty();
	
	/**
	 * 用户信息加载完成
	 */
	void onUserInfoLoaded(UserInfo userInfo);

}
