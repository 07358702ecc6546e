package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 通讯录请求参数bean
 */
public class WorkContactsReqBean extends BaseRequestBean {

	private JsonData jsonData;

	/**
	 * Gets the value of jsonData.
	 *
	 * @return the jsonData
	 */
	public JsonData getJsonData() {
		return jsonData;
	}

	/**
	 * Sets the jsonData.
	 *
	 * <p>You can use getJsonData() to get the value of jsonData
	 * </p>
	 *
	 * @param jsonData jsonData
	 */
	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Not static. It needs an enclosing WorkContactsReqBean to be created and holds a reference to
	 * it.
	 */
	public class JsonData {
		/**
		 * @field accountCid 当前账号的cid
		 */
		private String accountCid;

		/**
		 * @field accountType 当前账号的类型 1 医生 2 患者
		 */
		private int accountType;

		/**
		 * @field contactType 删除的通讯录的类型 1所有 2个案 3患者
		 */
		private int contactType;

		/**
		 * accountType begins as AppConstants.ACCOUNT_TYPE. A later setAccountType call overrides
		 * it.
		 */
		public JsonData() {
			setAccountType(AppConstants.ACCOUNT_TYPE);
		}

		public String getAccountCid() {
			return accountCid;
		}

		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}

		public int getContactType() {
			return contactType;
		}

		/**
		 * If never set, contactType is 0, which is none of the documented values 1, 2 and 3.
		 */
		public void setContactType(int contactType) {
			this.contactType = contactType;
		}

		public int getAccountType() {
			return accountType;
		}

		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}
	}
}
