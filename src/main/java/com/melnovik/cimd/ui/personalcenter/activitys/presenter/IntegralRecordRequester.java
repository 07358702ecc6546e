/*
 * Fetches a user's points records for an IntegralView. requestIntegralRecords fills in ts and the
 * device IMEI on the IntegrateRecordReqBean, signs it with an MD5 digest and posts it to the
 * records endpoint, with this object as the callback. Only one reply code shows data. Every other
 * code and both failure paths call dismissIntegral.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.IntegralView;
import com.melnovik.cimd.ui.personalcenter.beans.request.IntegrateRecordReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.IntegralResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：积分记录请求入口
 *
 */

public class IntegralRecordRequester extends BaseUiCallBack {

    private Context context;

    private IntegralView view;

    public IntegralRecordRequester(Context context, IntegralView actionView) {

        this.context = context;
        this.view = actionView;
    }

    public void requestIntegralRecords(String token, IntegrateRecordReqBean integralRecordReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // The bean is completed before buildSignature reads it, and the digest is the MD5 of
            // the string it returns. A field set after this point would not be part of that
            // string.
            integralRecordReqBean.setTs(StringUtil.getRandomNum());
            integralRecordReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(integralRecordReqBean);
            CMLog.e("diges", data);
            integralRecordReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, integralRecordReqBean);
            rParams.setJsonObj(jsonObject);

            // The reply is parsed as IntegralResBean, the same class onComplete casts to.
            ConnectSersvice.instance().connectService(rParams, this, IntegralResBean.class, context,
                    "", "/cim-user-gwy/user/userIntegrateRecord");


        } catch (Exception e) {

            // A failure during setup or sending is only printed, and dismissIntegral is not
            // called.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        IntegralResBean integralResBean = (IntegralResBean) object;

        String msgCode = integralResBean.getResultJson().getMsgCode();

        // Only the exact code BS173 passes data to showIntegral. Every other code calls
        // dismissIntegral, so an unexpected success code also dismisses. msgCode must be non-null
        // here.
        if (msgCode.equals("BS173")) {

            view.showIntegral(integralResBean.getResultJson().getData());

        } else {
            view.dismissIntegral();
        }
    }

    @Override
    public void onFail(String code) {

        // Business and system failures are handled alike, and their details are dropped.
        view.dismissIntegral();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.dismissIntegral();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
