/*
 * Builds a signature from the request's account, ts, imeiuuid and appCode values in that order,
 * followed by a fixed suffix.
 */
package com.melnovik.cimd.utils;

import com.melnovik.cimd.ui.BaseRequestBean;

public class SignatureUtil {
	public static String buildSignature(BaseRequestBean baseRequestBean) {
		String signature = baseRequestBean.getAccount() + baseRequestBean.getTs() + baseRequestBean.getImeiuuid() + baseRequestBean.getAppCode() + "SIGN_SALT_PLACEHOLDER";
		return signature;
	}
}
