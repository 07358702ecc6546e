package com.melnovik.cimd.ui.personalcenter.activitys.callback;

import com.melnovik.cimd.ui.personalcenter.beans.response.GetHospitalResBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GetLocationResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 定位与医院列表回调，按需覆写
 */
public abstract class HospitalCallback implements BaseUICallBack {

    /** 定位返回 */
    public void onLocationLoaded(GetLocationResBean resultBean) {
    }

    /** 医院列表返回 */
    public void onHospitalsLoaded(GetHospitalResBean resultBean) {
    }
}
