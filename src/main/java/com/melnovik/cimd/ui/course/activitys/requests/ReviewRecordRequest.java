/*
 * Requests one follow-up visit record and hands the reply to a ReviewRecordCallback, which
 * PatientReviewRecordActivity implements. requestReviewRecord posts params from the shared helper
 * to the recheck detail path. A ReviewRecordRespBean reply is forwarded as is, and the activity
 * does its own null checks on its parts. Failures go through onSysFail, which filters them by
 * message before the callback sees them.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.ReviewRecordCallback;
import com.melnovik.cimd.ui.course.beans.request.ReviewRecordReqBean;
import com.melnovik.cimd.ui.course.beans.response.ReviewRecordRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description 查询患者复诊内容
 */
public class ReviewRecordRequest extends BaseUiCallBack{

    private Context context;
    private ReviewRecordCallback callback;

    /**
     * The callback comes first; the activity passes itself for both arguments.
     */
    public ReviewRecordRequest(ReviewRecordCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object object) {
        // Replies of any other type are ignored, so the activity shows nothing new.
        if(object instanceof ReviewRecordRespBean){
            ReviewRecordRespBean record = (ReviewRecordRespBean)object;
            callback.showReviewRecord(record);
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // Network failures enter the same filter with code 0, so they reach the callback only when
        // their message equals the request path.
        onSysFail(0, errorMsg);
    }

    @Override
    public void onSysFail(int errorCode, String errMsg) {
        // A failure reaches the callback only when errMsg equals exactly this request's path, as
        // both failure paths pass it. All other messages are dropped. errMsg must be non-null.
        if(errMsg.equals("/cim-advice-gwy/doctor/recheck/detail")) {
            callback.onRequestFailed(errorCode, errMsg);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 获取复诊详情请求
     */
    public void requestReviewRecord(Context context, String tag, ReviewRecordReqBean reqBean){
        try {
            HttpRequestParams params = buildRequestParams(tag, context, reqBean);
            String url = "/cim-advice-gwy/doctor/recheck/detail";
            ConnectSersvice.instance().connectService(params, this, ReviewRecordRespBean.class,context,"", url);
        } catch (Exception e) {
            // An exception while building or sending is only printed, and the callback is not
            // told.
            e.printStackTrace();
        }
    }
}
