/*
 * Requests the months that have sales records and relays the result to a
 * MedicineStatisticMonthsCallback. The constructor tolerates a null context by falling back to the
 * application instance. The stored context is then used both to build the params and as
 * getContext's answer. onComplete forwards only MedicineStatisticMonthsRespBean results, and
 * failures pass through unchanged.
 */
package com.melnovik.cimd.ui.medicine.activitys.request;

import android.content.Context;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.medicine.activitys.callback.MedicineStatisticMonthsCallback;
import com.melnovik.cimd.ui.medicine.beans.request.MedicineStatisticReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.MedicineStatisticMonthsRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description：销售统计可选月份Request
 */
public class MedicineStatisticMonthsRequest extends BaseUiCallBack {

    private Context context;
    private MedicineStatisticMonthsCallback callback;

    /**
     * 调用方在字段初始化时创建，context可能为空，此时使用应用上下文
     */
    public MedicineStatisticMonthsRequest(Context context, MedicineStatisticMonthsCallback callback) {
        // Because the fallback happens here, buildRequestParams and getContext receive the
        // application instance instead of null when the caller has no context yet.
        this.context = context != null ? context : CttqApplication.getInstance();
        this.callback = callback;
    }

    /**
     * 请求有销售记录的月份（毫秒值列表）
     */
    public void requestMonths(String tag, MedicineStatisticReqBean bean) {
        HttpRequestParams params = buildRequestParams(tag, context, bean);
        ConnectSersvice.instance().connectService(params, this, MedicineStatisticMonthsRespBean.class, context, "", "/cim-medicine-gwy/medicine/saleMonths");
    }

    @Override
    public void onComplete(Object object) {
        // Only the expected response type reaches onSuccess. Any other object is dropped without a
        // callback.
        if (object instanceof MedicineStatisticMonthsRespBean) {
            callback.onSuccess((MedicineStatisticMonthsRespBean) object);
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
