/*
 * Loads patient-education send records and saved templates and sends patient education, reporting
 * each kind of result to a PatientEduCallbacks. Each request method builds its parameters with the
 * inherited buildRequestParams and sends them with this presenter as the callback, naming a
 * response class and a gateway path. onComplete routes results by response class. onSysFail routes
 * by comparing its second argument with the same three paths, so those strings must stay in step
 * with the ones the request methods send.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.PatientEduCallbacks;
import com.melnovik.cimd.ui.workbench.beans.request.PatientEduMyTemplateReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.PatientEduSendRecordReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.PatientEduSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class PatientEduPresenter extends BaseUiCallBack {

    Context context;
    PatientEduCallbacks view;

    public PatientEduPresenter(Context context, PatientEduCallbacks view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object obj) {
        // Only the resultJson part reaches the view; other response types are ignored.
        if (obj instanceof PatientEduSendRecordResBean) {
            PatientEduSendRecordResBean response = (PatientEduSendRecordResBean) obj;
            view.onSendRecordLoaded(response.getResultJson());
        } else if (obj instanceof PatientEduSendResBean) { //发送成功
            PatientEduSendResBean response = (PatientEduSendResBean) obj;
            view.onSendSuccess(response.getResultJson());
        } else if (obj instanceof PatientEduMyTemplateResBean) {
            PatientEduMyTemplateResBean response = (PatientEduMyTemplateResBean) obj;
            view.onMyTemplateLoaded(response.getResultJson());
        }
    }

    @Override
    public void onFail(String message) {
        super.onFail(message);
        view.onFail(message);
    }

    @Override
    public void onSysFail(int errCode, String methodName) {
        super.onSysFail(errCode, methodName);
        if ("/cim-advice-gwy/advice/querySendLog".equals(methodName)) {
            view.onRecordError(errCode, methodName);
        } else if ("/cim-advice-gwy/advice/queryCollect".equals(methodName)) {
            view.onTemplateError(errCode, methodName);
        } else if ("/cim-advice-gwy/advice/launchPatientEdu".equals(methodName)) {
            view.onSendError(errCode, methodName);
        }
    }

    public void querySendRecord(String tag, PatientEduSendRecordReqBean reqBean) {
        // Signing is left to buildRequestParams. No exception is caught here, so one thrown while
        // building or sending reaches the caller.
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, PatientEduSendRecordResBean.class, context, "", "/cim-advice-gwy/advice/querySendLog");
    }

    public void queryTemplates(String tag, PatientEduMyTemplateReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        // This path must match the one onSysFail compares against for onTemplateError to fire.
        ConnectSersvice.instance().connectService(params, this, PatientEduMyTemplateResBean.class, context, "", "/cim-advice-gwy/advice/queryCollect");
    }

    /**
     * 发送健康宣教
     *
     * @param tag
     * @param reqBean
     */
    public void launchPatientEdu(String tag, PatientEduSendReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        // This path must match the one onSysFail compares against for onSendError to fire.
        ConnectSersvice.instance().connectService(params, this, PatientEduSendResBean.class, context, "", "/cim-advice-gwy/advice/launchPatientEdu");
    }


    @Override
    public Context getContext() {
        return context;
    }
}
