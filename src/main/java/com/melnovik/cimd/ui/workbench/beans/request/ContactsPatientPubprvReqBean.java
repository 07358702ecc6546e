/*
 * Carries the payload that sets a patient's public or private state for a doctor: the state value
 * plus the doctor's and patient's cids, inside a nested JsonData. Only the implicit no-argument
 * constructor exists.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：设置患者公开与未公开请求bean类<br>
 */
public class ContactsPatientPubprvReqBean extends BaseRequestBean {
	
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, created as bean.new JsonData(). pubState is an int and reads 0 until it is set.
	 */
	public class JsonData {
		
		/**
		 * 公开状态
		 **/
		private int pubState;
		
		/**
		 * 医生cid
		 **/
		private String docUserCid;

		/**
		 * 患者cid
		 **/
		private String patUserCid;
		

		/**
		 * 公开状态
		 **/
		public int getPubState() {
			return pubState;
		}

		/**
		 * 公开状态
		 **/
		public void setPubState(int pubState) {
			this.pubState = pubState;
		}

		/**
		 * 医生cid
		 **/
		public String getDocUserCid() {
			return docUserCid;
		}

		/**
		 * 医生cid
		 **/
		public void setDocUserCid(String docUserCid) {
			this.docUserCid = docUserCid;
		}

		/**
		 * 患者cid
		 **/
		public String getPatUserCid() {
			return patUserCid;
		}

		/**
		 * 患者cid
		 **/
		public void setPatUserCid(String patUserCid) {
			this.patUserCid = patUserCid;
		}
	}
	
}
