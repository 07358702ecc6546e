/*
 * Loading show and hide callbacks plus an empty-result signal for a list.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

public interface ListActionView {
    public void showLoading();

    public void hideLoading();

    public void onEmpty();

}
