/*
 * Drives an open consultation session: fetching the next patient, sending a reminder and starting
 * the consultation, all answering through one OpenOfficeCallback. Each request method signs its
 * bean the same way, with a random ts, the device IMEI and an MD5 digest over account, ts, IMEI,
 * app code and a salt. It then wraps the bean in a RequestJsonObject and posts it to its own
 * endpoint with this presenter as the listener. onComplete receives every reply and picks its
 * branch by response class, so all three calls can be in flight together. An exception while
 * building any of the three requests is caught and produces no callback.
 */
package com.melnovik.cimd.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.office.activitys.callback.OpenOfficeCallback;
import com.melnovik.cimd.ui.office.beans.request.NextPatientReqBean;
import com.melnovik.cimd.ui.office.beans.request.OpenOfficeReqBean;
import com.melnovik.cimd.ui.office.beans.request.RemindReqBean;
import com.melnovik.cimd.ui.office.beans.response.NextPatientBean;
import com.melnovik.cimd.ui.office.beans.response.OpenOfficeBean;
import com.melnovik.cimd.ui.office.beans.response.RemindBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 *  【功能】：开启会诊应答
 */
public class OfficeInvitePresenter extends BaseUiCallBack{

    /**
     * Used for the IMEI lookup, the request wrapper, the network call and getContext.
     */
    private Context context;
    private OpenOfficeCallback view;

    public OfficeInvitePresenter(Context context, OpenOfficeCallback callback) {
        this.context = context;
        view = callback;
    }

    /**
     * Asks for the next patient in the session; the reply arrives as NextPatientBean.
     */
    public void requestNextPatient(String packageName, NextPatientReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<NextPatientReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            ConnectSersvice.instance().connectService(httpRequestParams, this, NextPatientBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/invite/next");
        } catch (Exception e) {

        }
    }

    /**
     * Sends a reminder; the reply arrives as RemindBean.
     */
    public void requestRemind(String packageName, RemindReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<RemindReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            ConnectSersvice.instance().connectService(httpRequestParams, this, RemindBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/invite/remind");
        } catch (Exception e) {

        }
    }

    /**
     * Starts the consultation. The reply arrives as OpenOfficeBean, for which onComplete accepts
     * two different codes.
     */
    public void requestOpenOffice(String packageName, OpenOfficeReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<OpenOfficeReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            ConnectSersvice.instance().connectService(httpRequestParams, this, OpenOfficeBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/invite/begin");
        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete(Object t) {
        // Next-patient reply: "BS211" hands the data to onOfficeLoaded, and any other code calls
        // onFailed.
        if (t instanceof NextPatientBean) {
            NextPatientBean bean = (NextPatientBean) t;
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS211"))
                view.onOfficeLoaded(bean.getResultJson().getData());
            else
                view.onFailed();
        } else if (t instanceof RemindBean) {
            // Remind reply: "BS210" calls showEmpty and any other code calls showLoading. No data
            // is passed in either case.
            RemindBean bean = (RemindBean) t;
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS210"))
                view.showEmpty();
            else
                view.showLoading();
        } else if (t instanceof OpenOfficeBean) {
            // The open reply has three outcomes: "BS212" passes data to onOfficeUpdated, "BE217"
            // calls onSuccess with no data, and any other code calls hideLoading. For example, a
            // reply with msgCode "BE217" never reaches onOfficeUpdated.
            OpenOfficeBean bean = (OpenOfficeBean) t;
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS212"))
                view.onOfficeUpdated(bean.getResultJson().getData());
            else if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BE217"))
                view.onSuccess();
            else
                view.hideLoading();
        }
    }

    @Override
    public void onFail(String failMsg) {
        // The base class's failure handling runs before the view is told. Only the message is
        // passed on, so the view cannot tell from this call which of the three requests failed.
        super.onFail(failMsg);
        view.onFail(failMsg);
    }

    @Override
    public void onSysFail(int iResultCode, String resultDes) {
        super.onSysFail(iResultCode, resultDes);
        view.onSysFail(iResultCode, resultDes);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
