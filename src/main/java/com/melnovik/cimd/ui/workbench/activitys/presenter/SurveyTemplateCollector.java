/*
 * Reuses AdviceCollectPresenter's request to add a template to favourites and sends its three
 * outcomes to a SurveyTemplateCollectListener.
 */
package com.melnovik.cimd.ui.workbench.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.workbench.activitys.contacts.AdviceCollectPresenter;
import com.melnovik.cimd.ui.workbench.activitys.listener.SurveyTemplateCollectListener;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateCollectReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateCollectResBean;

/**
 * 收藏（添加）模板，同AdviceCollectPresenter，结果交给监听者
 */
public class SurveyTemplateCollector extends AdviceCollectPresenter {

    SurveyTemplateCollectListener listener;

    public SurveyTemplateCollector(Context context, SurveyTemplateCollectListener listener) {
        // Passes null as the parent's second argument; results go to listener instead, because all
        // three outcome methods are overridden.
        super(context, null);
        this.listener = listener;
    }

    public void collectTemplate(String tag, SurveyTemplateCollectReqBean requestBean) {
        requestAdviceCollect(tag, requestBean);
    }

    @Override
    public void onComplete(Object resBean) {
        // Casts without checking any code, so every completed response is reported as success.
        listener.onSuccess((SurveyTemplateCollectResBean) resBean);
    }

    @Override
    public void onFail(String url) {
        listener.onFail(url);
    }

    @Override
    public void onSysFail(int msgId, String key) {
        // These overrides do not call super, so the parent's failure handling does not run.
        listener.onError(msgId, key);
    }
}
