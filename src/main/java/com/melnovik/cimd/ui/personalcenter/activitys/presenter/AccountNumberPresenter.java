/*
 * Sends the account bind or unbind request and acts as its own network callback. It forwards the
 * parsed AccountNumberRespBean, and both kinds of failure, to the BindResultListener given at
 * construction.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.listener.BindResultListener;
import com.melnovik.cimd.ui.personalcenter.beans.request.AccountNumberReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.AccountNumberRespBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 功能描述：微信账号绑定/解绑
 */
public class AccountNumberPresenter extends BaseUiCallBack {

    private Context context;

    private BindResultListener listener;

    public AccountNumberPresenter(Context context, BindResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** operateType 1绑定，2解绑 */
    public void bindAccount(Context context, String tag, AccountNumberReqBean reqBean) {
        // Builds the params and sends them with the context argument, not the stored field;
        // getContext still returns the constructor's context.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                AccountNumberRespBean.class, context, "", "/cim-user-gwy/user/webchatBind");
    }

    @Override
    public void onComplete(Object object) {
        // The cast holds because AccountNumberRespBean.class was passed as the response type in
        // bindAccount.
        listener.onSuccess((AccountNumberRespBean) object);
    }

    @Override
    public void onFail(String code) {
        listener.onFail(code);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        listener.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
