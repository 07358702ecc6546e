/*
 * Receives the list of LevelChooseBean choices to show and a call to dismiss the list.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.LevelChooseBean;

import java.util.List;

public interface LevelChooseView {

    public void showLevels(List<LevelChooseBean> levelChooseList);

    public void dismissLevels();

}
