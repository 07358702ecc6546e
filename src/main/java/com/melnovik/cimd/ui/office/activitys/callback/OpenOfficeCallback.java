/*
 * UI callback contract for an open visit session: an Office is delivered when loaded and again
 * when updated, with loading, empty, success and failure states reported through separate methods.
 */
package com.melnovik.cimd.ui.office.activitys.callback;

import com.melnovik.cimd.ui.office.beans.response.OpenOfficeBean;
import com.melnovik.common.network.BaseUICallBack;

public interface OpenOfficeCallback extends BaseUICallBack {
    void onOfficeLoaded(OpenOfficeBean.Office office);

    void onOfficeUpdated(OpenOfficeBean.Office office);

    void onFailed();

    void showEmpty();

    void showLoading();

    void hideLoading();

    void onSuccess();
}
