/*
 * Submits a doctor registration application on behalf of a ListActionView. requestDoctorRegister
 * fills in ts and the device IMEI on the OfficeRegistReqBean, signs it with an MD5 digest and
 * posts it to the registration endpoint, with this object as the callback. The reply is parsed as
 * AreaResBean. The three callbacks map its msgCode, or a failure, onto the view's showLoading,
 * onEmpty and hideLoading methods.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListActionView;
import com.melnovik.cimd.ui.personalcenter.beans.request.OfficeRegistReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.AreaResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：医生注册
 *
 */

public class DoctorRegisterRequester extends BaseUiCallBack {

    private Context context;

    private ListActionView view;

    public DoctorRegisterRequester(Context context, ListActionView actionView) {

        this.context = context;
        this.view = actionView;
    }

    public void requestDoctorRegister(String token, OfficeRegistReqBean officeRegistReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // ts and imeiuuid must be on the bean before buildSignature reads it. The digest is
            // the MD5 of the resulting string, so the bean must not change between here and
            // sending.
            officeRegistReqBean.setTs(StringUtil.getRandomNum());
            officeRegistReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(officeRegistReqBean);
            CMLog.e("diges", data);
            officeRegistReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, officeRegistReqBean);
            rParams.setJsonObj(jsonObject);

            // onComplete casts to AreaResBean because that is the class named here, so the two
            // must stay in step.
            ConnectSersvice.instance().connectService(rParams, this, AreaResBean.class, context,
                    "", "/cim-user-gwy/user/doctorRegisterApply");


        } catch (Exception e) {

            // Exceptions are printed and swallowed, so the view gets no callback for this attempt.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        AreaResBean areaResBean = (AreaResBean) object;

        String msgCode = areaResBean.getResultJson().getMsgCode();

        // Only msgCode BS175 takes the first branch, and every other code goes to onEmpty. msgCode
        // must be non-null, since equals is called on it.
        if (msgCode.equals("BS175")) {

            view.showLoading();

        } else {

            view.onEmpty();
        }
    }

    @Override
    public void onFail(String code) {

        // A business failure calls hideLoading while a system failure calls onEmpty, so the two
        // kinds of failure leave the view in different states.
        view.hideLoading();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.onEmpty();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
