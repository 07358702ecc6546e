/*
 * Loads the collected templates from queryCollect and passes the result JSON to an
 * AdviceTemplateView. requestCollect registers this object as the callback, so the reply returns
 * to onComplete or to a failure method, which runs the inherited handling and then notifies the
 * view.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.AdviceTemplateView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyMyTemplateReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * @classDescription 获取收藏
 */
public class TemplateCollectPresenter extends BaseUiCallBack {
    Context context;
    AdviceTemplateView view;

    public TemplateCollectPresenter(Context context, AdviceTemplateView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object result) {
        // The cast has no type check and relies on requestCollect being this class's only request.
        // Any other response type would throw ClassCastException here.
        AdviceMyTemplateResBean surveyTemplateCollectResBean = (AdviceMyTemplateResBean) result;
        view.onTemplateLoaded(surveyTemplateCollectResBean.getResultJson());
        
    }

    @Override
    public void onFail(String url) {
        super.onFail(url);
        view.onFail(url);
    }

    @Override
    public void onSysFail(int msgId, String key) {
        super.onSysFail(msgId, key);
        // The view gets both the message id and the key, unlike onFail, which passes only the url.
        view.onTemplateError(msgId, key);

    }

    public void requestCollect(String tag, SurveyMyTemplateReqBean requestBean) {
        // An exception is printed only, and no view method is called.
        try {
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            ConnectSersvice.instance().connectService(requestParams, this, AdviceMyTemplateResBean.class, context, "", "/cim-advice-gwy/advice/queryCollect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
