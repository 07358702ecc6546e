/*
 * Serializable pair that holds a check request bean and the callback meant to receive its result;
 * it only stores and returns the two references.
 */
package com.melnovik.common.network.checkserver;

import java.io.Serializable;

public class CheckBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private CheckCallBack checkCallBack;
	private CheckServerReqBean checkServerReqBean;

	public CheckCallBack getCheckCallBack() {
		return checkCallBack;
	}

	public void setCheckCallBack(CheckCallBack checkCallBack) {
		this.checkCallBack = checkCallBack;
	}

	public CheckServerReqBean getCheckServerReqBean() {
		return checkServerReqBean;
	}

	public void setCheckServerReqBean(CheckServerReqBean checkServerReqBean) {
		this.checkServerReqBean = checkServerReqBean;
	}

}
