/*
 * Sends a bind-and-login request to the user login endpoint and relays the outcome to a
 * LoginResponseCallback. execute builds the request parameters through the base class and hands
 * itself to ConnectSersvice as the listener, which then calls onComplete, onFail or onSysFail.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.accountmanage.activitys.view.LoginResponseCallback;
import com.melnovik.cimd.ui.accountmanage.beans.request.BindAccountLoginReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 微信联合登录：绑定手机号并登录（loginType为3）
 */
public class BindLoginRequest extends BaseUiCallBack {

    private Context context;

    private LoginResponseCallback callback;

    public BindLoginRequest(Context context, LoginResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void execute(String requestTag, BindAccountLoginReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(requestTag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, LoginResBean.class, context, "",
                "/cim-user-gwy/user/userLogin");
    }

    @Override
    public void onComplete(Object obj) {
        // Only a LoginResBean reaches the callback; any other completion object is dropped and no
        // callback runs.
        if (obj instanceof LoginResBean) {
            callback.onLoginResult((LoginResBean) obj);
        }
    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSysFail(int what, String msg) {
        callback.onSysFail(what, msg);
    }

    /**
     * Returns the context given at construction, the same one used to build and send the request.
     */
    @Override
    public Context getContext() {
        return context;
    }
}
