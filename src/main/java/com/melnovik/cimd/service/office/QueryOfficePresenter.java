/*
 * Sends the signed office query and turns the reply into QueryOfficeCallback calls. queryOffice
 * stamps a ts value and a device id on the request, signs it with an MD5 digest, and hands it to
 * ConnectSersvice with this presenter as the response listener. onComplete, onFail and onSysFail
 * then forward the outcome to the callback given at construction.
 */
package com.melnovik.cimd.service.office;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.service.beans.request.QueryOfficeReqBean;
import com.melnovik.cimd.service.beans.response.QueryOfficeBean;
import com.melnovik.cimd.service.callback.QueryOfficeCallback;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class QueryOfficePresenter extends BaseUiCallBack {
    private Context context;
    private QueryOfficeCallback callback;

    public QueryOfficePresenter(Context context, QueryOfficeCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    public void queryOffice(String tag, QueryOfficeReqBean queryOfficeReqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);

            // ts and imeiuuid must be set before the signature is built, because the digest reads
            // them back from the bean.
            queryOfficeReqBean.setTs(StringUtil.getRandomNum());
            queryOfficeReqBean.setImeiuuid(CommonConstants.getImei(context));

            StringBuilder signBuilder = new StringBuilder();
            // The digest covers account, ts, imeiuuid and appCode, joined in this order and
            // followed by a constant suffix; changing the order or any field changes the digest.
            signBuilder.append(queryOfficeReqBean.getAccount())
                    .append(queryOfficeReqBean.getTs())
                    .append(queryOfficeReqBean.getImeiuuid())
                    .append(queryOfficeReqBean.getAppCode())
                    .append("YOUR_DIGEST_SALT");

            String digest = new MD5Util().getMD5ofStr(signBuilder.toString());
            queryOfficeReqBean.setDigest(digest);
            params.setJsonObj(new RequestJsonObject(context, queryOfficeReqBean));
            ConnectSersvice.instance().connectService(params, this,
                    QueryOfficeBean.class, context, "",
                    "/cim-clinic-gwy/clinic/online/suspendedBox/show");

        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete(Object bean) {
        // Only a QueryOfficeBean reply is handled. A matching msgCode passes getData() on, while a
        // null ResultJson or any other code, null included, goes to onEmptyResult.
        if (bean instanceof QueryOfficeBean) {
            QueryOfficeBean queryOfficeBean = (QueryOfficeBean) bean;
            if (queryOfficeBean.getResultJson() != null
                    && TextUtils.equals(queryOfficeBean.getResultJson().getMsgCode(), "BS223")) {
                callback.onPatientLoaded(queryOfficeBean.getResultJson().getData());
            }else
                callback.onEmptyResult();

        }

    }

    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSysFail(int code, String msg) {
        callback.onSysFail(code, msg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
