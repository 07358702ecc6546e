/*
 * UI callback for the forgot-password request, which hands back its response bean on top of the
 * shared base callback methods.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.cimd.ui.accountmanage.beans.response.ForgetPwdResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 *
 * 功能简述：忘记密码业务回调接口
 */
public interface ForgetPwdCallBack extends BaseUICallBack {

    void onForgetPwdResult(ForgetPwdResBean forgetPwdResBean);
}
