/*
 * Receives the parsed bind or unbind response; failure callbacks are inherited from
 * BaseUICallBack.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.listener;

import com.melnovik.cimd.ui.personalcenter.beans.response.AccountNumberRespBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 微信绑定/解绑结果回调
 */
public interface BindResultListener extends BaseUICallBack {

    void onSuccess(AccountNumberRespBean baseRespBean);
}
