/*
 * Posts a new medical case and turns the reply into MedicalCaseCallback calls. On the success code
 * it passes the data block; otherwise it reports a coded failure with code 0. Transport and system
 * failures pass through unchanged.
 */
package com.melnovik.cimd.ui.course.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.MedicalCaseCallback;
import com.melnovik.cimd.ui.course.beans.request.AddMedicalCaseReqBean;
import com.melnovik.cimd.ui.course.beans.response.AddMedicalCaseRespBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 新增病例请求
 */
public class AddMedicalCasePresenter extends BaseUiCallBack {

    private Context context;
    private MedicalCaseCallback callback;

    public AddMedicalCasePresenter(Context context, MedicalCaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void addMedicalCase(String tag, AddMedicalCaseReqBean bean) {
        // Passes this presenter as the reply handler, with AddMedicalCaseRespBean as the expected
        // reply type.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                AddMedicalCaseRespBean.class, context, "", "/cim-user-gwy/case/history/add");
    }

    @Override
    public void onComplete(Object data) {
        // This presenter sends only the add request, so every reply is cast to its response type.
        AddMedicalCaseRespBean bean = (AddMedicalCaseRespBean) data;
        // Example: msgCode BS375 passes getData() on, even if it is null. Any other code, or a
        // missing resultJson, goes to onSysFail(0, code or "").
        if (bean.getResultJson() != null && TextUtils.equals("BS375", bean.getResultJson().getMsgCode())) {
            callback.onSuccess(bean.getResultJson().getData());
        } else {
            callback.onSysFail(0, bean.getResultJson() == null ? "" : bean.getResultJson().getMsgCode());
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
