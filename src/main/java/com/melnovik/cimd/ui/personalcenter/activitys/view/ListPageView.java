/*
 * Has the same three methods as ListActionView, yet neither interface extends the other.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

public interface ListPageView {

    public void showLoading();

    public void hideLoading();

    public void onEmpty();
}
