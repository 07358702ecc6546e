/*
 * UI callback contract for loading the visit list: the loaded OfficeListBean.Data arrives through
 * onCancelOffice, and showEmpty covers the case with nothing to show.
 */
package com.melnovik.cimd.ui.office.activitys.callback;

import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.common.network.BaseUICallBack;

public interface OfficeListCallback extends BaseUICallBack {

    /**
     * @Description: 获取每次出诊信息列表完毕后回调以下方法
     */
    void onCancelOffice(OfficeListBean.Data data);

    public void showEmpty();
}
