/*
 * Abstract listener for the detail-record request. onSuccess is an empty default that subclasses
 * may override, while both failure methods must be implemented.
 */
package com.melnovik.cimd.ui.medicine.activitys.callback;

import com.melnovik.cimd.ui.medicine.beans.response.MedicindDetailRecordListResBean;

/**
 * Description：明细记录列表回调
 */
public abstract class DetailRecordListCallback {

    /**
     * 明细记录获取成功
     */
    public void onSuccess(MedicindDetailRecordListResBean responseBean) {
    }

    public abstract void onFail(String errorMsg);

    public abstract void onSysFail(int errorCode, String errorMsg);
}
