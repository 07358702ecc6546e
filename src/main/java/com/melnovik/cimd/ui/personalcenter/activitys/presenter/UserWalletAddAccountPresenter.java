/*
 * Submits a wallet account change to the user gateway and reports the result to a
 * UserWalletAddAccountView. submitWalletAccount builds the request and registers this presenter
 * with ConnectSersvice as the callback. The outcome returns through onComplete, onFail or
 * onSysFail, and both failure paths call super before the view.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.view.UserWalletAddAccountView;
import com.melnovik.cimd.ui.personalcenter.beans.request.UserWalletAddAccountReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAddAccountRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class UserWalletAddAccountPresenter extends BaseUiCallBack {
    private Context context;

    private UserWalletAddAccountView view;

    public UserWalletAddAccountPresenter(UserWalletAddAccountView view, Context context) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object obj) {
        // This cast must agree with UserWalletAddAccountRespBean.class as passed to
        // connectService.
        UserWalletAddAccountRespBean respBean = (UserWalletAddAccountRespBean) obj;
        view.showAddResult(respBean);
    }

    @Override
    public void onFail(String errMsg) {
        super.onFail(errMsg);
        view.showError(0, errMsg);
    }

    @Override
    public void onSysFail(int status, String errMsg) {
        super.onSysFail(status, errMsg);
        // The incoming status is dropped, so the view sees -1 for every system failure and 0 for
        // plain ones, unlike the account and detail presenters, which forward the status.
        view.showError(-1, errMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void submitWalletAccount(Context context, String action, UserWalletAddAccountReqBean userWalletAddAccountReqBean) {
        try {
            // Exceptions while building or sending are only printed, and no view callback follows.
            HttpRequestParams httpRequestParams = buildRequestParams(action, context, userWalletAddAccountReqBean);
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                    UserWalletAddAccountRespBean.class, context, "", "/cim-user-gwy/user/userWalletChange");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
