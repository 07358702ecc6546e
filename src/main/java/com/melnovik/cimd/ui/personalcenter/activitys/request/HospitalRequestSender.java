/*
 * Sends either a location lookup or a hospital-list request through one shared send helper and
 * registers itself as the callback for both. Because both replies arrive at the same onComplete,
 * it tells them apart by runtime type and routes each one to the matching HospitalCallback method.
 * A hospital reply whose msgCode is BS104 is reported through onFail instead.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.callback.HospitalCallback;
import com.melnovik.cimd.ui.personalcenter.beans.request.GetHospitalListReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.request.GetLocationReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GetHospitalResBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GetLocationResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 功能描述：定位与按地区/名称获取医院列表
 */
public class HospitalRequestSender extends BaseUiCallBack {

    private Context context;

    private HospitalCallback callback;

    public HospitalRequestSender(Context context, HospitalCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** 按请求方地址定位 */
    public void sendLocationRequest(String tag, GetLocationReqBean reqBean) {
        send(tag, reqBean, GetLocationResBean.class, "/cim-common-gwy/pub/getLocation");
    }

    /** 医院列表 */
    public void sendHospitalListRequest(String tag, GetHospitalListReqBean reqBean) {
        send(tag, reqBean, GetHospitalResBean.class, "/cim-common-gwy/pub/hospitalList");
    }

    /**
     * resClass tells the network layer which bean to parse the reply into, and that type is what
     * onComplete later switches on.
     */
    private void send(String tag, BaseRequestBean reqBean, Class<?> resClass, String url) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                resClass, context, "", url);
    }

    @Override
    public void onComplete(Object object) {
        // A reply of any other type matches neither branch and produces no callback.
        if (object instanceof GetLocationResBean) {
            callback.onLocationLoaded((GetLocationResBean) object);
        } else if (object instanceof GetHospitalResBean) {
            GetHospitalResBean resBean = (GetHospitalResBean) object;
            // BS104：查无医院，同HospitalListRequester
            if ("BS104".equals(resBean.getResultJson().getMsgCode())) {
                // Reporting BS104 through onFail lets the screen reuse its failure path; a search
                // with no matching hospital reaches onFail("BS104") and never reaches
                // onHospitalsLoaded.
                callback.onFail(resBean.getResultJson().getMsgCode());
            } else {
                callback.onHospitalsLoaded(resBean);
            }
        }
    }

    @Override
    public void onFail(String code) {
        callback.onFail(code);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        callback.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
