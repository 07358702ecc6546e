/*
 * Receives the OfficeChooseBean list to show as choices and a call to dismiss it.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.OfficeChooseBean;

import java.util.List;

public interface OfficeChooseView {

    public void showOffices(List<OfficeChooseBean> mOffices);

    public void dismissOffices();

}
