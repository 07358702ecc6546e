/*
 * Sends a login request and relays the outcome to a LoginCallBack. login gives the bean a random
 * ts and the device IMEI. It then signs the bean with the MD5 of account, ts, IMEI, app code and a
 * fixed suffix, joined in that order. The response is cast to LoginResBean and passed on, and both
 * failure callbacks end in the callback's onFail.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoginCallBack;
import com.melnovik.cimd.ui.accountmanage.beans.request.LoginReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.StringUtil;

public class LoginPresenter extends BaseUiCallBack {

    private LoginCallBack view;

    private Context context;


    public LoginPresenter(Context context, LoginCallBack view) {
        this.view = view;
        this.context = context;
    }

    public void login(String requestTag, LoginReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // The signed string is assembled inline rather than through SignatureUtil. login never
            // assigns the account, so the value is whatever the caller put in the bean.
            String siraw = reqBean.getAccount() + reqBean.getTs() + reqBean.getImeiuuid() + reqBean
                    .getAppCode() + "YOUR_DIGEST_SALT";
            reqBean.setDigest(new com.melnovik.common.util.MD5Util().getMD5ofStr(siraw));
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(params, LoginPresenter.this, LoginResBean.class, context,
                    "", "/cim-user-gwy/user/userLogin");
        } catch (Exception e) {
        }
    }

    @Override
    public void onSysFail(int what, String msg) {
        onFail(msg);
    }

    @Override
    public void onComplete(Object obj) {
        // The cast relies on LoginResBean being the only response type this presenter asks for.
        LoginResBean bean = (LoginResBean) obj;
        view.onLoginResult(bean);
    }

    @Override
    public void onFail(String msg) {
        view.onFail(msg);
    }

    @Override
    public Context getContext() {
        return context;
    }

}
