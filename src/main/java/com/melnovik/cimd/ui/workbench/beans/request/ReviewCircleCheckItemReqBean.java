/*
 * Carries the query for fetching a review circle's check list. It holds the logged-in doctor's cid
 * and the cids of the sickness kind, patient and stage, in a nested JsonData. A JsonData is built
 * from a bean instance, given the four cids and attached with setJsonData. The constructors only
 * forward to BaseRequestBean.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：复查圈获取检查列表的请求bean类<br>
 */
public class ReviewCircleCheckItemReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public ReviewCircleCheckItemReqBean(Context context) {
		super(context);
	}

	public ReviewCircleCheckItemReqBean() {
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Non-static inner class, so it needs an enclosing bean, as bean.new JsonData(). Any cid left
	 * unset stays null.
	 */
	public class JsonData {

		/**
		 * 登录医生cid
		 **/
		private String docCid;

		/**
		 * 病种cid
		 **/
		private String sicknessKindCid;
		
		/**
		 * 患者cid
		 **/
		private String patientCid;
		
		/**
		 * 期别cid
		 **/
		private String stageCid;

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
		 * 病种cid
		 **/
		public String getSicknessKindCid() {
			return sicknessKindCid;
		}

		/**
		 * 病种cid
		 **/
		public void setSicknessKindCid(String sicknessKindCid) {
			this.sicknessKindCid = sicknessKindCid;
		}

		/**
		 * 患者cid
		 **/
		public String getPatientCid() {
			return patientCid;
		}

		/**
		 * 患者cid
		 **/
		public void setPatientCid(String patientCid) {
			this.patientCid = patientCid;
		}

		/**
		 * 期别cid
		 **/
		public String getStageCid() {
			return stageCid;
		}

		/**
		 * 期别cid
		 **/
		public void setStageCid(String stageCid) {
			this.stageCid = stageCid;
		}

	}

}
