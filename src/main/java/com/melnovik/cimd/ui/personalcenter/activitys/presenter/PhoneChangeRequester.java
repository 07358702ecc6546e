/*
 * Requests a phone number change for a SettingsView. requestPhoneChange adds ts and the device
 * IMEI to the UpdatePhoneReqBean, signs it with an MD5 digest and posts it to the change-phone
 * endpoint. This object is the callback. A reply with msgCode BS176 calls onSave, and other codes
 * and system failures call onFailure.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.beans.request.UpdatePhoneReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.UpdatePhoneResBean;
import com.melnovik.cimd.ui.personalcenter.activitys.view.SettingsView;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：管理手机号码
 *
 */

public class PhoneChangeRequester extends BaseUiCallBack {

    private Context context;

    private SettingsView view;

    public PhoneChangeRequester(Context context, SettingsView actionView) {

        this.context = context;
        this.view = actionView;
    }

    public void requestPhoneChange(String token, UpdatePhoneReqBean updatePhoneReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // The bean must be complete before buildSignature reads it, because the digest is the
            // MD5 of that string.
            updatePhoneReqBean.setTs(StringUtil.getRandomNum());
            updatePhoneReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(updatePhoneReqBean);
            CMLog.e("diges", data);
            updatePhoneReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, updatePhoneReqBean);
            rParams.setJsonObj(jsonObject);

            // onComplete casts the reply to UpdatePhoneResBean, the class named here.
            ConnectSersvice.instance().connectService(rParams, this, UpdatePhoneResBean.class, context,
                    "", "/cim-user-gwy/user/changePhone");


        } catch (Exception e) {

            // Any exception is printed, and the view is not notified.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        UpdatePhoneResBean updatePhoneResBean = (UpdatePhoneResBean) object;

        // Only BS176 counts as saved; every other code, for example an error code from the server,
        // goes to onFailure. getMsgCode must not return null.
        if (updatePhoneResBean.getResultJson().getMsgCode().equals("BS176")) {

            view.onSave();

        } else {

            view.onFailure();
        }
    }

    @Override
    public void onFail(String code) {

        view.onSuccess();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        // A system failure is reported to the view the same way as an unmatched msgCode.
        view.onFailure();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
