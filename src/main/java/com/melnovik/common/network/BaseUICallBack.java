/*
 * Failure callbacks carrying a status code or the name of the failed method.
 */
package com.melnovik.common.network;

public interface BaseUICallBack {

    public void onSysFail(int code, String methodName);

    public void onFail(String methodName);

}
