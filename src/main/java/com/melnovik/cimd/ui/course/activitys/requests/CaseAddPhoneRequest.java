/*
 * Sends the phone check and the case merge and hands each reply to a ResultCallback without
 * checking it. Replies are sorted by class into onCheckPhoneResult or onMergeCaseResult. Failures
 * from either request go to the same onFail or onSysFail, so these calls alone do not say which
 * request failed.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callbacks.ResultCallback;
import com.melnovik.cimd.ui.course.beans.request.CaseAddPhoneReqBean;
import com.melnovik.cimd.ui.course.beans.request.MergeCaseReqBean;
import com.melnovik.cimd.ui.course.beans.response.CaseAddPhoneResBean;
import com.melnovik.cimd.ui.course.beans.response.MergeCaseResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 病例手机号校验与病例合并请求
 */
public class CaseAddPhoneRequest extends BaseUiCallBack {

    private Context context;
    private ResultCallback callback;

    public CaseAddPhoneRequest(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 校验手机号是否已被患者使用
     */
    public void checkPhone(String tag, CaseAddPhoneReqBean bean) {
        // onComplete later tells this reply apart by its class, CaseAddPhoneResBean.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                CaseAddPhoneResBean.class, context, "", "/cim-user-gwy/case/history/checkPhone");
    }

    /**
     * 合并病例
     */
    public void mergeCase(String tag, MergeCaseReqBean bean) {
        // Expects MergeCaseResBean, which onComplete routes to onMergeCaseResult.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                MergeCaseResBean.class, context, "", "/cim-user-gwy/case/history/mergeCase");
    }

    @Override
    public void onComplete(Object data) {
        // Any other reply type gets no callback.
        if (data instanceof CaseAddPhoneResBean) {
            callback.onCheckPhoneResult((CaseAddPhoneResBean) data);
        } else if (data instanceof MergeCaseResBean) {
            callback.onMergeCaseResult((MergeCaseResBean) data);
        }
    }

    @Override
    public void onFail(String msg) {
        // BaseUiCallBack's own failure handling runs first, then the caller's callback, and
        // onSysFail keeps the same order.
        super.onFail(msg);
        callback.onFail(msg);
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        super.onSysFail(errorCode, msg);
        callback.onSysFail(errorCode, msg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
