/*
 * Asks the server to start a free call and forwards the outcome to a FreePhoneCallCallback. The
 * whole reply reaches onSuccess without any msgCode check, so the callback must inspect it itself.
 * Failures pass through unchanged, with message and code as received.
 */
package com.melnovik.cimd.ui.course.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.FreePhoneCallCallback;
import com.melnovik.cimd.ui.course.beans.request.FreePhoneCallReqBean;
import com.melnovik.cimd.ui.course.beans.response.FreePhoneCallResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description
 * 免费电话Request：请求服务器回拨主叫与被叫
 */
public class FreePhoneCallPresenter extends BaseUiCallBack {

    private Context context;
    private FreePhoneCallCallback callback;

    public FreePhoneCallPresenter(Context context, FreePhoneCallCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 发起免费电话
     *
     * @param tag  传入Activity/Fragment, this.getClass().getSimpleName();
     * @param bean 请求实体，caller主叫号码，callee被叫号码
     */
    public void requestFreePhoneCall(String tag, FreePhoneCallReqBean bean) {
        // Parameters are built from the tag, the stored context and the bean, then sent with
        // FreePhoneCallResBean as the expected reply type.
        HttpRequestParams params = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(params, this, FreePhoneCallResBean.class, context, "", "/cim-user-gwy/user/freePhoneCall");
    }

    @Override
    public void onComplete(Object object) {
        // A reply of any other type is ignored, and the callback hears nothing for it.
        if (object instanceof FreePhoneCallResBean) {
            callback.onSuccess((FreePhoneCallResBean) object);
        }
    }

    @Override
    public void onFail(String errorMsg) {
        callback.onFail(errorMsg);
    }

    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        callback.onSysFail(errorCode, errorMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
