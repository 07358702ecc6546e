/*
 * Sends the request for one month's detail records and relays the result to a
 * DetailRecordListCallback. requestRecordList builds params from the tag, context and bean, then
 * passes them to ConnectSersvice with this instance as the listener and
 * MedicindDetailRecordListResBean as the response type. onComplete forwards only results of that
 * type, and the failure overrides pass through unchanged.
 */
package com.melnovik.cimd.ui.medicine.activitys.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.medicine.activitys.callback.DetailRecordListCallback;
import com.melnovik.cimd.ui.medicine.beans.request.MedicindDetailRecordListReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.MedicindDetailRecordListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description：药品明细记录Request（已购药/未购药）
 */
public class DetailRecordListRequest extends BaseUiCallBack {

    private Context context;
    private DetailRecordListCallback callback;

    public DetailRecordListRequest(Context context, DetailRecordListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 请求某月的明细记录
     */
    public void requestRecordList(String tag, MedicindDetailRecordListReqBean bean) {
        HttpRequestParams params = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(params, this, MedicindDetailRecordListResBean.class, context, "", "/cim-medicine-gwy/medicine/detailRecordList");
    }

    @Override
    public void onComplete(Object object) {
        // A result of any other type is dropped, so the callback gets neither a success nor a
        // failure call for it.
        if (object instanceof MedicindDetailRecordListResBean) {
            callback.onSuccess((MedicindDetailRecordListResBean) object);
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
