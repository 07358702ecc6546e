/*
 * Callback for follow-up templates: a view receives loaded sub-templates, an updated sub-template
 * or one library template, and template failures on their own error hook.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateLibraryResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubUpateResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Description:
 * 随访模版回调
 */
public interface SurveyTemplateView extends BaseUICallBack {

    /**
     * 子模版加载回调
     */
    void onSubTemplateLoaded(SurveyTemplateSubResBean.ResJson resJson);

    /**
     * 子模版更新回调
     */
    void onSubTemplateUpdated(SurveyTemplateSubUpateResBean.ResJson resJson);

    /**
     * 模版库加载回调
     */
    void onLibraryTemplateLoaded(SurveyTemplateLibraryResBean.ResJson.TemplateLibrary templateLibrary);


    /**
     * Template-specific failure hook that receives a numeric code and a message.
     */
    void onTemplateError(int code, String msg);
}
