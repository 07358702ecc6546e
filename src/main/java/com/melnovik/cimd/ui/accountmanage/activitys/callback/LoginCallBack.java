/*
 * UI callback for login, which delivers the login response bean on top of the shared base callback
 * methods.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 *
 * 功能简述：登录界面的业务逻辑接口
 */
public interface LoginCallBack extends BaseUICallBack {

    void onLoginResult(LoginResBean loginResBean);
}
