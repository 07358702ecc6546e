/*
 * Request body about another account. JsonData records the requesting account's cid and type, the
 * target account's cid and type, an IM user name, a full-or-incremental flag and a free-form
 * property map, and the outer bean wraps it. Creating a JsonData presets the requesting type from
 * AppConstants.ACCOUNT_TYPE, so only the other fields need to be set.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.Map;

public class UserInfoReqBean extends BaseRequestBean {

	private JsonData jsonData;

	public UserInfoReqBean() {

	}

	/**
	 * Passes the Context to BaseRequestBean's constructor. The no-argument constructor above
	 * relies instead on BaseRequestBean's default constructor.
	 */
	public UserInfoReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Non-static inner class, so it needs an enclosing instance to be created, as in bean.new
	 * JsonData(), and each instance keeps a reference to that bean.
	 */
	public class JsonData {

		/**
		 * @field accountCid 当前账号的cid
		 */
		private String accountCid;

		/**
		 * @field accountType 当前账号的类型 1 医生 2 患者
		 */
		private Integer accountType;
		/**
		 * @field accountToCid 获取账号的cid
		 */
		private String accountToCid;

		/**
		 * 1医生 2患者
		 */
		private Integer accountToType;

		private String imUserName;

		/**
		 * 获取列表状态 1全量 2增量
		 */
		private Integer reqType;

		/**
		 * The values are typed Object, so any type can be stored. The map is kept as given, not
		 * copied.
		 */
		private Map<String, Object> propertyMap;

		/**
		 * Presets accountType. A later setAccountType call overrides it, and setAccountType(null)
		 * clears it.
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

		public Integer getAccountType() {
			return accountType;
		}

		public void setAccountType(Integer accountType) {
			this.accountType = accountType;
		}

		public String getAccountToCid() {
			return accountToCid;
		}

		public void setAccountToCid(String accountToCid) {
			this.accountToCid = accountToCid;
		}

		public Integer getAccountToType() {
			return accountToType;
		}

		public void setAccountToType(Integer accountToType) {
			this.accountToType = accountToType;
		}

		public String getImUserName() {
			return imUserName;
		}

		public void setImUserName(String imUserName) {
			this.imUserName = imUserName;
		}

		/**
		 * Like the other Integer fields apart from accountType, this stays null until set, whereas
		 * an int field would read 0.
		 */
		public Integer getReqType() {
			return reqType;
		}

		public void setReqType(Integer reqType) {
			this.reqType = reqType;
		}

		public Map<String, Object> getPropertyMap() {
			return propertyMap;
		}

		public void setPropertyMap(Map<String, Object> propertyMap) {
			this.propertyMap = propertyMap;
		}
	}
}
