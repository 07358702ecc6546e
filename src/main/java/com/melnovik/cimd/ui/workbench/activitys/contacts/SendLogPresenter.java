/*
 * Queries the advice send log and hands the parsed SurveyRememberResBean to a SurveyRememberView.
 * The presenter is its own network callback. Both failure paths run the inherited handling first
 * and then notify the view.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyRememberView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyRememberReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyRememberResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class SendLogPresenter extends BaseUiCallBack {
    Context context;
    SurveyRememberView view;

    public SendLogPresenter(Context context, SurveyRememberView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onComplete(Object result) {
        // A response of any other type is ignored, and the view is not called.
        if (result instanceof SurveyRememberResBean) {
            SurveyRememberResBean resBean = (SurveyRememberResBean) result;
            view.onRememberSuccess(resBean);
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
        // Only the message id reaches the view; the key is used by the inherited handling alone.
        view.onRemindCount(msgId);
    }

    public void requestSendLog(String tag, SurveyRememberReqBean requestBean) {
        // An exception while building or sending is only printed, so the view is not told of it.
        try {
            HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
            ConnectSersvice.instance().connectService(requestParams, this, SurveyRememberResBean.class, context, "", "/cim-advice-gwy/advice/querySendLog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
