/*
 * Abstract callback that brings consultation results to a screen. These results are image-text
 * consult lists, problem details, free-consult details, answer lists, plain messages, an empty
 * state, and the outcomes of deleting a reply, commenting and adding a report. Every method has an
 * empty body, so a subclass overrides only the results its screen shows, and any other result is
 * dropped without effect.
 */
package com.melnovik.cimd.ui.homepage.activitys.callbacks;

import com.melnovik.cimd.ui.homepage.beans.FreeConsultDetailsDataBean;
import com.melnovik.cimd.ui.homepage.beans.response.AddReportResBean;
import com.melnovik.cimd.ui.homepage.beans.response.CommentResBean;
import com.melnovik.cimd.ui.homepage.beans.response.DelectReplyResBean;
import com.melnovik.cimd.ui.homepage.beans.response.MyAnswerBean;
import com.melnovik.cimd.ui.homepage.beans.response.PatientImgTextConsultListResBean;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemDetailsData;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * 会诊回调
 */
public abstract class ConsultCallback implements BaseUICallBack{

	public void showImgTextConsultList(
			PatientImgTextConsultListResBean patientImgTextConsultListResBean) {
		
	}

	public void showProblemDetails(ProblemDetailsData problemDetailsData) {

	}

	public void showMessage(String message) {

	}

	/**
	 * This base does nothing with the list, so an overriding method must handle a null or empty
	 * list itself.
	 */
	public void showMyAnswers(List<MyAnswerBean> consultAnswerList) {
		
	}

	public void showFreeConsultDetails(FreeConsultDetailsDataBean freeConsultDetailsDataBean) {

	}
	
    /**
     * Carries no payload, so the overriding code alone decides what an empty result looks like on
     * screen.
     */
    public void showEmpty(){};

	/**
	 * 删除会诊回复
	 * @param delectReplyResBean
     */
	public void showDeleteReply(DelectReplyResBean delectReplyResBean) {

	}

	/**
	 * 回复评论
	 * @param commentResBean
     */
	public void showComment(CommentResBean commentResBean) {

	}

	/**
	 * 添加报告
	 * @param addReportResBean
     */
	public void showAddReport(AddReportResBean addReportResBean) {

	}
}
