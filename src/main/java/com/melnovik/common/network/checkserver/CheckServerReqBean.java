/*
 * Request bean for the login-status check; it adds account, account type, app code and role digest
 * to what BaseRequestBean carries.
 */
package com.melnovik.common.network.checkserver;

/**
 * 描述：登录状态检查请求，摘要为 account+ts+imeiuuid+appCode+digestRole
 */
public class CheckServerReqBean extends BaseRequestBean {

	/**
	 * Fixed version id for Java serialization of this bean.
	 */
	private static final long serialVersionUID = 1L;
	private String account;
	private int accountType;
	private String appCode;
	private String digestRole;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getDigestRole() {
		return digestRole;
	}

	public void setDigestRole(String digestRole) {
		this.digestRole = digestRole;
	}
}
