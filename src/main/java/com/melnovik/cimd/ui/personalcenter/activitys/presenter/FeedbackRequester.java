/*
 * Sends a user feedback record for an ActionView. requestFeedback adds ts and the device IMEI to
 * the FeedBackReqBean, signs it with an MD5 digest and posts it to the feedback endpoint with this
 * object as the callback. The reply is parsed as UserSelfInfoBean. onComplete turns its msgCode
 * into onSave or onReset, and the failure callbacks call onCancel or onReset.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ActionView;
import com.melnovik.cimd.ui.personalcenter.beans.request.FeedBackReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserSelfInfoBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：意见反馈
 *
 */

public class FeedbackRequester extends BaseUiCallBack {

    private Context context;

    private ActionView view;

    public FeedbackRequester(Context context, ActionView actionView) {

        this.context = context;
        this.view = actionView;
    }

    public void requestFeedback(String token, FeedBackReqBean userAdviceRecordReqBean) {

        try {

            HttpRequestParams rParams = new HttpRequestParams();

            rParams.setTag(token);

            // The order matters: buildSignature sees the bean only after ts and imeiuuid are
            // filled in, and the MD5 of its output becomes the digest.
            userAdviceRecordReqBean.setTs(StringUtil.getRandomNum());
            userAdviceRecordReqBean.setImeiuuid(CommonConstants.getImei(context));
            String data = SignatureUtil.buildSignature(userAdviceRecordReqBean);
            CMLog.e("diges", data);
            userAdviceRecordReqBean.setDigest(new MD5Util().getMD5ofStr(data));

            RequestJsonObject jsonObject = new RequestJsonObject(context, userAdviceRecordReqBean);
            rParams.setJsonObj(jsonObject);

            // The result class given here is what onComplete casts the reply to.
            ConnectSersvice.instance().connectService(rParams, this, UserSelfInfoBean.class, context,
                    "", "/cim-common-gwy/user/userAdviceRecord");


        } catch (Exception e) {

            // A failure while building or sending is only printed, and no view method runs.
            e.printStackTrace();
        }
    }


    @Override
    public void onComplete(Object object) {

        // Unlike the send path, handling the reply is guarded. A reply of another type, a null
        // resultJson or a null msgCode is caught, printed and logged under the tag eee, and the
        // view gets no call.
        try {

            UserSelfInfoBean userSelfInfoBean = (UserSelfInfoBean) object;

            String msgCode = userSelfInfoBean.getResultJson().getMsgCode();

            // BS174 leads to onSave. Any other code leads to onReset, the same call a system
            // failure makes.
            if (msgCode.equals("BS174")) {

                view.onSave();

            } else {

                view.onReset();
            }

        } catch (Exception e) {

            e.printStackTrace();
            CMLog.e("eee", e.getMessage());
        }
    }

    @Override
    public void onFail(String code) {

        // A business failure calls onCancel, unlike the onReset used for system failures and
        // unmatched codes.
        view.onCancel();

    }

    @Override
    public void onSysFail(int statusCode, String message) {

        view.onReset();
    }

    @Override
    public Context getContext() {
        return context;
    }

}
