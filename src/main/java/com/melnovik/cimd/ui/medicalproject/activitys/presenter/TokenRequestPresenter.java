/*
 * Requests an upload token and reports the outcome to a TokenCallback. requestToken builds params
 * from the tag, context and request bean, then hands them to ConnectSersvice with this instance as
 * the listener and GetTokenResBean as the response type. onComplete sends a response to onSuccess
 * only when resultJson, data and credentials are all present, and routes anything else to onFail.
 * Both failure overrides pass their arguments straight through to the callback.
 */
package com.melnovik.cimd.ui.medicalproject.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.medicalproject.activitys.callback.TokenCallback;
import com.melnovik.cimd.ui.medicalproject.beans.req.GetTokenReqBean;
import com.melnovik.cimd.ui.medicalproject.beans.res.GetTokenResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 获取文件上传凭证的网络请求
 */
public class TokenRequestPresenter extends BaseUiCallBack {

    private Context context;

    private TokenCallback callback;

    public TokenRequestPresenter(Context context, TokenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 请求上传凭证（与GetTokenService同一接口）
     */
    public void requestToken(String tag, GetTokenReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, GetTokenResBean.class, context, "",
                "/cim-common-gwy/pub/getUploadToken");
    }

    @Override
    public void onComplete(Object result) {
        GetTokenResBean res = (GetTokenResBean) result;
        // 没有凭证时按失败处理
        if (res.getResultJson() == null || res.getResultJson().getData() == null
                || res.getResultJson().getData().getCredentials() == null) {
            // The failure message is the server msgCode when resultJson exists. For example, a
            // resultJson with msgCode "E1" but no data gives onFail("E1"), and a missing
            // resultJson gives onFail("").
            callback.onFail(res.getResultJson() == null ? "" : res.getResultJson().getMsgCode());
        } else {
            callback.onSuccess(res);
        }
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        callback.onSysFail(errorCode, msg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
