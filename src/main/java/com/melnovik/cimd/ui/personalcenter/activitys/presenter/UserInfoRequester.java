/*
 * Submits a personal-information change for a ListPageView. requestUserInfo stamps the
 * UserInfoReqBean with ts and the device IMEI, signs it with an MD5 digest and posts it to the
 * userInfoModify endpoint, with this object as the callback. The reply is parsed as
 * UserSelfInfoBean. Its msgCode selects showLoading or onEmpty, and the two kinds of failure call
 * hideLoading or onEmpty.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserSelfInfoBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：修改个人信息
 *
 */

public class UserInfoRequester extends BaseUiCallBack {

    private Context context;

    private ListPageView view;

    public UserInfoRequester(Context context, ListPageView listPageView) {

        this.context = context;
        this.view = listPageView;
    }

    public void requestUserInfo(String token, UserInfoReqBean userInfoReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // ts and imeiuuid must be set before buildSignature reads the bean, because the digest
            // is the MD5 of the string it builds.
            userInfoReqBean.setTs(StringUtil.getRandomNum());
            userInfoReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(userInfoReqBean);
            CMLog.e("diges", data);
            userInfoReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, userInfoReqBean);
            rParams.setJsonObj(jsonObject);

            // onComplete casts the reply to UserSelfInfoBean, the class passed here.
            ConnectSersvice.instance().connectService(rParams, this, UserSelfInfoBean.class, context,
                    "", "/cim-user-gwy/user/userInfoModify");


        } catch (Exception e) {

            // Exceptions are printed and swallowed, so no view method is called for this attempt.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        UserSelfInfoBean userSelfInfoBean = (UserSelfInfoBean) object;

        String msgCode = userSelfInfoBean.getResultJson().getMsgCode();

        // Only BS161 takes the first branch, and any other code calls onEmpty. msgCode must be
        // non-null because equals is called on it.
        if (msgCode.equals("BS161")) {

            view.showLoading();

        } else {

            view.onEmpty();
        }
    }

    @Override
    public void onFail(String code) {

        // A business failure calls hideLoading, while a system failure calls onEmpty, like an
        // unmatched code.
        view.hideLoading();
    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.onEmpty();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
