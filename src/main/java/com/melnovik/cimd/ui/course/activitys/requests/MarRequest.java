/*
 * Requests the medication administration record and passes the reply to a MARCallback. requestMar
 * posts params built by the shared buildRequestParams helper. onComplete forwards the reply with
 * no message-code check, and both failure kinds reach onRequestFailed, network failures with code
 * 0.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.MARCallback;
import com.melnovik.cimd.ui.course.beans.request.MARReqBean;
import com.melnovik.cimd.ui.course.beans.response.MARRespBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 *
 * 用药执行记录
 *
 */
public class MarRequest extends BaseUiCallBack{

    private Context context;
    private MARCallback callback;

    public MarRequest(MARCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object object) {
        // Casts without checking the type or the code, so the callback receives error replies too.
        callback.showMar((MARRespBean) object);
    }

    @Override
    public void onFail(String errorMsg) {
        onSysFail(0, errorMsg);
    }

    @Override
    public void onSysFail(int errorCode, String errMsg) {
        callback.onRequestFailed(errorCode, errMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void requestMar(Context context, String tag, MARReqBean client) {
        try {
            ConnectSersvice.instance().connectService(buildRequestParams(tag, context, client), this, MARRespBean.class, context, "", "/cim-advice-gwy/case/history/mar/detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
