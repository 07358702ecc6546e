/*
 * Holds the integer result code shared by response beans; a code that was never set reads as 0,
 * which is not the success value.
 */
package com.melnovik.cimd.ui;

import java.io.Serializable;

/**
 * 返回报文公共部分，resultCode为100时成功
 */
public class BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
