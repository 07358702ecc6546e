/*
 * Sends a follow-up plan to the plan-send endpoint and reports to a ReviewPlanListener, first with
 * onSendStart and then with one onSendComplete for the response or failure. Only code BS303 counts
 * as success. On success the listener gets the sent items and a success toast is shown; when the
 * toast finishes, a refresh broadcast goes out and the hosting Activity is closed. Any other code,
 * and any failure, gives the listener an empty list.
 */
package com.melnovik.cimd.ui.reviewcalendar.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送随访计划：成功后通知进行中列表刷新并关闭发送页
 */
public class ReviewPlanSender {

    private static ReviewPlanSender instance = null;

    /**
     * Creates the shared instance on first use; synchronized, so concurrent first calls cannot
     * create two.
     */
    public static synchronized ReviewPlanSender getInstance() {
        if (instance == null) {
            instance = new ReviewPlanSender();
        }
        return instance;
    }

    public void sendReviewPlan(final Context context, ReviewDetailsSendReqBean body, final ReviewPlanListener listener,
                               final ReviewPlanParams params) {
        // Called before the request is issued, so the listener always sees the start before any
        // completion.
        listener.onSendStart();
        BaseUiCallBack callBack = new BaseUiCallBack() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void onComplete(Object response) {
                SendResBean resBean = (SendResBean) response;
                // TextUtils.equals treats a null code as unequal to BS303, so a missing code takes
                // the failure path.
                if (!TextUtils.equals("BS303", resBean.getResultJson().getMsgCode())) {
                    listener.onSendComplete(new ArrayList<ReviewPlanItem>());
                    Alert.getInstance(context).showFailure("发送失败，请稍后再试");
                    return;
                }
                // getData never returns null, so an absent list reaches the listener as an empty
                // list.
                listener.onSendComplete(resBean.getResultJson().getData());
                String message = params.getReviewMode() == ReviewPlanParams.ReviewModeEnum.REVIEW_REMIND
                        ? "复查提醒已发送" : "提醒已发送";
                Alert.getInstance(context).showSuccess(message, new MToast.Callback() {
                    @Override
                    public void finished() {
                        // The broadcast and finish wait for the toast's finished callback, so the
                        // page stays open while the message shows; a context that is not an
                        // Activity only sends the broadcast.
                        context.sendBroadcast(new Intent(AppConstants.ActionConstants.REFRESH_RUNNING_PLAN));
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // The base failure handling runs first; then the listener gets an empty list, the
                // same signal as a non-BS303 code.
                super.onFail(msg);
                listener.onSendComplete(new ArrayList<ReviewPlanItem>());
            }

            @Override
            public void onSysFail(int errorCode, String msg) {
                super.onSysFail(errorCode, msg);
                listener.onSendComplete(new ArrayList<ReviewPlanItem>());
            }
        };
        ConnectSersvice.instance().connectService(callBack.buildRequestParams("ReviewPlanSender", context, body), callBack,
                SendResBean.class, context, "", "/cim-advice-gwy/doctor/plan/send");
    }

    /**
     * 发送随访计划的返回
     */
    public static class SendResBean extends BaseResponseBean {

        private static final long serialVersionUID = 1L;

        private ResultJson resultJson;

        public ResultJson getResultJson() {
            return resultJson;
        }

        public static class ResultJson {

            private String msgCode;

            private List<ReviewPlanItem> data;

            public String getMsgCode() {
                return msgCode;
            }

            public List<ReviewPlanItem> getData() {
                // Returns a new empty list in place of null, so callers can iterate without a null
                // check; nothing is cached, so each such call returns a fresh list.
                return data == null ? new ArrayList<ReviewPlanItem>() : data;
            }
        }
    }
}
