/*
 * Abstract listener for the sale-months request. The empty onSuccess default may be overridden,
 * while both failure methods must be implemented.
 */
package com.melnovik.cimd.ui.medicine.activitys.callback;

import com.melnovik.cimd.ui.medicine.beans.response.MedicineStatisticMonthsRespBean;

/**
 * Description：销售统计可选月份回调
 */
public abstract class MedicineStatisticMonthsCallback {

    /**
     * 月份列表获取成功
     */
    public void onSuccess(MedicineStatisticMonthsRespBean respBean) {
    }

    public abstract void onFail(String errorMsg);

    public abstract void onSysFail(int errCode, String sysMsg);
}
