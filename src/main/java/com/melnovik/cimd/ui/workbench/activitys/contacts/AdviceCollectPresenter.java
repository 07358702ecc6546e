/*
 * Sends one template-collect request and relays its outcome to a SurveyView. requestAdviceCollect
 * passes this object as the network callback, so the reply arrives in onComplete, onFail or
 * onSysFail here. Both failure paths run the inherited handling first and then notify the view.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateCollectReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateCollectResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * @classDescription 收藏某个模板
 */
public class AdviceCollectPresenter extends BaseUiCallBack {
    Context context;
    SurveyView view;

    public AdviceCollectPresenter(Context context, SurveyView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object resBean) {
        // Any completed response is reported as onSurveyEmpty, and the result object is never
        // inspected.
        view.onSurveyEmpty();
    }

    @Override
    public void onFail(String url) {
        super.onFail(url);
        view.onFail(url);
    }

    @Override
    public void onSysFail(int msgId, String key) {
        super.onSysFail(msgId, key);
        view.onSurveyError(msgId, key);
    }

    public void requestAdviceCollect(String tag, SurveyTemplateCollectReqBean requestBean) {
        // An exception while building or sending is only printed, and no method of the view is
        // called from the catch.
        try {
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            ConnectSersvice.instance().connectService(requestParams, this, SurveyTemplateCollectResBean.class, context, "", "/cim-advice-gwy/advice/adviceCollect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
