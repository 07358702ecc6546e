/*
 * Target of UserWalletAddAccountPresenter, which calls showError with 0 for plain failures and -1
 * for system failures.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAddAccountRespBean;

public interface UserWalletAddAccountView {

    void showError(int status, String msg);

    public void showAddResult(UserWalletAddAccountRespBean obj);


}
