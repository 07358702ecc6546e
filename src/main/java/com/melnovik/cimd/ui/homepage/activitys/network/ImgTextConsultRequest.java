/*
 * Issues the image-and-text consultation requests (list, detail, reply, my replies, card detail,
 * card and reply deletion, like, appended comment, report) and relays results to a
 * ConsultCallback. Every request method does the same two steps. It calls buildRequestParams with
 * the token, the bean and the field context, then ConnectSersvice.instance().connectService with
 * this object as the callback, the response class and a gateway path. onComplete chooses the
 * listener method by the runtime class of the response, so the class named in a request decides
 * which branch handles its reply. Failures go to the base class first and then to the listener
 * unchanged.
 */
package com.melnovik.cimd.ui.homepage.activitys.network;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.beans.request.AddReportReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.CommentReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.DelectCardReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.DelectReplyReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.EncourageReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.FreeConsultDetailsReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.MyAnswerReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.PatientImgTextConsultListReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.AddReportResBean;
import com.melnovik.cimd.ui.homepage.beans.response.CommentResBean;
import com.melnovik.cimd.ui.homepage.beans.response.DelectCardResBean;
import com.melnovik.cimd.ui.homepage.beans.response.DelectReplyResBean;
import com.melnovik.cimd.ui.homepage.beans.response.EncourageResBean;
import com.melnovik.cimd.ui.homepage.beans.response.FreeConsultDetailsResBean;
import com.melnovik.cimd.ui.homepage.beans.response.MyAnswerResBean;
import com.melnovik.cimd.ui.homepage.beans.response.PatientImgTextConsultListResBean;
import com.melnovik.cimd.ui.workbench.beans.request.PatientImgTextDetailsReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.PatientImgTextReplyReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemDetailsResBean;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemReplyResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.StringUtil;

/**
 * 图文咨询请求网络
 */
public class ImgTextConsultRequest extends BaseUiCallBack {
    /**
     * Set once in the constructor; every request method uses it, and getContext returns it.
     */
    private Context context;
    /**
     * Receives every parsed result and every failure. It is dereferenced without a check, so it
     * must be non-null when a response arrives.
     */
    private ConsultCallback listener;

    public ImgTextConsultRequest(Context context, ConsultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 请求成功后对该方法进行实例化，并分发到ConsultCallBack中进行数据设置等相关操作
     *
     * @param object 泛型对象
     */
    @Override
    public void onComplete(Object object) {
        // Classes with no branch here, such as DelectCardResBean from deleteCard and
        // EncourageResBean from encourage, are ignored. Those two calls therefore reach the
        // listener only through onFail or onSysFail.
        if (object instanceof PatientImgTextConsultListResBean) {
            PatientImgTextConsultListResBean resBean = (PatientImgTextConsultListResBean) object;
            listener.showImgTextConsultList(resBean);
        } else if (object instanceof FreeConsultDetailsResBean) {
            FreeConsultDetailsResBean resBean = (FreeConsultDetailsResBean) object;
            // The msgCode is compared with equals, so getResultJson() and getMsgCode() must be
            // non-null here. Code BE128 yields showEmpty; any other code passes only the data
            // object to showFreeConsultDetails.
            if (resBean.getResultJson().getMsgCode().equals("BE128")) {
                listener.showEmpty();
            } else {
                listener.showFreeConsultDetails(resBean.getResultJson().getData());
            }
        } else if (object instanceof CommentResBean) {
            CommentResBean commentResBean = (CommentResBean) object;
            listener.showComment(commentResBean);
        } else if (object instanceof DelectReplyResBean) {
            DelectReplyResBean delectReplyResBean = (DelectReplyResBean) object;
            listener.showDeleteReply(delectReplyResBean);
        } else if (object instanceof AddReportResBean) {
            AddReportResBean resBean= (AddReportResBean) object;
            listener.showAddReport(resBean);
        } else if (object instanceof MyAnswerResBean)
        {
            MyAnswerResBean resBean = (MyAnswerResBean) object;
            // Only the myReplyList inside the data is forwarded, not the whole bean.
            listener.showMyAnswers(resBean.getResultJson().getData().getMyReplyList());
        }else if (object instanceof ProblemDetailsResBean) {
            ProblemDetailsResBean problemDetailsResBean = (ProblemDetailsResBean) object;
            // Only msgCode BS230 shows the details. Any other code is reported as onSysFail with
            // errCode 0 and the detail path, so the listener handles it the same way as a failed
            // detail request.
            if(StringUtil.isEquals(problemDetailsResBean.getResultJson().getMsgCode(), "BS230"))
                listener.showProblemDetails(problemDetailsResBean.getResultJson().getData());
            else
                listener.onSysFail(0, "/cim-kfb-gwy/freeConsult/detail");
        }  else if (object instanceof ProblemReplyResBean) {
            // BS233 sends only the new reply's replyCid to showMessage. Other codes go to
            // onSysFail with errCode 0 and the reply path.
            ProblemReplyResBean problemReplyResBean = (ProblemReplyResBean) object;
            //判断请求的状态码，加载相应的操作
            if(StringUtil.isEquals(problemReplyResBean.getResultJson().getMsgCode(), "BS233"))
                listener.showMessage(problemReplyResBean.getResultJson().getData().getReplyCid());
            else
                listener.onSysFail(0, "/cim-kfb-gwy/freeConsult/reply");
        }
    }

    /**
     * 处理请求失败
     *
     * @param url 请求的url地址
     */
    @Override
    public void onFail(String url) {
        // super runs before the listener, so the base class's handling always happens first and
        // the listener's reaction follows it.
        super.onFail(url);
        listener.onFail(url);
    }

    /**
     * 处理请求错误
     *
     * @param errCode 错误码
     * @param url     请求的url地址
     */
    @Override
    public void onSysFail(int errCode, String url) {
        // Same order as onFail: base handling first, then the listener with the unchanged errCode
        // and url.
        super.onSysFail(errCode, url);
        listener.onSysFail(errCode, url);
    }

    /**
     * 网络请求，获取图文咨询列表
     *
     * @param token
     * @param bean
     */
    public void loadConsultList(String token, PatientImgTextConsultListReqBean bean) {
        // This posts to the same freeConsult list path as HomePageRequest.loadFreeConsultList. It
        // parses into PatientImgTextConsultListResBean, so here the reply lands in
        // showImgTextConsultList.
        HttpRequestParams requestParams = buildRequestParams(token, context, bean);
        ConnectSersvice.instance().connectService(requestParams, this, PatientImgTextConsultListResBean.class, context, "",
                "/cim-kfb-gwy/freeConsult/list");
    }

    /**
     * 网络请求，获取图文详情
     *
     * @param token
     * @param bean
     */
    public void loadConsultDetails(String token, PatientImgTextDetailsReqBean bean) {
        HttpRequestParams requestParams = buildRequestParams(token, context, bean);
        // The result is parsed into ProblemDetailsResBean, and the BS230 check in onComplete
        // decides between showProblemDetails and onSysFail.
        ConnectSersvice.instance().connectService(requestParams, this, ProblemDetailsResBean.class, context, "",
                "/cim-kfb-gwy/freeConsult/detail");
    }

    /**
     * 网络请求，提交答复
     *
     * @param token
     * @param bean
     */
    public void submitProblemReply(String token, PatientImgTextReplyReqBean bean) {
        HttpRequestParams requestParams = buildRequestParams(token, context, bean);
        // The result is parsed into ProblemReplyResBean, and the BS233 check in onComplete decides
        // between showMessage and onSysFail.
        ConnectSersvice.instance().connectService(requestParams, this, ProblemReplyResBean.class, context, "",
                "/cim-kfb-gwy/freeConsult/reply");
    }

    /**
     * 网络请求，我的回复列表
     */
    public void loadMyAnswers(String token, MyAnswerReqBean reqBean)
    {
        HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
        ConnectSersvice.instance().connectService(requestParams, this, MyAnswerResBean.class, context, "",
                "/cim-kfb-gwy/card/queryMyReplyList");
    }

    /**
     * 网络请求-卡片详情
     */
    public void loadCardDetails(String token, FreeConsultDetailsReqBean reqBean) {
        HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
        // The result is parsed into FreeConsultDetailsResBean, and the BE128 check in onComplete
        // decides between showEmpty and showFreeConsultDetails.
        ConnectSersvice.instance().connectService(requestParams, this, FreeConsultDetailsResBean.class, context, "",
                "/cim-kfb-gwy/card/cardDetail");
    }

    /**
     * 删除卡片网络请求
     */
    public void deleteCard(String token, DelectCardReqBean reqBean) {
        HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
        // DelectCardResBean has no onComplete branch, so a successful deletion produces no
        // listener call.
        ConnectSersvice.instance().connectService(requestParams, this, DelectCardResBean.class, context, "",
                "/cim-kfb-gwy/card/deleteCard");
    }

    /**
     * 删除回复网络请求
     *
     * @param token
     * @param reqBean
     */
    public void deleteReply(String token, DelectReplyReqBean reqBean) {
        HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
        ConnectSersvice.instance().connectService(requestParams, this, DelectReplyResBean.class, context, "",
                "/cim-kfb-gwy/reply/deleteReply");
    }

    /**
     * 点赞/取消赞
     *
     * @param token
     * @param reqBean
     */
    public void encourage(String token, EncourageReqBean reqBean) {
        HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
        // EncourageResBean likewise has no onComplete branch, so only failures of this call reach
        // the listener.
        ConnectSersvice.instance().connectService(requestParams, this, EncourageResBean.class, context, "",
                "/cim-kfb-gwy/encourage/encourageOperate");
    }

    /**
     * 追加评论
     *
     * @param token
     * @param reqBean
     */
    public void appendComment(String token, CommentReqBean reqBean) {
        HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
        ConnectSersvice.instance().connectService(requestParams, this, CommentResBean.class, context, "",
                "/cim-kfb-gwy/reply/appendReply");
    }

    /**
     * 添加报告
     *
     * @param token
     * @param reqBean
     */
    public void addReport(String token,AddReportReqBean reqBean)
    {
        HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
        ConnectSersvice.instance().connectService(requestParams, this, AddReportResBean.class, context, "",
                "/cim-kfb-gwy/report/appendReport");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
