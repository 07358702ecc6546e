/*
 * Carries the payload for deleting a contact group: who deletes it, which group, and the user's
 * type, inside a nested JsonData attached with setJsonData. Only the implicit no-argument
 * constructor exists, and it calls BaseRequestBean's no-argument constructor.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：删除联系人分组请求bean类<br>
 */
public class ContactsGroupDelReqBean extends BaseRequestBean {
	
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Inner class, so it is built as bean.new JsonData(). userType is a primitive int and reads 0
	 * until it is set.
	 */
	public class JsonData {

		/**
		 * 删除者cid 
		 **/
		private String userCid;
		
		/**
		 * 删除分组cid
		 **/
		private String groupCid;
		
		/**
		 * 用户类型
		 **/
		private int userType;

		/**
		 * 删除者cid
		 **/
		public String getUserCid() {
			return userCid;
		}

		/**
		 * 删除者cid
		 **/
		public void setUserCid(String userCid) {
			this.userCid = userCid;
		}

		/**
		 * 删除分组cid
		 **/
		public String getGroupCid() {
			return groupCid;
		}

		/**
		 * 删除分组cid
		 **/
		public void setGroupCid(String groupCid) {
			this.groupCid = groupCid;
		}

		/**
		 * 用户类型
		 **/
		public int getUserType() {
			return userType;
		}

		/**
		 * 用户类型
		 **/
		public void setUserType(int userType) {
			this.userType = userType;
		}
	}
	
}
