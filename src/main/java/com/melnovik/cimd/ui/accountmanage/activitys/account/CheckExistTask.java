/*
 * Asks the user gateway whether a phone account is already registered and turns the reply into one
 * AccountCheckListener call carrying a message and two flags. requestCheckExist stamps the request
 * with a random ts and the device id, signs it and sends it. onComplete, onFail and onSysFail each
 * answer through onAccountChecked, and failures report isFail true.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.AccountCheckListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.CheckExistReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.CheckExistResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 确认用户是否重复注册
 */
public class CheckExistTask extends BaseUiCallBack {

    private Context context;
    private AccountCheckListener callback;

    public CheckExistTask(Context context, AccountCheckListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * requestCheckExist
     * 
     * @param className
     * @param requestBean
     */
    public void requestCheckExist(String className, CheckExistReqBean requestBean) {
        try {
            HttpRequestParams reqParams = new HttpRequestParams();
            reqParams.setTag(className);
            // ts and imeiuuid are filled in before buildSignature gets the bean, so the bean is
            // complete when signed. The digest sent is the MD5 of that signature string.
            requestBean.setTs(StringUtil.getRandomNum());
            requestBean.setImeiuuid(CommonConstants.getImei(context));
            String diges = SignatureUtil.buildSignature(requestBean);
            CMLog.e("diges", diges);
            requestBean.setDigest(new MD5Util().getMD5ofStr(diges));
            reqParams.setJsonObj(new RequestJsonObject(context, requestBean));
            ConnectSersvice.instance().connectService(reqParams, this, CheckExistResBean.class, context, "",
                    "/cim-user-gwy/user/checkExist");
        } catch (Exception e) {
            // Exceptions are only printed; no listener call follows.
            e.printStackTrace();
        }
    }

    /**
     * 数据正常回调
     */
    @Override
    public void onComplete(Object object) {
        // The cast assumes the network layer delivers a CheckExistResBean.
        CheckExistResBean checkExistResBean = (CheckExistResBean) object;
        // Result code 100 with BS104 means the number is taken (isRegisted true). Code 100 with
        // any other message code means it is free. Any other result code is a failure carrying the
        // network-error text.
        if (checkExistResBean.getResultCode() == 100) {
            if (checkExistResBean.getResultJson().getMsgCode().equals("BS104")) {
                callback.onAccountChecked(context.getResources().getString(R.string.BE008), true, false);
            } else {
                callback.onAccountChecked(context.getResources().getString(R.string.BE010), false, false);
            }
        } else {
            callback.onAccountChecked(context.getResources().getString(R.string.regist_securitycode_netwrong_string),
                                      false, true);
        }

    }

    /**
     * 异常回调
     */
    @Override
    public void onFail(String httpMsg) {
        callback.onAccountChecked(context.getResources().getString(R.string.regist_securitycode_netwrong_string),
                                  false, true);
    }

    /**
     * 系统异常回调
     */
    @Override
    public void onSysFail(int errorCode, String httpMsg) {
        // System errors are routed through onFail, so they report exactly as network failures do
        // and the error code is dropped.
        this.onFail("");

    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return context;
    }

}
