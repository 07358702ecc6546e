/*
 * Loads wallet detail from the user gateway and shows it on a UserWalletDetailView.
 * loadWalletDetail builds the request, logs its JSON body, then registers this presenter with
 * ConnectSersvice as the callback. Results return through onComplete, and failures through onFail
 * (status 0) or onSysFail (status forwarded).
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.view.UserWalletDetailView;
import com.melnovik.cimd.ui.personalcenter.beans.request.UserWalletReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;

public class UserWalletDetailPresenter extends BaseUiCallBack {
    private Context context;

    private UserWalletDetailView view;

    public UserWalletDetailPresenter(Context context, UserWalletDetailView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object obj) {
        // Matches the UserWalletRespBean.class passed to connectService; another type would throw
        // ClassCastException.
        UserWalletRespBean respBean = (UserWalletRespBean) obj;
        view.showDetail(respBean);
    }

    @Override
    public void onFail(String errMsg) {
        super.onFail(errMsg);
        view.showError(0, errMsg);
    }

    @Override
    public void onSysFail(int status, String errMsg) {
        super.onSysFail(status, errMsg);
        view.showError(status, errMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void loadWalletDetail(Context context, String action, UserWalletReqBean userWalletReqBean) {
        try {
            HttpRequestParams httpRequestParams = buildRequestParams(action, context, userWalletReqBean);
            // Runs before the request is sent, so an exception from building or logging the JSON
            // jumps to the catch, which only prints it, and no request or view callback follows.
            CMLog.e("httpRequestParams", httpRequestParams.getJsonObj().toString());
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                    UserWalletRespBean.class, context, "", "/cim-user-gwy/user/userWalletInfoDetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
