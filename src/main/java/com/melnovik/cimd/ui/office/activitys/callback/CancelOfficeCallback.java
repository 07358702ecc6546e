/*
 * UI callback contract for cancelling a visit: the implementer receives the response's Data on
 * success, or onCancelFailed with no details on failure.
 */
package com.melnovik.cimd.ui.office.activitys.callback;

import com.melnovik.cimd.ui.office.beans.response.CancelOfficeBean;
import com.melnovik.common.network.BaseUICallBack;

public interface CancelOfficeCallback extends BaseUICallBack {

    /**
     * @Description: 取消出诊成功回调
     */
    void onCancelOffice(CancelOfficeBean.Data data);

    /**
     * @Description: 取消出诊失败回调
     */
    void onCancelFailed();

}
