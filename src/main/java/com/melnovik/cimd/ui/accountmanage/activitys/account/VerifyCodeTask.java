/*
 * Requests a verification code for a phone number and reports through a LoadingListener, where
 * onLoadStart signals success and onLoadEnd signals any failure. Unlike the other tasks, it
 * computes its digest itself: account, ts, imeiuuid and app code are concatenated with a fixed
 * suffix and hashed with MD5. The parameters are also flagged with setVerifyCode(true) before
 * sending.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoadingListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.GetVerifyCodeResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 获取验证码
 */
public class VerifyCodeTask extends BaseUiCallBack {

    private Context context;
    private LoadingListener callback;

    public VerifyCodeTask(Context context, LoadingListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * requestVerifyCode
     * 
     * @param className
     * @param requestBean
     */
    public void requestVerifyCode(String className, GetVerifyCodeReqBean requestBean) {
        try {
            HttpRequestParams reqParams = new HttpRequestParams();
            reqParams.setTag(className);
            reqParams.setVerifyCode(true);
            requestBean.setTs(StringUtil.getRandomNum());
            requestBean.setImeiuuid(CommonConstants.getImei(context));
            // ts and imeiuuid are set just above, so they are part of this string. String.valueOf
            // turns a null account into the text null rather than throwing.
            String digest =
                    new StringBuilder(String.valueOf(requestBean.getAccount())).append(requestBean.getTs())
                            .append(requestBean.getImeiuuid()).append(requestBean.getAppCode())
                            .append("YOUR_DIGEST_SALT").toString();
            // only the hashed digest is logged, the raw string contains the salt
            String md5Digest = new MD5Util().getMD5ofStr(digest);
            CMLog.e("diges", md5Digest);
            requestBean.setDigest(md5Digest);
            reqParams.setJsonObj(new RequestJsonObject(context, requestBean));
            ConnectSersvice.instance().connectService(reqParams, this, GetVerifyCodeResBean.class, context, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据正常回调
     */
    @Override
    public void onComplete(Object object) {
        // Result code 100 counts as success and calls onLoadStart; any other code calls onLoadEnd.
        // Replies of another type get no callback.
        if (object instanceof GetVerifyCodeResBean) {
            GetVerifyCodeResBean getVerifyCodeResBean = (GetVerifyCodeResBean) object;
            if (getVerifyCodeResBean.getResultCode() != 100) {
                callback.onLoadEnd();
            } else {
                callback.onLoadStart();
            }
        }

    }

    /**
     * 异常回调
     */
    @Override
    public void onFail(String httpMsg) {
        callback.onLoadEnd();

    }

    /**
     * 系统异常回调
     */
    @Override
    public void onSysFail(int errorCode, String httpMsg) {
        // System errors report the same way as network failures.
        callback.onLoadEnd();
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return context;
    }

}
