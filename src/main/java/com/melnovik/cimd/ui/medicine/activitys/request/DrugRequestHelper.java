/*
 * Sends three drug-related requests (detail, recommendation QR code and SMS to a patient) through
 * one instance that serves as the listener for all of them. Each fetch method builds params the
 * same way and differs only in response class and endpoint. onComplete picks the success callback
 * by the runtime type of the result, while failures from any request reach the same onFail or
 * onSysFail without saying which request failed. Several requests may be in flight on one instance
 * at once, since results are told apart by type alone.
 */
package com.melnovik.cimd.ui.medicine.activitys.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.medicine.activitys.callback.DrugRequestCallback;
import com.melnovik.cimd.ui.medicine.beans.request.DrugDetailReqBean;
import com.melnovik.cimd.ui.medicine.beans.request.DrugQRReqBean;
import com.melnovik.cimd.ui.medicine.beans.request.SendSmsPatientReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.DrugDetailResBean;
import com.melnovik.cimd.ui.medicine.beans.response.DrugQRResBean;
import com.melnovik.cimd.ui.medicine.beans.response.SendSmsPatientResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description：药品Request：详情、推荐二维码、短信推荐给患者
 */
public class DrugRequestHelper extends BaseUiCallBack {

    private Context context;
    private DrugRequestCallback callback;

    public DrugRequestHelper(Context context, DrugRequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获取药品详情（含售药药店、城市）
     */
    public void fetchDrugDetail(String tag, DrugDetailReqBean bean) {
        HttpRequestParams params = buildRequestParams(tag, context, bean);
        // The response class passed here decides the type of object that onComplete later
        // receives, and so which success method is called.
        ConnectSersvice.instance().connectService(params, this, DrugDetailResBean.class, context, "", "/cim-medicine-gwy/medicine/drugDetail");
    }

    /**
     * 获取推荐药品的二维码
     */
    public void fetchDrugQrCode(String tag, DrugQRReqBean bean) {
        HttpRequestParams params = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(params, this, DrugQRResBean.class, context, "", "/cim-medicine-gwy/medicine/drugQRCode");
    }

    /**
     * 发送推荐短信给患者
     */
    public void sendSmsToPatient(String tag, SendSmsPatientReqBean bean) {
        HttpRequestParams params = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(params, this, SendSmsPatientResBean.class, context, "", "/cim-medicine-gwy/medicine/sendSmsPatient");
    }

    @Override
    public void onComplete(Object object) {
        // Dispatch depends on each response bean being its own class. A result matching none of
        // the three is ignored.
        if (object instanceof DrugDetailResBean) {
            callback.onDetailSuccess((DrugDetailResBean) object);
        } else if (object instanceof DrugQRResBean) {
            callback.onQrSuccess((DrugQRResBean) object);
        } else if (object instanceof SendSmsPatientResBean) {
            callback.onSmsSuccess((SendSmsPatientResBean) object);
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
