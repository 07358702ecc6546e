package com.melnovik.cimd.ui.homepage.activitys.request;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.homepage.activitys.callback.FollowUpCallback;
import com.melnovik.cimd.ui.homepage.beans.request.DeleteTemplateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.FollowUpReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.MyTemplateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.TerminationReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.DeleteTemplateResBean;
import com.melnovik.cimd.ui.homepage.beans.response.FollowUpResBean;
import com.melnovik.cimd.ui.homepage.beans.response.MyTemplateResBean;
import com.melnovik.cimd.ui.homepage.beans.response.TerminationResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 随访计划请求：计划列表、终止计划、我的模板、删除模板
 */
public class FollowUpRequester extends BaseUiCallBack {

    private Context context;

    private FollowUpCallback callback;

    public FollowUpRequester(Context context, FollowUpCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** 随访计划列表，planStatus 0进行中 1已终止 2已完成 */
    public void requestFollowUpList(String tag, FollowUpReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                FollowUpResBean.class, context, "", "/cim-advice-gwy/doctor/plan/list");
    }

    /** 终止计划 */
    public void requestTermination(String tag, TerminationReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                TerminationResBean.class, context, "", "/cim-advice-gwy/doctor/plan/terminate");
    }

    /** 我的模板，planType 1复查提醒 2其他提醒 */
    public void requestMyTemplates(String tag, MyTemplateReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                MyTemplateResBean.class, context, "", "/cim-advice-gwy/doctor/plan/template/list");
    }

    /** 删除模板 */
    public void requestDeleteTemplate(String tag, DeleteTemplateReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                DeleteTemplateResBean.class, context, "", "/cim-advice-gwy/doctor/plan/template/del");
    }

    @Override
    public void onComplete(Object response) {
        // 只有各接口自己的成功码算成功，其余交给onFail
        if (response instanceof FollowUpResBean) {
            FollowUpResBean resBean = (FollowUpResBean) response;
            if (TextUtils.equals("BS301", resBean.getResultJson().getMsgCode())) {
                callback.onFollowUpListResult(resBean);
            } else {
                callback.onFail(resBean.getResultJson().getMsgCode());
            }
        } else if (response instanceof TerminationResBean) {
            TerminationResBean resBean = (TerminationResBean) response;
            if (TextUtils.equals("BS302", resBean.getResultJson().getMsgCode())) {
                callback.onTerminationSuccess(resBean);
            } else {
                callback.onFail(resBean.getResultJson().getMsgCode());
            }
        } else if (response instanceof MyTemplateResBean) {
            MyTemplateResBean resBean = (MyTemplateResBean) response;
            if (TextUtils.equals("BS304", resBean.getResultJson().getMsgCode())) {
                callback.onMyTemplateSuccess(resBean);
            } else {
                callback.onFail(resBean.getResultJson().getMsgCode());
            }
        } else if (response instanceof DeleteTemplateResBean) {
            DeleteTemplateResBean resBean = (DeleteTemplateResBean) response;
            if (TextUtils.equals("BS305", resBean.getResultJson().getMsgCode())) {
                callback.onDeleteTemplateSuccess(resBean);
            } else {
                callback.onFail(resBean.getResultJson().getMsgCode());
            }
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
