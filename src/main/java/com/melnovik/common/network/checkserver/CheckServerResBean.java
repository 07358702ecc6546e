/*
 * Serializable response of the login-status check, holding only an integer result code.
 */
package com.melnovik.common.network.checkserver;

import java.io.Serializable;

/**
 * 描述：登录状态检查返回
 */
public class CheckServerResBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
