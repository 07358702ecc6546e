/*
 * Sends a request to cancel a consultation invitation and reports the outcome to a
 * CancelOfficeCallback. requestCancel stamps the request bean with a random ts, the device IMEI
 * and an MD5 digest over those fields. It then wraps the bean in a RequestJsonObject and posts it
 * through ConnectSersvice with this presenter as the listener. The network layer later calls
 * onComplete, onFail or onSysFail, and each of these routes the result to the view.
 */
package com.melnovik.cimd.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.office.activitys.callback.CancelOfficeCallback;
import com.melnovik.cimd.ui.office.beans.request.CancelOfficeReqBean;
import com.melnovik.cimd.ui.office.beans.response.CancelOfficeBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class CancelOfficePresenter extends BaseUiCallBack{

    private Context context;
    private CancelOfficeCallback view;

    public CancelOfficePresenter(Context context, CancelOfficeCallback callback) {
        this.context = context;
        view = callback;
    }

    public void requestCancel(String packageName, CancelOfficeReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // String.valueOf turns a null account into the text "null", so the digest is still
            // computed. The field order fixes the digest value, so reordering the fields changes
            // it.
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<CancelOfficeReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            // The reply is parsed into CancelOfficeBean, which is how onComplete recognises it.
            ConnectSersvice.instance().connectService(httpRequestParams, this, CancelOfficeBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/invite/doc/cancel/record");
        } catch (Exception e) {
            // Any exception while the request is being built reaches the view as a cancel failure,
            // not through onFail.
            view.onCancelFailed();

        }
    }

    @Override
    public void onComplete(Object t) {
        if (t instanceof CancelOfficeBean) {
            CancelOfficeBean bean = (CancelOfficeBean) t;
            // Only msgCode "BS206" counts as success and passes the result data on. Any other
            // code, including a null one, is reported through onCancelFailed.
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS206"))
                view.onCancelOffice(bean.getResultJson().getData());
            else
                view.onCancelFailed();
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
