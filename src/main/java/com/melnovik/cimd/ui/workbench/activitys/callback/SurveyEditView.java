/*
 * Callback for editing a follow-up plan, with hooks for loading already-selected patients, for
 * saving, and for the error of each.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.SurveyGetHasSelectedSendPatientResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateEditSaveResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Description:
 * 随访计划编辑回调
 */
public interface SurveyEditView extends BaseUICallBack {

    void onSelectedPatientsLoaded(SurveyGetHasSelectedSendPatientResBean.ResJson resJson);

    void onSaveSuccess(SurveyTemplateEditSaveResBean.ResJson resJson);

    /**
     * Save failures and load failures come through separate hooks, each with a code and a message.
     */
    void onSaveError(int code, String msg);

    void onLoadError(int code, String msg);
}
