/*
 * Carries the payload for claiming a review plan: the plan's checkCid and the logged-in doctor's
 * cid and name, in a nested JsonData attached with setJsonData. Both constructors forward to
 * BaseRequestBean.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：复查认领的请求bean类<br>
 */
public class ReviewApprovalReqBean extends BaseRequestBean {
	private JsonData jsonData;

	public ReviewApprovalReqBean(Context context) {
		super(context);
	}

	public ReviewApprovalReqBean() {
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, created as bean.new JsonData(). All three fields are null until they are set.
	 */
	public class JsonData {
		/**
		 * Plain strings stored as given, with no format or emptiness check.
		 */
		private String checkCid;
		private String docCid;
		private String docName;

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
		 * 登录医生cid
		 **/
		public String getDocCid() {
			return docCid;
		}

		/**
		 * 登录医生cid
		 **/
		public void setDocCid(String docCid) {
			this.docCid = docCid;
		}

		/**
		 * 登录医生姓名
		 **/
		public String getDocName() {
			return docName;
		}

		/**
		 * 登录医生姓名
		 **/
		public void setDocName(String docName) {
			this.docName = docName;
		}
	}
}
