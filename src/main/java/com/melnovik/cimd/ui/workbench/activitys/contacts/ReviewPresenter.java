/*
 * Runs the follow-up (recheck) requests of the doctor workbench and routes each reply to a single
 * screen's view. The requests are the list, approve, delete, comment, comment list, send or
 * update, recommended items and detail list. Each constructor stores the context and exactly one
 * of five view fields, leaving the others null. onComplete picks a branch by the runtime class of
 * the response and then by its message code. onFail and onSysFail notify whichever view is set.
 * Three requests sign their bean by hand with an MD5 digest, and the rest use the inherited
 * buildRequestParams.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleSendActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.CountView;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewCallbacks;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewCommentView;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewDetailView;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewMessageView;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewApprovalReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCircleCheckItemReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCircleSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCommentListReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCommentReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDeleteReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailListReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewMessageReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewApprovalBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleSendBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCommentBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCommentListBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDeleteBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDetailListBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewMessageBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * <p/>
 * 复诊申请Presenter
 */
public class ReviewPresenter extends BaseUiCallBack {

    /**
     * Used to build every request, and checked in the failure handlers to see whether the screen
     * is ReviewCircleSendActivity.
     */
    private Context context = null;

    /**
     * Only the view passed to the constructor is non-null. onComplete dereferences the field that
     * matches each response type, so a request should come from a presenter built with the
     * matching view.
     */
    private ReviewMessageView messageView = null;

    private ReviewCommentView commentView = null;

    private CountView approvalView = null;//通过view

    private ReviewCallbacks circleView = null;//复诊申请的view

    private ReviewDetailView detailView = null;//查看复检列表的view

    /**
     * This view receives the results of requestApproval.
     */
    public ReviewPresenter(Context context, CountView view) {//通过
        this.context = context;
        this.approvalView = view;
    }

    /**
     * This view receives the results of requestDetailList.
     */
    public ReviewPresenter(Context context, ReviewDetailView detailView) {
        this.context = context;
        this.detailView = detailView;
    }

    /**
     * This view receives the check items, send and delete results, and the comment list when no
     * commentView is set.
     */
    public ReviewPresenter(Context context, ReviewCallbacks circleView) {
        this.context = context;
        this.circleView = circleView;
    }

    public ReviewPresenter(Context context, ReviewCommentView commentView) {
        this.context = context;
        this.commentView = commentView;
    }

    public ReviewPresenter(Context context, ReviewMessageView messageView) {
        this.context = context;
        this.messageView = messageView;
    }

    /**
     * 复诊列表查询
     *
     * @param requestBean 复诊列表查询请求参数bean
     */
    public void requestMessageList(String tag, ReviewMessageReqBean requestBean) {
        // Uses the inherited builder, so no digest is added here. The reply is a
        // ReviewMessageBean, handled under code BS193.
        HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
        ConnectSersvice.instance().connectService(requestParams, this, ReviewMessageBean.class, context, "", "/cim-advice-gwy/doctor/recheck/send/list");
    }

    /**
     * 通过申请
     *
     * @param requestBean 通过申请请求参数bean
     */
    public void requestApproval(String tag, ReviewApprovalReqBean requestBean) {
        // The bean gets a fresh ts from StringUtil.getRandomNum and the device IMEI before
        // hashing, because the digest covers both. Any exception in the block is swallowed, so no
        // view hears of it.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            requestBean.setTs(StringUtil.getRandomNum());
            requestBean.setImeiuuid(CommonConstants.getImei(context));
            StringBuilder forDigest = new StringBuilder();
            // The fields are joined with no separator: account "a1", ts "77", imei "x9" and
            // appCode "c" give "a177x9c" followed by the fixed suffix. StringBuilder writes a null
            // field as the text "null".
            forDigest.append(requestBean.getAccount()).append(requestBean.getTs()).append(requestBean.getImeiuuid()).append(requestBean.getAppCode()).append("DIGEST_SALT_PLACEHOLDER");
            String digest = new MD5Util().getMD5ofStr(forDigest.toString());
            requestBean.setDigest(digest);
            // The bean is wrapped only after setDigest, so the digest travels in the request body.
            RequestJsonObject requestJsonObject = new RequestJsonObject(context, requestBean);
            httpRequestParams.setJsonObj(requestJsonObject);
            ConnectSersvice.instance().connectService(httpRequestParams, this, ReviewApprovalBean.class, context, "", "/cim-advice-gwy/doctor/recheck/agree");
        } catch (Exception e) {

        }
    }

    /**
     * 删除复诊申请
     *
     * @param requestBean 删除复诊申请请求参数bean
     */
    public void requestDelete(String tag, ReviewDeleteReqBean requestBean) {
        // The delete reply is sent to circleView with no message-code check.
        HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
        ConnectSersvice.instance().connectService(requestParams, this, ReviewDeleteBean.class, context, "", "/cim-advice-gwy/doctor/recheck/del");

    }


    /**
     * 复诊界面发表评论
     */
    public void requestComment(String tag, ReviewCommentReqBean requestBean) {
        HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
        // Code BS195 hides the comment view's loading state, and any other code calls onSendFail.
        ConnectSersvice.instance().connectService(requestParams, this, ReviewCommentBean.class, context, "", "/cim-advice-gwy/doctor/recheck/comment/add");

    }

    /**
     * 复诊界面查看评论列表
     *
     * @param requestBean 查询评论的列表请求参数bean
     */
    public void requestCommentList(String tag, ReviewCommentListReqBean requestBean) {
        HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
        // The same reply type serves two screens, and onComplete decides which view gets it.
        ConnectSersvice.instance().connectService(requestParams, this, ReviewCommentListBean.class, context, "", "/cim-advice-gwy/doctor/recheck/comment/list");

    }

    /**
     * 发送复诊申请
     */
    public void requestCircleSend(String tag, ReviewCircleSendReqBean requestBean) {
        // The bean is signed the same way as in requestApproval. This endpoint's failures are
        // handled specially when the screen is ReviewCircleSendActivity.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            requestBean.setTs(StringUtil.getRandomNum());
            requestBean.setImeiuuid(CommonConstants.getImei(context));
            StringBuilder forDigest = new StringBuilder();
            forDigest.append(requestBean.getAccount()).append(requestBean.getTs()).append(requestBean.getImeiuuid()).append(requestBean.getAppCode()).append("DIGEST_SALT_PLACEHOLDER");
            String digest = new MD5Util().getMD5ofStr(forDigest.toString());
            requestBean.setDigest(digest);
            RequestJsonObject requestJsonObject = new RequestJsonObject(context, requestBean);
            httpRequestParams.setJsonObj(requestJsonObject);
            ConnectSersvice.instance().connectService(httpRequestParams, this, ReviewCircleSendBean.class, context, "", "/cim-advice-gwy/doctor/recheck/saveOrUpdate");
        } catch (Exception e) {

        }
    }

    /**
     * 查看复检系统推荐项目
     */
    public void requestCircleCheckItems(String tag, ReviewCircleCheckItemReqBean requestBean) {
        HttpRequestParams requestParams = buildRequestParams(tag, context, requestBean);
        // Code BS191 delivers the recommended items to circleView, and any other code calls
        // onNoData.
        ConnectSersvice.instance().connectService(requestParams, this, ReviewCircleCheckItemBean.class, context, "", "/cim-advice-gwy/doctor/recheck/init");

    }

    /**
     * 查看复检列表
     *
     * @param reqBean 获取复检列表请求参数bean
     */
    public void requestDetailList(String tag, ReviewDetailListReqBean reqBean) {
        // The bean is signed like requestApproval: ts and IMEI are set first, then MD5 is taken
        // over account, ts, imeiuuid, appCode and the suffix.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            httpRequestParams.setTag(tag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            StringBuilder forDigest = new StringBuilder();
            forDigest.append(reqBean.getAccount()).append(reqBean.getTs()).append(reqBean.getImeiuuid()).append(reqBean.getAppCode()).append("DIGEST_SALT_PLACEHOLDER");
            String digest = new MD5Util().getMD5ofStr(forDigest.toString());
            reqBean.setDigest(digest);
            RequestJsonObject requestJsonObject = new RequestJsonObject(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);
            ConnectSersvice.instance().connectService(httpRequestParams, this, ReviewDetailListBean.class, context, "", "/cim-advice-gwy/doctor/recheck/review");
        } catch (Exception e) {

        }

    }

    @Override
    public void onComplete(Object response) {
        // Each branch treats only one message code as success and sends other codes to a fallback
        // view method without data.
        if (response instanceof ReviewMessageBean) {//复诊列表
            ReviewMessageBean reviewMessageBean = (ReviewMessageBean) response;
            if (TextUtils.equals(reviewMessageBean.getResultJson().getMsgCode(), "BS193")) {
                messageView.onMessagesLoaded(reviewMessageBean.getResultJson().getData());
            } else {
                messageView.onMessagesRefreshDone();
            }
        } else if (response instanceof ReviewApprovalBean) {//复诊详情界面通过
            ReviewApprovalBean reviewApprovalBean = (ReviewApprovalBean) response;
            if (TextUtils.equals(reviewApprovalBean.getResultJson().getMsgCode(), "BS194")) {
                // On BS194 the view gets the agreeTotal from the reply data; otherwise onStart is
                // called.
                approvalView.onCountChanged(reviewApprovalBean.getResultJson().getData().getAgreeTotal());
            } else {
                approvalView.onStart();
            }
        } else if (response instanceof ReviewCommentBean) {//复诊申请界面的评论
            ReviewCommentBean reviewCommentBean = (ReviewCommentBean) response;
            if (TextUtils.equals(reviewCommentBean.getResultJson().getMsgCode(), "BS195")) {
                commentView.hideLoading();
            } else {
                commentView.onSendFail();
            }
        } else if (response instanceof ReviewCommentListBean) {//复诊评论列表
            ReviewCommentListBean reviewCommentListBean = (ReviewCommentListBean) response;
            // When commentView is set it takes priority; otherwise circleView is used. If neither
            // is set, the reply is dropped.
            if (commentView != null) {
                if (TextUtils.equals(reviewCommentListBean.getResultJson().getMsgCode(), "BS198")) {
                    commentView.onCommentLoaded(reviewCommentListBean.getResultJson().getData());
                } else {
                    commentView.showLoading();
                }
            } else if (circleView != null) {
                if (TextUtils.equals(reviewCommentListBean.getResultJson().getMsgCode(), "BS198")) {
                    circleView.onCommentListLoaded(reviewCommentListBean.getResultJson().getData());
                } else {
                    circleView.onEmpty();
                }
            }


        } else if (response instanceof ReviewCircleCheckItemBean) {//复诊项目显示
            ReviewCircleCheckItemBean circleCheckItemBean = (ReviewCircleCheckItemBean) response;
            if (TextUtils.equals(circleCheckItemBean.getResultJson().getMsgCode(), "BS191")) {
                circleView.onCheckItemLoaded(circleCheckItemBean.getResultJson().getData());
            } else {
                circleView.onNoData();
            }
        } else if (response instanceof ReviewCircleSendBean) {//复诊详情界面的复诊界面
            ReviewCircleSendBean circleSendBean = (ReviewCircleSendBean) response;
            // On BS192 the send result data goes to onCircleSent; any other code calls
            // onRequestStart.
            if (TextUtils.equals(circleSendBean.getResultJson().getMsgCode(), "BS192")) {
                circleView.onCircleSent(circleSendBean.getResultJson().getData());
            } else {
                circleView.onRequestStart();
            }
        } else if (response instanceof ReviewDetailListBean) {
            ReviewDetailListBean detailListBean = (ReviewDetailListBean) response;
            // On BS196 the detail list data is delivered; any other code only ends the refresh.
            if (TextUtils.equals(detailListBean.getResultJson().getMsgCode(), "BS196")) {
                detailView.onDetailListLoaded(detailListBean.getResultJson().getData());
            } else {
                detailView.onRefreshFinish();
            }
        } else if (response instanceof ReviewDeleteBean) {
            ReviewDeleteBean reviewDeleteBean = (ReviewDeleteBean) response;
            // The whole result JSON is passed on, so telling success from failure is left to the
            // view.
            circleView.onDeleted(reviewDeleteBean.getResultJson());
        }

    }

    @Override
    public void onFail(String url) {
        // If the screen is ReviewCircleSendActivity and the failed url is saveOrUpdate, the
        // inherited handling is skipped so the screen can report it itself. Every other url and
        // screen gets the inherited handling.
        if (context instanceof ReviewCircleSendActivity) {//手动显示发送复诊申请的请求失败
            if (!TextUtils.equals("/cim-advice-gwy/doctor/recheck/saveOrUpdate", url)) {
                super.onFail(url);
            }
        } else {
            super.onFail(url);
        }

        // Only the first non-null view is notified, checked in the order message, comment, circle,
        // detail, approval. Because each constructor sets one view, this reaches the presenter's
        // own view.
        if (messageView != null) {
            messageView.onFail(url);
        } else if (commentView != null) {
            commentView.onFail(url);
        } else if (circleView != null) {
            circleView.onFail(url);
        } else if (detailView != null) {
            detailView.onFail(url);
        } else if (approvalView != null) {
            approvalView.onFail(url);
        }
    }

    @Override
    public void onSysFail(int errorNo, String url) {
        // This uses the same skip rule as onFail, applied to system failures with an error number.
        if (context instanceof ReviewCircleSendActivity) {//手动显示发送复诊申请的请求失败
            if (!TextUtils.equals("/cim-advice-gwy/doctor/recheck/saveOrUpdate", url)) {
                super.onSysFail(errorNo, url);
            }
        } else {
            super.onSysFail(errorNo, url);
        }
        // The views are checked in the same order as onFail, so only the single configured view is
        // told.
        if (messageView != null) {
            messageView.onSysFail(errorNo, url);
        } else if (commentView != null) {
            commentView.onSysFail(errorNo, url);
        } else if (circleView != null) {
            circleView.onSysFail(errorNo, url);
        } else if (detailView != null) {
            detailView.onSysFail(errorNo, url);
        } else if (approvalView != null) {
            approvalView.onSysFail(errorNo, url);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
