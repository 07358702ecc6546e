/*
 * Receives the hospital list to display and a call to dismiss that list.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;

import java.util.List;

public interface HospitalView {

    public void showHospitals(List<HospitalBean> hospitals);

    public void dismissHospitals();
}
