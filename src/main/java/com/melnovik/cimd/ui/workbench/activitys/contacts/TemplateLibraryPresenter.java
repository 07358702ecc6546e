/*
 * Fetches the template library, lists the sickness kinds and updates sickness-kind subscriptions,
 * each through its own endpoint, and reports all of them to one SurveyTemplateView. onComplete
 * dispatches by response class. Failures from all three endpoints share onFail and
 * onTemplateError, and the url or key tells them apart.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyTemplateView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateLibraryReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateSubUpateReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateSubsItemReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateLibraryResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubUpateResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;

/**
 * @classDescription 模板库获取列表
 */
public class TemplateLibraryPresenter extends BaseUiCallBack {
    Context context;
    SurveyTemplateView view;

    public TemplateLibraryPresenter(Context context, SurveyTemplateView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object result) {

        // An exception from a getter chain or a view callback is caught, printed and logged with
        // CMLog under this class name. It does not propagate out of onComplete.
        try {
            if (result instanceof SurveyTemplateLibraryResBean) {
                SurveyTemplateLibraryResBean resBean = (SurveyTemplateLibraryResBean) result;
                // The library reply passes getData() to the view, while the other two replies pass
                // the whole result JSON.
                view.onLibraryTemplateLoaded(resBean.getResultJson().getData());
            } else if (result instanceof SurveyTemplateSubResBean) {
                SurveyTemplateSubResBean subResBean = (SurveyTemplateSubResBean) result;
                view.onSubTemplateLoaded(subResBean.getResultJson());
            } else if (result instanceof SurveyTemplateSubUpateResBean) {
                SurveyTemplateSubUpateResBean surveyTemplateSubUpateResBean = (SurveyTemplateSubUpateResBean) result;
                // A response of any other class matches no branch and is ignored.
                view.onSubTemplateUpdated(surveyTemplateSubUpateResBean.getResultJson());

            }
        } catch (Exception e) {
            e.printStackTrace();
            CMLog.e(getClass().getName(), e.getMessage());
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
        // Every endpoint's system failure goes to the same view method, with the key identifying
        // the request.
        view.onTemplateError(msgId, key);
    }

    public void requestTemplateLibrary(String tag, SurveyTemplateLibraryReqBean requestBean) {
        try {
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            // The reply parses as SurveyTemplateLibraryResBean, which is the first branch of
            // onComplete.
            ConnectSersvice.instance().connectService(requestParams, this, SurveyTemplateLibraryResBean.class, context, "", "/cim-advice-gwy/advice/queryTemplate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取所有的疾病种类
    public void requestSicknessKinds(String tag, SurveyTemplateSubsItemReqBean requestBean) {
        try {
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            // The reply parses as SurveyTemplateSubResBean, and its whole result JSON goes to
            // onSubTemplateLoaded.
            ConnectSersvice.instance().connectService(requestParams, this, SurveyTemplateSubResBean.class, context, "", "/cim-advice-gwy/advice/querySicknessKind");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新疾病种类的标记
    public void requestSubscriptionUpdate(String tag, SurveyTemplateSubUpateReqBean requestBean) {
        try {
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            // The reply parses as SurveyTemplateSubUpateResBean and reaches onSubTemplateUpdated.
            // An exception while sending is printed only.
            ConnectSersvice.instance().connectService(requestParams, this, SurveyTemplateSubUpateResBean.class, context, "", "/cim-advice-gwy/advice/subSicknessKind");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
