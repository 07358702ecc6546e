/*
 * Receivers for three loads: tips, diseases and fields. Each load has a show method taking the
 * result and an empty-result method; tips also has a loading state and a separate detail display.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtDeieasesBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtFieldBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtTipsResBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

// All callbacks are no-ops by default; subclasses override the ones they need.
public abstract class GoodAtCallback implements BaseUICallBack {

    public void onTipsEmpty() {
    }

    public void onTipsLoading() {
    }

    /**
     * Separate from showTips, though both take a GoodAtTipsResBean.
     */
    public void showTipsDetail(GoodAtTipsResBean obj) {
    }

    public void showTips(GoodAtTipsResBean obj) {
    }

    public void showDiseases(List<GoodAtDeieasesBean.GoodAtDeieases> diseases) {
    }

    public void onDiseasesEmpty() {
        ;
    }

    public void showFields(List<GoodAtFieldBean.GoodAtField> fields) {
        ;
    }

    public void onFieldsEmpty() {
        ;
    }

}
