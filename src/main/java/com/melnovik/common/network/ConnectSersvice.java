/*
 * Builds request URLs and wraps a UICallBack in an INetCallBack, then hands each request to a
 * fresh HttpRequestHandler so callers get results and failures through the UI callback. The first
 * connectService forms the URL from the server constant, path and method name, and turns certain
 * server status codes into app-wide broadcasts. The second takes a full URL and forwards every
 * status code unchanged. connectServiceUploadFile sends a multipart request. All callers share one
 * lazily created instance that holds no other state.
 */
package com.melnovik.common.network;

import android.content.Context;
import android.content.Intent;

import com.melnovik.common.network.checkserver.CheckServerConnect;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ConnectSersvice {

    private static ConnectSersvice CONNECTSERVICESINGLE = null;

    /**
     * Created on the first call and returned unchanged afterwards; the class keeps no per-request
     * state, so sharing one instance is enough.
     */
    public static ConnectSersvice instance() {

        if (CONNECTSERVICESINGLE == null) {
            CONNECTSERVICESINGLE = new ConnectSersvice();
        }
        return CONNECTSERVICESINGLE;
    }

    /**
     * 发起请求
     * 
     * @param params
     *            请求参数
     * @param callback
     *            回调接口
     * @param cls
     *            返回值class
     * @param context
     *            上下文
     * @param path
     *            请求路径
     * @param methodName
     *            请求方法名
     */
    public <T> void connectService(HttpRequestParams params, final UICallBack callback, final Class<T> cls, final Context context, final String path, final String methodName) {
        String httpUrl;
        // Verification-code requests go to the SMS server address as it stands, so path and
        // methodName play no part in that URL.
        if (params.isVerifyCode()) {
            httpUrl = CommonConstants.SMS_SERVER;
        } else {
            // No separator is added between the parts: path "user/" and methodName "login" give
            // SERVER + "user/login".
            httpUrl = new StringBuilder(String.valueOf(CommonConstants.SERVER)).append(path).append(methodName).toString();
        }

        HttpRequestHandler httpRequestHandler = new HttpRequestHandler();
        INetCallBack netBack = new INetCallBack() {

            @Override
            public void onSuccess(Object object) {
                callback.onComplete(object);
            }

            @Override
            public void onFail(String str) {
                // The handler's failure text is dropped; the UI callback only learns which method
                // failed.
                callback.onFail(methodName);
            }

            @Override
            public void onSysFail(int code) {
                // A check-server request always reports its code to the callback here, before the
                // switch below runs.
                if (CheckServerConnect.CHECK_SERVER_URL.equals(methodName)) {
                    callback.onSysFail(code, methodName);
                }
                // Codes 132, 356, 228 and 108 are not passed to the callback; instead they are
                // announced as a broadcast whose action equals the app's package name, when it is
                // one of the two packages checked.
                switch (code) {
                case 132:
                case 356:
                case 228:
                case 108:
                    // With a null context nothing is sent, and the caller gets no notice of the
                    // code.
                    if (null != context) {
                        Intent intent = new Intent();
                        if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimd")) {
                            intent.setAction("com.melnovik.cimd");
                        } else if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimp")) {
                            intent.setAction("com.melnovik.cimp");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.sendBroadcast(intent);
                    }
                    break;
                // Code 612 follows the same route, but the action is the package name followed by
                // ".disable".
                case 612:
                    if (null != context) {
                        Intent intent = new Intent();
                        if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimd")) {
                            intent.setAction("com.melnovik.cimd.disable");
                        } else if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimp")) {
                            intent.setAction("com.melnovik.cimp.disable");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.sendBroadcast(intent);
                    }
                    break;
                // Every other code reaches the callback, including 0, which the handler reports
                // when a reply without resultCode fails to parse.
                default:
                    callback.onSysFail(code, methodName);
                    break;
                }
            }
        };
        httpRequestHandler.doHttpJSONRequest(params, netBack, cls, context, httpUrl);
    }

    /**
     * Sends to requestUrl exactly as given, with no code-to-broadcast handling, and passes that
     * URL where the other overload passes the method name.
     */
    public <T> void connectService(HttpRequestParams params, final UICallBack callback, final Class<T> cls, final Context context, final String requestUrl) {

        HttpRequestHandler httpRequestHandler = new HttpRequestHandler();
        INetCallBack netBack = new INetCallBack() {

            @Override
            public void onSuccess(Object object) {
                callback.onComplete(object);
            }

            @Override
            public void onFail(String str) {
                callback.onFail(requestUrl);
            }

            @Override
            public void onSysFail(int code) {
                callback.onSysFail(code, requestUrl);
            }
        };
        httpRequestHandler.doHttpJSONRequest(params, netBack, cls, context, requestUrl);
    }

    /**
     * 上传文件
     */
    public <T> void connectServiceUploadFile(HttpRequestParams params, Map<String, List<File>> fileMap, final UICallBack callback, final Class<T> cls, final String requestUrl) {
        // Failures hand the handler's message text on to onFail rather than a URL, and status
        // codes are not forwarded to the callback.
        HttpRequestHandler httpRequestHandler = new HttpRequestHandler();
        INetCallBack netBack = new INetCallBack() {

            @Override
            public void onSuccess(Object object) {
                callback.onComplete(object);
            }

            @Override
            public void onFail(String str) {
                callback.onFail(str);
            }

            @Override
            public void onSysFail(int code) {

            }
        };
        httpRequestHandler.doHttpRequest(params, fileMap, netBack, cls, requestUrl);
    }
}
