/*
 * Adds an app code and the account to the common request fields of the checkserver base bean. The
 * Context constructor fills the account from CachedSession, the terminal code from CommonConstants
 * and ts from a random number. The no-argument constructor leaves all of these unset, and appCode
 * then keeps its default.
 */
package com.melnovik.cimd.ui;

import android.content.Context;

import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.StringUtil;

/**
 * 请求报文公共部分：在终端编码、ts、摘要之外加上账号与应用编码，
 * 摘要为 account+ts+imeiuuid+appCode+盐值 的MD5
 */
public class BaseRequestBean extends com.melnovik.common.network.checkserver.BaseRequestBean {

	private static final long serialVersionUID = 1L;
	private String appCode = "cim";
	private String account;

	public BaseRequestBean() {
	}

	/**
	 * 以当前登录账号和终端编码填充
	 */
	public BaseRequestBean(Context context) {
		account = CachedSession.getAccount(context);
		setImeiuuid(CommonConstants.getImei(context));
		setTs(StringUtil.getRandomNum());
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
