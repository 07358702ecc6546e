package com.melnovik.cimd.ui.accountmanage.activitys.view;

import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoginCallBack;

/**
 * 登录返回回调：登录结果、网络失败、系统失败
 */
public abstract class LoginResponseCallback implements LoginCallBack {
}
