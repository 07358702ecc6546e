/*
 * Carries the single plan cid used to request the comment list of a claimed review, inside a
 * nested JsonData. Both constructors forward to BaseRequestBean.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：复查认领评论列表的bean类<br>
 */
public class ReviewCommentListReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public ReviewCommentListReqBean() {
	}

	public ReviewCommentListReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, built as bean.new JsonData(). checkCid is null until it is set.
	 */
	public class JsonData {
		/**
		 * 计划cid
		 **/
		private String checkCid;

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
	}

}
