/*
 * Launches a questionnaire to a list of patients and fetches the patients already targeted,
 * reporting both to a SurveyEditView. saveTemplate copies a template's fields plus the cached
 * doctor identity into a request bean, then sends it through requestEditSave.
 * requestPatientTargets is an independent request. onComplete tells the two replies apart by
 * class, and onSysFail tells them apart by endpoint path.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyEditView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyGetHasSelectedSendPatientReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateEditSaveReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyGetHasSelectedSendPatientResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateEditSaveResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

import java.util.List;

/**
 * 模板保存presenter
 */
public class TemplateEditPresenter extends BaseUiCallBack {
    Context context;

    SurveyEditView view;

    public TemplateEditPresenter(Context context, SurveyEditView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object result) {
        // A response of any other class falls through both checks and reaches no view method.
        if (result instanceof SurveyTemplateEditSaveResBean) {
            SurveyTemplateEditSaveResBean resBean = (SurveyTemplateEditSaveResBean) result;
            view.onSaveSuccess(resBean.getResultJson());
        } else if (result instanceof  SurveyGetHasSelectedSendPatientResBean){
            SurveyGetHasSelectedSendPatientResBean surveyGetHasSelectedSendPatientResBean = (SurveyGetHasSelectedSendPatientResBean) result;
            view.onSelectedPatientsLoaded(surveyGetHasSelectedSendPatientResBean.getResultJson());
        }

    }

    @Override
    public void onFail(String url) {
        super.onFail(url);
        view.onFail(url);
    }

    @Override
    public void onSysFail(int msgId, String key) {
        super.onSysFail(msgId, key);
        // The key is compared with the two endpoint paths to choose between a save error and a
        // load error. A key matching neither gets only the inherited handling.
        if ("/cim-advice-gwy/advice/launchQuestionnaire".equals(key)) {
            view.onSaveError(msgId, key);
        } else if ("/cim-advice-gwy/advice/queryPatientTarget".equals(key)) {
            view.onLoadError(msgId, key);//获取所有的患者失败
        }
    }

    public void requestEditSave(String tag, SurveyTemplateEditSaveReqBean requestBean) {
        try {
            // The request goes to launchQuestionnaire, the path onSysFail matches to report save
            // errors.
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            ConnectSersvice.instance().connectService(requestParams, this, SurveyTemplateEditSaveResBean.class, context, "", "/cim-advice-gwy/advice/launchQuestionnaire");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取所有的患者
    public void requestPatientTargets(String tag, SurveyGetHasSelectedSendPatientReqBean requestBean) {

        // The request goes to queryPatientTarget; a system failure here is reported through
        // onLoadError.
        try {
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            ConnectSersvice.instance().connectService(requestParams, this, SurveyGetHasSelectedSendPatientResBean.class, context, "", "/cim-advice-gwy/advice/queryPatientTarget");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The context parameter shadows the field and is used only for the session lookups. The
     * request is still built with the field context inside requestEditSave. cids becomes the
     * patient list, and operateType is passed on unchanged.
     */
    public void saveTemplate(final AdviceMyTemplateResBean.ResJson.MyTemplate template, final List<String> cids, final Context context, final int operateType) {
        SurveyTemplateEditSaveReqBean requestBean = new SurveyTemplateEditSaveReqBean();
        SurveyTemplateEditSaveReqBean.JsonData jsonData = new SurveyTemplateEditSaveReqBean.JsonData();

        // The advice source is always 1, whatever the template holds.
        jsonData.setAdviceSource(1);//设置医嘱来源字段
        jsonData.setAuthor(template.getAuthor());
        // The doctor's cid and name come from CachedSession, not from the template.
        jsonData.setDoctorCid(CachedSession.getUserCid(context));
        jsonData.setDoctorName(CachedSession.getNickname(context));
        jsonData.setEndDatetime(template.getEndDatetime());
        jsonData.setHospitalName(template.getHospitalName());
        jsonData.setJobTitleName(template.getJobTitleName());
        jsonData.setOfficeName(template.getOfficeName());
        jsonData.setOperateType(operateType);
        jsonData.setImGroupUuid(template.getImGroupUuid());
        jsonData.setPatientCids(cids);
        jsonData.setQuestionnaireCid(template.getQuestionnaireCid());
        jsonData.setQuestionnaireTitle(template.getQuestionnaireTitle());
        jsonData.setQuestionnaireUrl(template.getQuestionnaireUrl());
        jsonData.setImUserName(template.getImUserName());
        // The send-log cid is copied from the template together with the IM group and user fields.
        jsonData.setQuestionnaireSendLogCid(template.getQuestionnaireSendLogCid());//设置医嘱发布记录id字段
        requestBean.setJsonData(jsonData);
        // The tag is this class's fully qualified name, whichever screen calls saveTemplate.
        requestEditSave(getClass().getName(), requestBean);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
