/*
 * Sends a login by phone number and SMS code to the same user login endpoint and relays the
 * outcome to a VerifyCodeListener, acting as ConnectSersvice's listener itself.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.accountmanage.activitys.view.VerifyCodeListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.QuicklyLoginReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 手机号+短信验证码快速登录
 */
public class QuicklyLoginRequest extends BaseUiCallBack {

    private Context context;

    private VerifyCodeListener listener;

    public QuicklyLoginRequest(Context context, VerifyCodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void request(String requestTag, QuicklyLoginReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(requestTag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, LoginResBean.class, context, "",
                "/cim-user-gwy/user/userLogin");
    }

    @Override
    public void onComplete(Object obj) {
        // The result is forwarded only when it is a LoginResBean, but onLoginDone below runs after
        // every completion, so the listener's end-of-request work happens even when no result was
        // passed.
        if (obj instanceof LoginResBean) {
            listener.onLoginResult((LoginResBean) obj);
        }
        listener.onLoginDone();
    }

    @Override
    public void onFail(String msg) {
        // The failure paths do not call onLoginDone, so any end-of-request handling for failures
        // lives in the listener's onFail and onSysFail.
        listener.onFail(msg);
    }

    @Override
    public void onSysFail(int what, String msg) {
        listener.onSysFail(what, msg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
