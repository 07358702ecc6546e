/*
 * Loads the office list for a hospital into an OfficeChooseView. requestOfficeChoose fills in ts
 * and the device IMEI on the OfficeChooseReqBean, signs it with an MD5 digest and posts it to the
 * offices endpoint with this object as the callback. Any reply except one code is shown as data.
 * That code and both failure callbacks dismiss the list.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.OfficeChooseView;
import com.melnovik.cimd.ui.personalcenter.beans.request.OfficeChooseReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.OfficeChooseResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：科室列表请求
 *
 */

public class OfficeChooseRequester extends BaseUiCallBack {

    private Context context;

    private OfficeChooseView view;

    public OfficeChooseRequester(Context context, OfficeChooseView officeChooseView) {

        this.context = context;
        this.view = officeChooseView;
    }

    public void requestOfficeChoose(String token, OfficeChooseReqBean officeChooseReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // ts and imeiuuid are set before buildSignature reads the bean. The MD5 of its output
            // becomes the digest, so the bean is final from here on.
            officeChooseReqBean.setTs(StringUtil.getRandomNum());
            officeChooseReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(officeChooseReqBean);
            CMLog.e("diges", data);
            officeChooseReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, officeChooseReqBean);
            rParams.setJsonObj(jsonObject);

            // The reply is parsed as OfficeChooseResBean, which onComplete relies on when it
            // casts.
            ConnectSersvice.instance().connectService(rParams, this, OfficeChooseResBean.class, context,
                    "", "/cim-common-gwy/pub/getHospitalOffices");


        } catch (Exception e) {

            // A failure in this block is printed only, and the view receives no callback.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        OfficeChooseResBean officeChooseResBean = (OfficeChooseResBean) object;

        // This is a negative check: every msgCode except BS104 is treated as a result and passed
        // to showOffices. For example, any success code shows data, while BS104 dismisses. msgCode
        // must be non-null.
        if (!officeChooseResBean.getResultJson().getMsgCode().equals("BS104")) {

            view.showOffices(officeChooseResBean.getResultJson().getData());

        } else {
            view.dismissOffices();
        }
    }

    @Override
    public void onFail(String code) {

        // Both failure callbacks dismiss the offices and ignore the code or message.
        view.dismissOffices();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.dismissOffices();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
