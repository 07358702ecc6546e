/*
 * Target of UserWalletDetailPresenter: showDetail gets the response, and showError gets status and
 * message.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletRespBean;

public interface UserWalletDetailView {

    void showError(int status, String msg);

    public void showDetail(UserWalletRespBean obj);
}
