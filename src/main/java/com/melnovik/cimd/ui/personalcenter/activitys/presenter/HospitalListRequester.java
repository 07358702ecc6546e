/*
 * Loads the hospital list for a HospitalView. requestHospitalList stamps the HospitalReqBean with
 * ts and the device IMEI, adds an MD5 digest of its signature string and posts it to the
 * hospital-list endpoint. This object is the callback. A reply with data is shown through
 * showHospitals, and every other outcome, failures included, ends in dismissHospitals.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.HospitalView;
import com.melnovik.cimd.ui.personalcenter.beans.request.HospitalReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：医院列表请求
 *
 */

public class HospitalListRequester extends BaseUiCallBack {

    private Context context;

    private HospitalView view;

    public HospitalListRequester(Context context, HospitalView plusHospitalView) {

        this.context = context;
        this.view = plusHospitalView;
    }

    public void requestHospitalList(String token, HospitalReqBean hospitalReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // ts and imeiuuid are set before buildSignature so that the string it builds comes
            // from the filled-in bean; the digest is the MD5 of that string.
            hospitalReqBean.setTs(StringUtil.getRandomNum());
            hospitalReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(hospitalReqBean);
            CMLog.e("diges", data);
            hospitalReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, hospitalReqBean);
            rParams.setJsonObj(jsonObject);

            // onComplete casts the reply to HospitalResBean, the class named here.
            ConnectSersvice.instance().connectService(rParams, this, HospitalResBean.class, context,
                    "", "/cim-common-gwy/pub/hospitalList");


        } catch (Exception e) {

            // Exceptions are printed only, and the view is not told.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        HospitalResBean hospitalResBean = (HospitalResBean) object;

        // Anything but BS104 is treated as a hospital list and passed to showHospitals. BS104
        // dismisses, as both failure callbacks do. msgCode must be non-null for equals.
        if (!hospitalResBean.getResultJson().getMsgCode().equals("BS104")) {

            view.showHospitals(hospitalResBean.getResultJson().getData());

        } else {
            view.dismissHospitals();
        }
    }

    @Override
    public void onFail(String code) {

        // The failure code is ignored, and the view only dismisses.
        view.dismissHospitals();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.dismissHospitals();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
