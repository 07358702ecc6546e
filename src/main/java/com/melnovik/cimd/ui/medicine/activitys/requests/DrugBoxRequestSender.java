/*
 * Sends either of two drug-box requests through one instance. The request bean's runtime type
 * picks the endpoint and response class, and the response's runtime type picks the callback
 * method. Params are built once, before the branch, so both endpoints share the same construction.
 * Failures from either request go to the same onFail and onSysFail.
 */
package com.melnovik.cimd.ui.medicine.activitys.requests;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.medicine.activitys.callbacks.MedicineResponseCallback;
import com.melnovik.cimd.ui.medicine.beans.request.DeleteDoctorDrugReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.DeleteDoctorDrugResBean;
import com.melnovik.cimd.ui.medicine.beans.response.DoctrDrugBoxResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description：我的药箱Request：列表与删除共用，按请求实体区分
 */
public class DrugBoxRequestSender extends BaseUiCallBack {

    private Context context;
    private MedicineResponseCallback callback;

    public DrugBoxRequestSender(Context context, MedicineResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 发送请求：DeleteDoctorDrugReqBean 删除药品，其余（DoctorDrugBoxReqBean）获取药箱列表
     *
     * @param tag  请求标记
     * @param bean 请求实体
     */
    public void send(String tag, BaseRequestBean bean) {
        HttpRequestParams params = buildRequestParams(tag, context, bean);
        // Only DeleteDoctorDrugReqBean selects the delete endpoint. Every other BaseRequestBean,
        // whatever its subclass, is sent to the drug-box list endpoint.
        if (bean instanceof DeleteDoctorDrugReqBean) {
            ConnectSersvice.instance().connectService(params, this, DeleteDoctorDrugResBean.class, context, "", "/cim-medicine-gwy/medicine/deleteDoctorDrug");
        } else {
            ConnectSersvice.instance().connectService(params, this, DoctrDrugBoxResBean.class, context, "", "/cim-medicine-gwy/medicine/doctorDrugBox");
        }
    }

    @Override
    public void onComplete(Object object) {
        // The response class chosen in send decides which branch runs here. For example, a delete
        // request yields a DeleteDoctorDrugResBean and so calls onDrugDeleted.
        if (object instanceof DoctrDrugBoxResBean) {
            callback.onDrugBoxLoaded((DoctrDrugBoxResBean) object);
        } else if (object instanceof DeleteDoctorDrugResBean) {
            callback.onDrugDeleted((DeleteDoctorDrugResBean) object);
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
