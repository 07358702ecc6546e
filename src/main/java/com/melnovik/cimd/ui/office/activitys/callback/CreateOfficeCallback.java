/*
 * UI callback contract for opening a visit: success hands CreateOfficeBean.Data to the
 * implementer, while failure calls onFailed with no payload.
 */
package com.melnovik.cimd.ui.office.activitys.callback;

import com.melnovik.cimd.ui.office.beans.response.CreateOfficeBean;
import com.melnovik.common.network.BaseUICallBack;

public interface CreateOfficeCallback extends BaseUICallBack {

    /**
     * @Description: 开诊成功返回处理
     */
    void onCreateOffice(CreateOfficeBean.Data data);

    /**
     * @Description: 开诊失败返回处理
     */
    void onFailed();
}
