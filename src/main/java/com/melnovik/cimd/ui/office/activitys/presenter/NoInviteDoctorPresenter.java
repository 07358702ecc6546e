/*
 * Fetches detail for doctors outside the invitation and records interest in one of them, answering
 * through a NoInviteDoctorCallback. Both request methods build the bean the same way: a random ts,
 * the device IMEI, and an MD5 digest over account, ts, IMEI, app code and a salt. The bean is then
 * wrapped in a RequestJsonObject and posted with this presenter as the listener. Both replies come
 * back through the single onComplete, which tells them apart by response class, so the order in
 * which the two calls finish does not matter.
 */
package com.melnovik.cimd.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.office.activitys.callback.NoInviteDoctorCallback;
import com.melnovik.cimd.ui.office.beans.request.InterestRecordReqBean;
import com.melnovik.cimd.ui.office.beans.request.NoInviteDoctorReqBean;
import com.melnovik.cimd.ui.office.beans.response.InterestRecordBean;
import com.melnovik.cimd.ui.office.beans.response.NoInviteDoctorBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 *  【功能】：非受邀医生信息
 */
public class NoInviteDoctorPresenter extends BaseUiCallBack{

    private Context context;
    private NoInviteDoctorCallback view;

    public NoInviteDoctorPresenter(Context context, NoInviteDoctorCallback callback) {
        this.context = context;
        view = callback;
    }

    public void requestNoInviteDoctor(String packageName, NoInviteDoctorReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // ts and imeiuuid are set just above because both are part of the digest input.
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<NoInviteDoctorReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            ConnectSersvice.instance().connectService(httpRequestParams, this, NoInviteDoctorBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/noinvite/doc/detail");
        } catch (Exception e) {
            // An exception while building the request is reported through onFail with the endpoint
            // path as the message. The view therefore cannot tell it apart from a network failure
            // by the call alone.
            view.onFail("/cim-clinic-gwy/clinic/online/noinvite/doc/detail");
        }
    }

    public void requestInterestRecord(String packageName, InterestRecordReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<InterestRecordReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            ConnectSersvice.instance().connectService(httpRequestParams, this, InterestRecordBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/noinvite/doc/interest/record");
        } catch (Exception e) {
            // Here too the endpoint path is passed as the failure message.
            view.onFail("/cim-clinic-gwy/clinic/online/noinvite/doc/interest/record");
        }
    }

    @Override
    public void onComplete(Object t) {
        // Detail reply: msgCode "BS203" delivers the doctor data to onNoInviteDoctors, and any
        // other code calls showLoading instead.
        if (t instanceof NoInviteDoctorBean) {
            NoInviteDoctorBean bean = (NoInviteDoctorBean) t;
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS203"))
                view.onNoInviteDoctors(bean.getResultJson().getData());
            else
                view.showLoading();
        } else if (t instanceof InterestRecordBean) {
            // Interest-record reply: "BS204" calls hideLoading and any other code calls showEmpty.
            // Neither branch passes data to the view.
            InterestRecordBean bean = (InterestRecordBean) t;
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS204"))
                view.hideLoading();
            else
                view.showEmpty();
        }
    }

    @Override
    public void onFail(String failMsg) {
        // Failures skip the base class and go straight to the view.
        view.onFail(failMsg);
    }

    @Override
    public void onSysFail(int iResultCode, String resultDes) {
        view.onSysFail(iResultCode, resultDes);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
