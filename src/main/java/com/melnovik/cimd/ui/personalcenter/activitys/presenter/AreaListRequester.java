/*
 * Fetches the area list for an AreaView. requestAreaList stamps the request bean with a random ts
 * and the device IMEI, signs it with an MD5 digest, wraps it in a RequestJsonObject and posts it
 * to the area-list endpoint with this object as the callback. Replies come back through
 * onComplete, onFail or onSysFail. Each of these either hands the list to the view or tells it to
 * dismiss loading.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.AreaView;
import com.melnovik.cimd.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.AreaResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：地区列表请求
 *
 */

public class AreaListRequester extends BaseUiCallBack {

    private Context context;

    private AreaView view;

    public AreaListRequester(Context context, AreaView areaView) {

        this.context = context;
        this.view = areaView;
    }

    public void requestAreaList(String token, AreaReqBean areaReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // ts and imeiuuid are set before buildSignature reads the bean. The digest is the MD5
            // of the string it returns, so a bean field changed after this block is not reflected
            // in the digest.
            areaReqBean.setTs(StringUtil.getRandomNum());
            areaReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(areaReqBean);
            CMLog.e("diges", data);
            areaReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, areaReqBean);
            rParams.setJsonObj(jsonObject);

            // The reply is parsed as AreaResBean, the type onComplete casts to, so changing one
            // means changing the other.
            ConnectSersvice.instance().connectService(rParams, this, AreaResBean.class, context,
                    "", "/cim-common-gwy/area/getAreaList");


        } catch (Exception e) {

            // Any exception while building or sending is only printed, and none of the view
            // methods below is called.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        AreaResBean areaResBean = (AreaResBean) object;

        // Any msgCode other than BS104 counts as a result and its data goes to showAreas; only
        // BS104 dismisses loading. getMsgCode must not return null here, because equals is called
        // on it.
        if (!areaResBean.getResultJson().getMsgCode().equals("BS104")) {

            view.showAreas(areaResBean.getResultJson().getData());

        } else {
            view.dismissLoading();
        }
    }

    @Override
    public void onFail(String code) {

        // Both failure paths ignore the code and message and only dismiss loading.
        view.dismissLoading();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.dismissLoading();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
