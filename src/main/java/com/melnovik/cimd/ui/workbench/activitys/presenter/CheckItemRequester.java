/*
 * Posts a recheck-init request for recommended check items and passes the outcome to a
 * CheckItemResponseCallback. It hands itself to the network layer as the callback, so the results
 * come back through onComplete, onFail or onSysFail here.
 */
package com.melnovik.cimd.ui.workbench.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.activitys.callback.CheckItemResponseCallback;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCircleCheckItemNewsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 随访计划的推荐复查项目：按所选患者（可多位）取，与复查单同一接口
 */
public class CheckItemRequester extends BaseUiCallBack {

    private Context context;

    private CheckItemResponseCallback callback;

    public CheckItemRequester(Context context, CheckItemResponseCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The inherited buildRequestParams builds the body from the tag and bean. The response is
     * parsed as ReviewCircleCheckItemBean, the type onComplete casts to.
     */
    public void request(String tag, ReviewCircleCheckItemNewsReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                ReviewCircleCheckItemBean.class, context, "", "/cim-advice-gwy/doctor/recheck/init");
    }

    @Override
    public void onComplete(Object response) {
        ReviewCircleCheckItemBean resBean = (ReviewCircleCheckItemBean) response;
        // Only code BS191 yields data; any other code, null included, calls the callback's
        // onComplete with no data.
        if (TextUtils.equals("BS191", resBean.getResultJson().getMsgCode())) {
            callback.onSuccess(resBean.getResultJson().getData());
        } else {
            callback.onComplete();
        }
    }

    @Override
    public void onFail(String url) {
        // Each failure runs the base handling first and then forwards to the callback.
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
