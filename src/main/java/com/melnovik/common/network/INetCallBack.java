/*
 * Contract through which HttpRequestHandler reports a parsed result, a failure message or a status
 * code.
 */
package com.melnovik.common.network;

public interface INetCallBack {

	/**
	 * 返回正确
	 */
	public void onSuccess(Object result);

	/**
	 * 返回错误
	 */
	public void onFail(String fail);

	/**
	 * 其它状态
	 */
	public void onSysFail(int status);

}
