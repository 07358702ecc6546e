/*
 * Loads a plan's detail from one of two endpoints: a sent plan's record or a template's detail.
 * Both are parsed as ReviewRecordResBean and handled by the same onComplete. Both overloads
 * register this object as the callback, so onComplete cannot tell which request a response
 * answers.
 */
package com.melnovik.cimd.ui.workbench.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.ResponseCallback;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewRecordReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.TemplateDetailsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewRecordResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 读取随访计划详情：已发计划的记录，或模板的详情
 */
public class ReviewRecordLoader extends BaseUiCallBack {

    private Context context;

    private ResponseCallback callback;

    public ReviewRecordLoader(Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** 已发计划的记录 */
    public void sendRequest(String tag, ReviewRecordReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                ReviewRecordResBean.class, context, "", "/cim-advice-gwy/doctor/plan/detail");
    }

    /** 模板详情 */
    public void sendRequest(String tag, TemplateDetailsReqBean reqBean) {
        // Uses the same response type and success code as the record request; only the path
        // differs.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                ReviewRecordResBean.class, context, "", "/cim-advice-gwy/doctor/plan/template/detail");
    }

    @Override
    public void onComplete(Object response) {
        ReviewRecordResBean resBean = (ReviewRecordResBean) response;
        // BS306 is the only success code for both paths.
        if (TextUtils.equals("BS306", resBean.getResultJson().getMsgCode())) {
            callback.onReviewRecordLoaded(resBean);
        } else {
            // A non-BS306 code reaches onFail as the message text, the same method network
            // failures use, so the callback receives a code string there instead of a readable
            // message.
            callback.onFail(resBean.getResultJson().getMsgCode());
        }
    }

    @Override
    public void onFail(String url) {
        super.onFail(url);
        callback.onFail(url);
    }

    @Override
    public void onSysFail(int errorCode, String url) {
        super.onSysFail(errorCode, url);
        callback.onSysFail(errorCode, url);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
