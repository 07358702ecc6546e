/*
 * Loads the list of doctors the user may know from the user gateway and hands the whole response
 * bean to a DoctorMayKnowView. loadMayKnowDoctors writes a timestamp and the device id into the
 * request. It signs the request with an MD5 of the string SignatureUtil builds from the bean, then
 * sends it with this presenter as the callback. onComplete, onFail and onSysFail forward results
 * to the view.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.activitys.callback.DoctorMayKnowView;
import com.melnovik.cimd.ui.workbench.beans.request.DoctorMayKownPeoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.DoctorMayKownPeoResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class DoctorMayKnowPresenter extends BaseUiCallBack {
    private DoctorMayKnowView view;
    private Context context;

    public DoctorMayKnowPresenter(Context context, DoctorMayKnowView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * 完成
     *
     * @param obj
     */
    @Override
    public void onComplete(Object obj) {
        // The response goes to the view without any message-code check; other response types are
        // ignored.
        if (obj instanceof DoctorMayKownPeoResBean) {
            DoctorMayKownPeoResBean bean = (DoctorMayKownPeoResBean) obj;
            view.onDoctorsLoaded(bean);
        }
    }

    /**
     * 失败
     *
     * @param errmsg 消息
     */
    @Override
    public void onFail(String errmsg) {
        view.onFail(errmsg);
    }

    /**
     * 发起网络请求
     */
    public void loadMayKnowDoctors(String tag, DoctorMayKownPeoReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // Written before buildSignature receives the bean, so the digest is computed over the
            // bean as it will be sent.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            reqBean.setDigest(new MD5Util().getMD5ofStr(SignatureUtil.buildSignature(reqBean)));
            RequestJsonObject reqJsonObj = new RequestJsonObject(context, reqBean);
            params.setJsonObj(reqJsonObj);
            // DoctorMayKownPeoResBean is the type onComplete checks for.
            ConnectSersvice.instance().connectService(params, this, DoctorMayKownPeoResBean.class, context, "", "/cim-user-gwy/user/userMayKnow");
        } catch (Exception e) {
            // Exceptions raised while building or sending are printed and are not passed to the
            // view.
            e.printStackTrace();
        }

    }

    /**
     * 系统失败
     *
     * @param errCode 错误码
     * @param errmsg  消息
     */
    @Override
    public void onSysFail(int errCode, String errmsg) {
        // Forwards the code and message unchanged.
        view.onSysFail(errCode, errmsg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
