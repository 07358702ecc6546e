/*
 * Fetches the doctor level list for a LevelChooseView. requestLevelChoose uses an AreaReqBean as
 * the request body. It stamps the bean with ts and the device IMEI, signs it with an MD5 digest
 * and posts it to the levels endpoint. This object is the callback. Only one reply code shows the
 * levels; every other code and both failure paths dismiss them.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.LevelChooseView;
import com.melnovik.cimd.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.LevelChooseResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：职称列表请求
 *
 */

public class LevelChooseRequester extends BaseUiCallBack {

    private Context context;

    private LevelChooseView view;

    public LevelChooseRequester(Context context, LevelChooseView levelChooseView) {

        this.context = context;
        this.view = levelChooseView;
    }

    public void requestLevelChoose(String token, AreaReqBean levelChooseReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // ts and imeiuuid go on the bean before buildSignature reads it, and the digest is the
            // MD5 of the resulting string.
            levelChooseReqBean.setTs(StringUtil.getRandomNum());
            levelChooseReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(levelChooseReqBean);
            CMLog.e("diges", data);
            levelChooseReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, levelChooseReqBean);
            rParams.setJsonObj(jsonObject);

            // onComplete casts the reply to LevelChooseResBean, the class passed here.
            ConnectSersvice.instance().connectService(rParams, this, LevelChooseResBean.class, context,
                    "", "/cim-common-gwy/pub/getDoctorLevels");


        } catch (Exception e) {

            // Exceptions here are printed and swallowed, and the view is not called.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        LevelChooseResBean levelChooseResBean = (LevelChooseResBean) object;

        // Only BS166 shows the levels, and any other code dismisses them. getMsgCode must not
        // return null, because equals is called on it.
        if (levelChooseResBean.getResultJson().getMsgCode().equals("BS166")) {

            view.showLevels(levelChooseResBean.getResultJson().getData());

        } else {
            view.dismissLevels();
        }
    }

    @Override
    public void onFail(String code) {

        // Failure details are ignored, and the view just dismisses.
        view.dismissLevels();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.dismissLevels();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
