/*
 * Target of UserWalletAccountPresenter: showAccount gets the response, and showError gets a status
 * (0 for plain failures) and message.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAccountRespBean;

public interface UserWalletAccountView {
    void showError(int status, String msg);

    public void showAccount(UserWalletAccountRespBean respBean);
}
