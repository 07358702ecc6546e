/*
 * Sends a userInfoModify request carrying the new hospital and maps the outcome onto
 * HospitalUpdateListener. A msgCode of BS161 means success, any other code or a system failure
 * means the update failed, and onFail means a network error.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.callback.HospitalUpdateListener;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserSelfInfoBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：修改所在医院（userInfoModify）
 */
public class UpdateHospitalRequest extends BaseUiCallBack {

    private Context context;

    private HospitalUpdateListener listener;

    public UpdateHospitalRequest(Context context, HospitalUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void sendUpdateRequest(String tag, UserInfoReqBean userInfoReqBean) {
        try {
            HttpRequestParams rParams = new HttpRequestParams();
            rParams.setTag(tag);
            // ts and imeiuuid are set before the digest, so any of them that buildSignature reads
            // already hold their final values.
            userInfoReqBean.setTs(StringUtil.getRandomNum());
            userInfoReqBean.setImeiuuid(CommonConstants.getImei(context));
            userInfoReqBean.setDigest(new MD5Util().getMD5ofStr(SignatureUtil.buildSignature(userInfoReqBean)));
            rParams.setJsonObj(new RequestJsonObject(context, userInfoReqBean));
            ConnectSersvice.instance().connectService(rParams, this, UserSelfInfoBean.class, context,
                    "", "/cim-user-gwy/user/userInfoModify");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object) {
        UserSelfInfoBean userSelfInfoBean = (UserSelfInfoBean) object;
        // BS161 修改成功，同UserInfoRequester
        if ("BS161".equals(userSelfInfoBean.getResultJson().getMsgCode())) {
            listener.onUpdateSuccess();
        } else {
            listener.onUpdateFailed();
        }
    }

    @Override
    public void onFail(String code) {
        // The failure code is ignored; every onFail becomes a network-error report.
        listener.onUpdateNetworkError();
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        // System failures map to onUpdateFailed, the same outcome as a reply other than BS161.
        listener.onUpdateFailed();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
