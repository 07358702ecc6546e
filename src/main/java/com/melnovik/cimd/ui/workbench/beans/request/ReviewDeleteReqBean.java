/*
 * Carries the plan cid for withdrawing a check plan, in a nested JsonData. Only the Context
 * constructor is declared, so no no-argument constructor exists and every instance needs a
 * Context.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：撤销检查列表的请求bean类<br>
 */
public class ReviewDeleteReqBean extends BaseRequestBean {
	private JsonData jsonData;

	public ReviewDeleteReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, created as bean.new JsonData().
	 */
	public class JsonData {
		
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
