/*
 * Fetches the treatment stages for a disease and reports the result to a CureStageListener.
 * loadCureStages sends the request with this object as the callback and CureStageRespBean as the
 * response type. One of onComplete, onFail or onSysFail then forwards the outcome. The listener
 * gets onStagesLoaded only for a matching success reply and onRequestEnd on every other path, so
 * it must treat either call as the end of the request.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callbacks.CureStageListener;
import com.melnovik.cimd.ui.course.beans.request.SickCureReqBean;
import com.melnovik.cimd.ui.course.beans.response.CureStageRespBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 病种的治疗阶段请求
 */
public class CureStageRequest extends BaseUiCallBack {

    private Context context;
    private CureStageListener listener;

    public CureStageRequest(Context context, CureStageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadCureStages(String tag, SickCureReqBean bean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                CureStageRespBean.class, context, "", "/cim-user-gwy/case/history/stageList");
    }

    @Override
    public void onComplete(Object data) {
        // The cast relies on CureStageRespBean.class having been passed as the response type in
        // loadCureStages.
        CureStageRespBean bean = (CureStageRespBean) data;
        if (bean.getResultJson() != null && TextUtils.equals("BS377", bean.getResultJson().getMsgCode())
                && bean.getResultJson().getData() != null) {
            listener.onStagesLoaded(bean.getResultJson().getData());
        } else {
            listener.onRequestEnd();
        }
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        listener.onRequestEnd();
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        super.onSysFail(errorCode, msg);
        listener.onRequestEnd();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
