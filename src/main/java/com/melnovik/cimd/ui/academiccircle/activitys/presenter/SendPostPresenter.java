/*
 * Sends a new post and reports the outcome to a SendPostCallback. sendPost builds the params with
 * this presenter as the network callback and parses the reply only as a BaseResponseBean. Success
 * calls onPostSent, and both failure paths run the base handling first and then call
 * onPostSendFailed.
 */
package com.melnovik.cimd.ui.academiccircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.SendPostCallback;
import com.melnovik.cimd.ui.academiccircle.beans.request.SendPostReqBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 发帖到康复圈的网络请求
 */
public class SendPostPresenter extends BaseUiCallBack {

    private Context context;

    private SendPostCallback callback;

    public SendPostPresenter(Context context, SendPostCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 发帖
     */
    public void sendPost(String tag, SendPostReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, BaseResponseBean.class, context, "",
                "/cim-kfb-gwy/card/appendCard");
    }

    @Override
    public void onComplete(Object result) {
        // The reply content is not read; reaching onComplete is enough to count as success.
        callback.onPostSent();
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        callback.onPostSendFailed();
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        // For the caller, system errors end the same way as business failures.
        super.onSysFail(errorCode, msg);
        callback.onPostSendFailed();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
