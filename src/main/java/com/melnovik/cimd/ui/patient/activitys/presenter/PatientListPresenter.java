/*
 * Sends the doctor's patient-list request through ConnectSersvice with itself as the response
 * target, then relays the outcome to a PatientListCallback. A response reaches onComplete, which
 * passes the patient data on only for the BS281 message code. Failures reach onFail or onSysFail.
 * These run the inherited handling unless the request is the patient list and the home activity is
 * current, and then always notify the callback.
 */
package com.melnovik.cimd.ui.patient.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.patient.activitys.listeners.PatientListCallback;
import com.melnovik.cimd.ui.patient.beans.request.PatientListReqBean;
import com.melnovik.cimd.ui.patient.beans.response.PatientListBean;
import com.melnovik.common.network.ConnectSersvice;

public class PatientListPresenter extends BaseUiCallBack {

    private Context context;

    private PatientListCallback callback;

    public PatientListPresenter(Context context, PatientListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The empty string and the endpoint path follow the response class; onFail compares its sign
     * against this same path.
     */
    public void requestPatientList(String sessionId, PatientListReqBean patientListReqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(sessionId, context, patientListReqBean),
                this, PatientListBean.class, context, "", "/cim-user-gwy/user/friend/doctor/patientList");
    }


    @Override
    public void onComplete(Object data) {
        // Data of any other type is dropped with no callback, so the caller is not told that
        // loading ended.
        if (data instanceof PatientListBean) {
            PatientListBean result = (PatientListBean) data;
            if (TextUtils.equals("BS281", result.getResultJson().getMsgCode())) {
                callback.onPatientsLoaded(result.getResultJson().getData());
            }
            else {
                callback.onLoadFinished();
            }
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    // Default failure handling is skipped for the patient list while the home screen is shown
    @Override
    public void onFail(String sign) {
        if (!TextUtils.equals(sign, "/cim-user-gwy/user/friend/doctor/patientList") ||
                !(CttqApplication.getInstance().getCurrentActivity() instanceof HomeFragmentActivity)) {
            super.onFail(sign);
        }
        callback.onFail(sign);
    }

    @Override
    public void onSysFail(int code, String msg) {
        // The same gate as onFail, but tested on msg; the callback hears of the failure in every
        // case.
        if (!TextUtils.equals(msg, "/cim-user-gwy/user/friend/doctor/patientList") ||
                !(CttqApplication.getInstance().getCurrentActivity() instanceof HomeFragmentActivity)) {
            super.onSysFail(code, msg);
        }
        callback.onSysFail(code, msg);
    }
}
