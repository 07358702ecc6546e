package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

/**
 *
 * 功能简述：账户管理界面的业务逻辑接口
 */
public interface AccountCallBack extends BaseUICallBack {
}
