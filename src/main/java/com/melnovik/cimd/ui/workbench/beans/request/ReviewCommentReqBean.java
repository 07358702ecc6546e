/*
 * Carries a comment posted on a claimed review: the plan's checkCid, the commenting doctor's cid
 * and the comment text, in a nested JsonData. Both constructors forward to BaseRequestBean.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：复查认领发布评论的请求bean类<br>
 */
public class ReviewCommentReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public ReviewCommentReqBean() {
	}

	public ReviewCommentReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, created as bean.new JsonData(). All three strings are stored as given, with no
	 * length or emptiness check.
	 */
	public class JsonData {
		private String checkCid;
		private String docCid;
		private String checkContent;

		/**
		 * 计划cid
		 **/
		public String getCheckCid() {
			return checkCid;
		}

		/**
		 * 计划cid
		 **/
		public void setCheckCid(String checkCid) {
			this.checkCid = checkCid;
		}

		/**
		 * 评论人cid
		 **/
		public String getDocCid() {
			return docCid;
		}

		/**
		 * 评论人cid
		 **/
		public void setDocCid(String docCid) {
			this.docCid = docCid;
		}

		/**
		 * 评论内容
		 **/
		public String getCheckContent() {
			return checkContent;
		}

		/**
		 * 评论内容
		 **/
		public void setCheckContent(String checkContent) {
			this.checkContent = checkContent;
		}
	}

}
