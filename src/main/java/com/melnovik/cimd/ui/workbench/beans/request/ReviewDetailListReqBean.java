/*
 * Carries the query for an unpublished review plan's details: the patient's cid, the logged-in
 * doctor's cid and the sickness kind cid. These sit in a nested JsonData attached with
 * setJsonData. Both constructors forward to BaseRequestBean.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：未发布的复查计划详细信息的请求bean类<br>
 */
public class ReviewDetailListReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public ReviewDetailListReqBean(Context context) {
		super(context);
	}

	public ReviewDetailListReqBean() {
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Non-static inner class, so it is created through a bean as bean.new JsonData(). Each cid
	 * stays null until its setter runs.
	 */
	public class JsonData {


		/**
		 * 患者cid 
		 **/
		private String patientCid;

		/**
		 * 登录医生cid
		 **/
		private String docCid;

		/**
		 * 病种cid
		 **/
		private String sicknessKindCid;

		/**
		 * 患者CID
		 **/
		public String getPatientCid() {
			return patientCid;
		}

		/**
		 * 患者CID
		 **/
		public void setPatientCid(String patientCid) {
			this.patientCid = patientCid;
		}

		/**
		 * 登录医生CID
		 **/
		public String getDocCid() {
			return docCid;
		}

		/**
		 * 登录医生CID
		 **/
		public void setDocCid(String docCid) {
			this.docCid = docCid;
		}

		/**
		 * 病种CID
		 **/
		public String getSicknessKindCid() {
			return sicknessKindCid;
		}

		/**
		 * 病种CID
		 **/
		public void setSicknessKindCid(String sicknessKindCid) {
			this.sicknessKindCid = sicknessKindCid;
		}
	}
}
