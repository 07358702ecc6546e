/*
 * Fetches one page of the doctor's consultation patients for OfficePatientActivity and reports it
 * through a PatientOfficeListCallback. requestPatientOfficeList signs the bean with a random ts,
 * the device IMEI and an MD5 digest, wraps it in a RequestJsonObject and posts it. The network
 * layer then answers through onComplete, onFail or onSysFail. Page number and page size travel
 * inside the bean unchanged, so the caller has to track which page a reply belongs to.
 */
package com.melnovik.cimd.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.office.activitys.callback.PatientOfficeListCallback;
import com.melnovik.cimd.ui.office.beans.request.PatientOfficeListReqBean;
import com.melnovik.cimd.ui.office.beans.response.PatientOfficeListBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class PatientOfficeListPresenter extends BaseUiCallBack {

    private Context context;
    private PatientOfficeListCallback view;

    public PatientOfficeListPresenter(Context context, PatientOfficeListCallback callback) {
        this.context = context;
        view = callback;
    }

    public void requestPatientOfficeList(String packageName, PatientOfficeListReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // Example: account "A", ts "T", IMEI "I" and app code "C" give the input "ATIC"
            // followed by the literal DIGEST_SALT, and MD5Util hashes that string.
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<PatientOfficeListReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            ConnectSersvice.instance().connectService(httpRequestParams, this, PatientOfficeListBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/invite/pat/list");
        } catch (Exception e) {
            // An exception while building the request is reported as onFailed, the same call used
            // for a non-success reply. The caller's loading indicators are therefore still
            // cleared.
            view.onFailed();

        }
    }

    @Override
    public void onComplete(Object t) {
        if (t instanceof PatientOfficeListBean) {
            PatientOfficeListBean bean = (PatientOfficeListBean) t;
            // Only "BS208" delivers the page. The data itself is not checked here, so a null list
            // can reach onPatientOfficeList.
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS208"))
                view.onPatientOfficeList(bean.getResultJson().getData());
            else
                view.onFailed();
        }
    }

    @Override
    public void onFail(String failMsg) {
        // The base class's handling runs first, and then the view is told.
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
