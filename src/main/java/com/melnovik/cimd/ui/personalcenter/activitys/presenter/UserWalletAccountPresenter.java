/*
 * Requests the user's wallet account from the user gateway and passes the outcome to a
 * UserWalletAccountView. loadWalletAccount builds the request from the action and request bean. It
 * then gives this presenter to ConnectSersvice as the callback, so the answer returns through
 * onComplete, onFail or onSysFail.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.view.UserWalletAccountView;
import com.melnovik.cimd.ui.personalcenter.beans.request.UserWalletAccountReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAccountRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class UserWalletAccountPresenter extends BaseUiCallBack {

    public Context context;

    public UserWalletAccountView view;

    public UserWalletAccountPresenter(Context context, UserWalletAccountView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onComplete(Object obj) {
        // The cast matches the UserWalletAccountRespBean class handed to connectService; any other
        // object arriving here would throw ClassCastException.
        final UserWalletAccountRespBean resp = (UserWalletAccountRespBean) obj;
        view.showAccount(resp);
    }

    @Override
    public void onFail(String errMsg) {
        super.onFail(errMsg);
        // Plain failures carry no status, so the view always gets 0 here.
        view.showError(0, errMsg);
    }

    @Override
    public void onSysFail(int status, String errorMsg) {
        super.onSysFail(status, errorMsg);
        view.showError(status, errorMsg);
    }

    public void loadWalletAccount(Context context, String action, UserWalletAccountReqBean reqBean) {

        try {
            // Uses the context argument, not the field, which only serves getContext; an exception
            // while building or sending is printed and no view method runs.
            HttpRequestParams httpRequestParams = buildRequestParams(action, context, reqBean);
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                    UserWalletAccountRespBean.class, context, "", "/cim-user-gwy/user/userWalletInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
