/*
 * Callers deliver check lists, check details and check-in results to a screen through three show
 * methods. Each has an empty default body, so a subclass overrides only the results it handles.
 */
package com.melnovik.cimd.ui.homepage.activitys.callbacks;

import com.melnovik.cimd.ui.homepage.beans.response.CheckDetailsBean;
import com.melnovik.cimd.ui.homepage.beans.response.CheckListBean;
import com.melnovik.cimd.ui.homepage.beans.response.DoctorCheckInResBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * 坐班回调
 */
public abstract class CheckCallback implements BaseUICallBack{

    public void showCheckList(List<CheckListBean> checkList){};

    public void showCheckDetails(CheckDetailsBean checkDetailseResBean){};

    public void showCheckIn(DoctorCheckInResBean doctorCheckInResBean){};
}
