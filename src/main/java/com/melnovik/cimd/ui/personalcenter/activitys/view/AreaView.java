/*
 * Receives loaded areas to display and a call to close the loading indicator.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.AreaBean;

import java.util.List;

public interface AreaView {

    public void showAreas(List<AreaBean> mAreas);

    public void dismissLoading();

}
