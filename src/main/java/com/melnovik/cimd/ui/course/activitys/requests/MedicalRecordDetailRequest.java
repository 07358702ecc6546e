/*
 * Requests one visit record detail and hands the reply to a MedicalRecordDetailCallback. The
 * params come from the shared buildRequestParams helper and are posted to the visit detail path,
 * with MedicalRecordDetailRespBean as the reply type. A reply of that type is forwarded as is,
 * without checking its message code, and both failure kinds reach onRequestFailed.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.MedicalRecordDetailCallback;
import com.melnovik.cimd.ui.course.beans.request.MedicalRecordDetailReqBean;
import com.melnovik.cimd.ui.course.beans.response.MedicalRecordDetailRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class MedicalRecordDetailRequest extends BaseUiCallBack{

    private MedicalRecordDetailCallback callback;
    private Context context;

    /**
     * Takes the callback before the context, the reverse of the chat and course requests.
     */
    public MedicalRecordDetailRequest(MedicalRecordDetailCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onComplete(Object object) {
        // Replies of any other type are ignored, so the callback hears nothing.
        if(object instanceof MedicalRecordDetailRespBean){
            MedicalRecordDetailRespBean record = (MedicalRecordDetailRespBean)object;
            callback.showMedicalRecordDetail(record);
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // Network failures are reported with code 0 through the same path as system failures.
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

    /**
     * 获取就诊详情请求
     */
    public void requestMedicalRecordDetail(Context context, String tag, MedicalRecordDetailReqBean reqBean){
        try {
            HttpRequestParams params = buildRequestParams(tag, context, reqBean);
            String url = "/cim-advice-gwy/case/history/visitdoc/detail";
            ConnectSersvice.instance().connectService(params, this, MedicalRecordDetailRespBean.class,context,"", url);
        }
        catch (Exception e) {
            // An exception while building or sending is only printed, and the callback is not
            // told.
            e.printStackTrace();
        }
    }
}
