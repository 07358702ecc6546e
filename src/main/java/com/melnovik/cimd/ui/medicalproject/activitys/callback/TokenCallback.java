package com.melnovik.cimd.ui.medicalproject.activitys.callback;

import com.melnovik.cimd.ui.medicalproject.beans.res.GetTokenResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 获取上传凭证的回调
 */
public interface TokenCallback extends BaseUICallBack {

    /** 取得上传凭证 */
    void onSuccess(GetTokenResBean res);
}
