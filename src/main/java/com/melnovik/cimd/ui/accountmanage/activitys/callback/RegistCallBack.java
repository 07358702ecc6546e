/*
 * UI callback for registration, which delivers the registration response bean on top of the shared
 * base callback methods.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.cimd.ui.accountmanage.beans.response.RegistResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 *
 * 功能简述：注册界面的业务逻辑接口
 */
public interface RegistCallBack extends BaseUICallBack {

    void onRegistResult(RegistResBean regResBean);
}
