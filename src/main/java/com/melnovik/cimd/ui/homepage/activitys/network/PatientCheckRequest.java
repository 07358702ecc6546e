/*
 * Requests the patient check list and one check's details, and sends a doctor's accept-or-decline
 * answer to a check invitation, relaying results to a CheckCallback. Each method builds
 * HttpRequestParams from the token and bean and posts them through the ConnectSersvice singleton
 * with this as callback. Any exception raised on the way is printed and swallowed. onComplete
 * dispatches by the runtime class of the response. Failures reach the listener only for the list
 * and accept paths; all others go to the base class.
 */
package com.melnovik.cimd.ui.homepage.activitys.network;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.CheckCallback;
import com.melnovik.cimd.ui.homepage.beans.request.DoctorCheckInReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.PatientCheckDetailsReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.PatientCheckListReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.DoctorCheckInResBean;
import com.melnovik.cimd.ui.homepage.beans.response.PatientCheckDetailsResBean;
import com.melnovik.cimd.ui.homepage.beans.response.PatientCheckListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.StringUtil;

/**
 * 患者预约核检网络请求
 */

public class PatientCheckRequest extends BaseUiCallBack {
    private Context context;
    private CheckCallback listener;
    /**
     * Takes the listener first and the context second, the reverse of HomePageRequest and
     * ImgTextConsultRequest.
     */
    public PatientCheckRequest(CheckCallback listener,Context context){
        this.context=context;
        this.listener=listener;
    }

    /**
     患者预约核检列表
     **/
    public void queryPatientCheckList(String token, PatientCheckListReqBean patientCheckListReqBean){
        try {
            HttpRequestParams requestParams = buildRequestParams(token, context, patientCheckListReqBean);
            ConnectSersvice.instance().connectService(requestParams, this, PatientCheckListResBean.class, context, "",
                    "/cim-user-gwy/user/queryPatientCheckList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         查询患者预约核检
       　*/
    public void queryPatientCheckDetails(String token, PatientCheckDetailsReqBean patientCheckDetailsReqBean) {
        try {
            HttpRequestParams requestParams = buildRequestParams(token, context, patientCheckDetailsReqBean);
            // This path does not appear in onFail or onSysFail, so a failure of this call goes
            // only to the base class and the listener is not told.
            ConnectSersvice.instance().connectService(requestParams, this, PatientCheckDetailsResBean.class, context, "",
                    "/cim-user-gwy/user/queryPatientCheckDetial");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 医生同意或拒绝患者核检邀请
     */
    public void acceptPatientCheckin(String token, DoctorCheckInReqBean doctorCheckInReqBean) {
        try {
            HttpRequestParams requestParams = buildRequestParams(token, context, doctorCheckInReqBean);
            ConnectSersvice.instance().connectService(requestParams, this, DoctorCheckInResBean.class, context, "",
                 "/cim-user-gwy/user/doctor/acceptPatientCheckin");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object o) {
        // The list and details branches pass only getResultJson().getData(), while the check-in
        // branch passes the whole bean. Any other class is ignored.
        if(o instanceof PatientCheckListResBean){
            PatientCheckListResBean patientCheckListResBean=(PatientCheckListResBean)o;
                listener.showCheckList(patientCheckListResBean.getResultJson().getData());
        }else if(o instanceof PatientCheckDetailsResBean){
            PatientCheckDetailsResBean patientCheckDetailsResBean=(PatientCheckDetailsResBean)o;
            listener.showCheckDetails(patientCheckDetailsResBean.getResultJson().getData());
        }else if(o instanceof DoctorCheckInResBean){
            DoctorCheckInResBean doctorCheckInResBean=(DoctorCheckInResBean)o;
            listener.showCheckIn(doctorCheckInResBean);
        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onFail(String url) {
        // Only the list and accept paths reach the listener. Every other url, including the
        // details path, goes to the base handling instead.
        if(StringUtil.isEquals(url,"/cim-user-gwy/user/queryPatientCheckList")){
            listener.onFail(url);
        }else if(StringUtil.isEquals(url,"/cim-user-gwy/user/doctor/acceptPatientCheckin")){
            listener.onFail(url);
        }else {
            super.onFail(url);
        }
    }

    @Override
    public void onSysFail(int errCode, String url) {
        // Splits urls the same way as onFail, passing errCode to the listener unchanged.
        if(StringUtil.isEquals(url,"/cim-user-gwy/user/queryPatientCheckList")){
            listener.onSysFail(errCode,url);
        }else if(StringUtil.isEquals(url,"/cim-user-gwy/user/doctor/acceptPatientCheckin")){
            listener.onSysFail(errCode,url);
        }else {
            super.onSysFail(errCode, url);
        }
    }

}
