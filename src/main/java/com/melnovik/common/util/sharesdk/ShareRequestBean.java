/*
 * Request body for reporting a share action: accountType at the top level plus a nested JsonData
 * holding account, app version, share data type, platform, URL, action and record id. JsonData
 * exposes setters only, so nothing in this class reads its fields back.
 */
package com.melnovik.common.util.sharesdk;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 分享记录上报请求（/cim-common-gwy/user/shareDataRecord）
 */
public class ShareRequestBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Independent of JsonData.accountType; each must be set on its own.
	 */
	private int accountType;

	private JsonData jsonData;

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Nested payload object stored in jsonData; its eight fields can only be written.
	 */
	public static class JsonData {
		private String accountCid;
		private int accountType;
		private String appVersion;
		private int shareDataType;
		private int sharePlatformType;
		private String shareDataUrl;
		private int actionType;
		private String shareRecordCid;

		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}

		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}

		public void setShareDataType(int shareDataType) {
			this.shareDataType = shareDataType;
		}

		public void setSharePlatformType(int sharePlatformType) {
			this.sharePlatformType = sharePlatformType;
		}

		public void setShareDataUrl(String shareDataUrl) {
			this.shareDataUrl = shareDataUrl;
		}

		public void setActionType(int actionType) {
			this.actionType = actionType;
		}

		public void setShareRecordCid(String shareRecordCid) {
			this.shareRecordCid = shareRecordCid;
		}
	}
}
