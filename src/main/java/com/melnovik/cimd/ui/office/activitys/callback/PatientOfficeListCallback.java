/*
 * UI callback contract for a patient's visit list: success delivers the list of Datum entries, and
 * failure calls onFailed with no detail.
 */
package com.melnovik.cimd.ui.office.activitys.callback;

import com.melnovik.cimd.ui.office.beans.response.PatientOfficeListBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

public interface PatientOfficeListCallback extends BaseUICallBack {

    void onPatientOfficeList(List<PatientOfficeListBean.Datum> data);

    void onFailed();

}
