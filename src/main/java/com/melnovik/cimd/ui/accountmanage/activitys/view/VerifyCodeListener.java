package com.melnovik.cimd.ui.accountmanage.activitys.view;

import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoginCallBack;

/**
 * 验证码登录结果回调
 */
public interface VerifyCodeListener extends LoginCallBack {

    /**
     * 登录请求结束
     */
    void onLoginDone();
}
