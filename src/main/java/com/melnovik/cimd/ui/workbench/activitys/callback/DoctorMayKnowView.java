/*
 * Callback that passes the whole DoctorMayKownPeoResBean response to a view once it has loaded.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.contacts.DoctorMayKownPeoResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface DoctorMayKnowView extends BaseUICallBack{
    void onDoctorsLoaded(DoctorMayKownPeoResBean doctorMayKownPeoResBean);
}
