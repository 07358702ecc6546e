/*
 * Creates a consultation invitation on the server and reports the result to a
 * CreateOfficeCallback. requestCreate signs and posts the request bean. The network layer later
 * calls onComplete with a CreateOfficeBean, or calls onFail or onSysFail.
 */
package com.melnovik.cimd.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.office.activitys.callback.CreateOfficeCallback;
import com.melnovik.cimd.ui.office.beans.request.CreateOfficeReqBean;
import com.melnovik.cimd.ui.office.beans.response.CreateOfficeBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * Holds the Context used for the IMEI lookup, the request wrapper and the network call, and
 * returns it from getContext.
 */
public class OfficeCreatePresenter extends BaseUiCallBack {
    private Context context;
    private CreateOfficeCallback view;

    public OfficeCreatePresenter(Context context, CreateOfficeCallback callback) {
        this.context = context;
        view = callback;
    }

    public void requestCreate(String packageName, CreateOfficeReqBean reqBean) {
        try {
            final HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(packageName);

            // ts and imeiuuid must be set before the digest, because both are part of its input.
            // The input is account + ts + imeiuuid + appCode + the salt constant, hashed with
            // MD5Util. Changing the fields or their order changes the digest.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String digSourceStr = String.valueOf(reqBean.getAccount()) + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "DIGEST_SALT";
            MD5Util md5 = new MD5Util();
            reqBean.setDigest(md5.getMD5ofStr(digSourceStr));

            RequestJsonObject<CreateOfficeReqBean> requestJsonObject = new RequestJsonObject<>(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);

            // The last argument selects the create endpoint, and the reply is parsed as
            // CreateOfficeBean. If building the request throws, the exception is caught and the
            // view receives no callback at all.
            ConnectSersvice.instance().connectService(httpRequestParams, this, CreateOfficeBean.class,
                    context, "", "/cim-clinic-gwy/clinic/online/invite/doc/create");
        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete(Object t) {
        if (t instanceof CreateOfficeBean) {
            CreateOfficeBean bean = (CreateOfficeBean) t;
            // "BS205" passes the created record's data to onCreateOffice. Any other code, or a
            // null one, calls onFailed.
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS205")) {
                view.onCreateOffice(bean.getResultJson().getData());
            } else {
                view.onFailed();
            }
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
