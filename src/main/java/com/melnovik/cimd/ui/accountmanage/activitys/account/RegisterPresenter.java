/*
 * Sends a registration request and passes the result or any failure to a RegistCallBack. register
 * gives the caller's bean the device IMEI and a random ts. It signs the bean inline with the MD5
 * of account, ts, IMEI, app code and a fixed suffix, then posts it with this presenter as the
 * callback.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.RegistCallBack;
import com.melnovik.cimd.ui.accountmanage.beans.request.RegistReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.RegistResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class RegisterPresenter extends BaseUiCallBack {
    private RegistCallBack view;
    private Context context;

    public RegisterPresenter(Context context, RegistCallBack view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onSysFail(int what, String msg) {
        onFail(msg);
    }

    @Override
    public void onComplete(Object obj) {
        // Objects that are not RegistResBean get no callback.
        if (obj instanceof RegistResBean) {
            RegistResBean bean = (RegistResBean) obj;
            view.onRegistResult(bean);
        }
    }

    @Override
    public void onFail(String msg) {
        view.onFail(msg);
    }


    @Override
    public Context getContext() {
        return context;
    }

    public void register(String requestTag, RegistReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            reqBean.setTs(StringUtil.getRandomNum());
            // The digest is computed after imeiuuid and ts are set, so it covers the values that
            // are sent. Account and app code are taken as the caller left them in the bean.
            reqBean.setDigest(new MD5Util().getMD5ofStr(reqBean.getAccount() + reqBean.getTs() + reqBean
                    .getImeiuuid() + reqBean.getAppCode() + "YOUR_DIGEST_SALT"));
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(params, RegisterPresenter.this, RegistResBean.class,
                    context, "", "/cim-user-gwy/user/userRegister");
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building or sending reach the view through onFail with the
            // exception message, the same route a network failure takes.
            onFail(e.getMessage());
        }
    }


}
