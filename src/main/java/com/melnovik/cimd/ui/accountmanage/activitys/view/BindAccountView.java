package com.melnovik.cimd.ui.accountmanage.activitys.view;

/**
 * 需要短信验证码的登录页面（绑定微信、快速登录）
 */
public interface BindAccountView {

    /**
     * 验证码请求结束，关闭加载框
     */
    void dismissLoadingDialog();
}
