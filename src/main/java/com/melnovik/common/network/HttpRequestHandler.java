/*
 * Turns HttpRequestParams into Volley requests, queues them on the shared RequestQueueHandler and
 * maps Volley's outcome onto an INetCallBack. doHttpRequest sends the params' JSON as one "req"
 * field and parses the reply string into the given class. doHttpJSONRequest sends the JSON as the
 * body and routes on the reply's resultCode, and the file overload builds a MultipartRequest. Each
 * passes its method through getMethod and bindParamsIfNeed, so for GET and DELETE any map fields
 * go into the query string. The last form request is kept so cancel can stop it.
 */
package com.melnovik.common.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestHandler {

    /**
     * Last request built by doHttpRequest; cancel reads this field.
     */
    private StringRequest volleyRequest;

    /**
     * Set on each doHttpJSONRequest call but never read by cancel.
     */
    private JsonObjectRequest jsonRequest;

    public void doHttpRequest(HttpRequestParams params, INetCallBack back, Class<?> cls, final Context context, String requestUrl) {
        // The "req" parameter carries the caller's JSON object.
        JSONObject jsonObj = params.getJsonObj();
        Map<String, String> map = new HashMap<String, String>();
        map.put("req", jsonObj.toString());
        CMLog.e("req", jsonObj.toString(), context);

        // For GET and DELETE the "req" field is moved into the query string; for POST and PUT the
        // URL is unchanged and getParams below supplies the field as the body.
        int method = getMethod(params.getHttpRequestMethod());
        requestUrl = bindParamsIfNeed(method, requestUrl, map);
        CMLog.e("url", requestUrl, context);
        final INetCallBack netBack = back;

        final Class<?> clazz = cls;

        Response.ErrorListener listenerErrorResponse = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, timeouts included, becomes onFail with a fixed message; the
                // error's own details are only printed.
                onFail("\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25", netBack);
                error.printStackTrace();
                CMLog.e("\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25", "\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25", context);
            }
        };
        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String str) {
                Object object = null;
                CMLog.e("\u8bf7\u6c42\u6210\u529f", "\u8bf7\u6c42\u6210\u529f", context);
                try {
                    object = GsonHelp.jsonStringToObject(str, clazz, context);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails, onFail runs instead of onSuccess.
                    onFail(e.getMessage(), netBack);
                    return;
                }
                // This runs outside the try, so an exception thrown by the callback is handled
                // inside onSuccess rather than being reported as a parse error.
                onSuccess(object, netBack);
            }
        };

        final Map<String, String> reqParams = map;
        volleyRequest = new StringRequest(method, requestUrl, listener, listenerErrorResponse) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (reqParams == null) {
                    return super.getParams();
                }
                return reqParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // 请求时限10秒
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        // The tag is set only when it is non-empty, so the request can later be matched by that
        // tag in Volley's queue.
        if (!StringUtil.isEmpty(params.getTag())) {
            volleyRequest.setTag(params.getTag());
        }
        RequestQueueHandler.getInstance().addRequest(volleyRequest);
    }

    public void doHttpJSONRequest(HttpRequestParams params, INetCallBack back, Class<?> cls, final Context context, String requestUrl) {

        HashMap<String, String> map = new HashMap<String, String>();
        int method = getMethod(params.getHttpRequestMethod());
        // The map is always empty, so the URL comes back unchanged for every method; the request
        // data travels only as the JSON body below.
        requestUrl = bindParamsIfNeed(method, requestUrl, map);
        CMLog.e("requestUrl:", requestUrl, context);
        final INetCallBack netBack = back;

        final Class<?> clazz = cls;

        Response.ErrorListener listenerErrorResponse = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onFail("\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25", netBack);
                error.printStackTrace();
                CMLog.e("connect server error", "error message:" + error, context);
            }
        };
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Object object = null;
                int resultCode = 0;
                CMLog.e("Response:", jsonObject.toString(), context);
                try {
                    // A reply without resultCode is parsed directly and counts as success; if that
                    // parse throws, resultCode stays 0 and the reply is reported as onSysFail(0).
                    if (!jsonObject.has("resultCode")) {
                        object = GsonHelp.jsonStringToObject(jsonObject.toString(), clazz);
                        onSuccess(object, netBack);
                        return;
                    }
                    resultCode = jsonObject.getInt("resultCode");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only 100 counts as success: {"resultCode":100,...} is parsed into clazz, while
                // {"resultCode":612} goes to onSysFail(612).
                if (!(resultCode == 100)) {
                    if (null != netBack) {
                        netBack.onSysFail(resultCode);
                    }
                } else {
                    try {
                        object = GsonHelp.jsonStringToObject(jsonObject.toString(), clazz, context);
                        onSuccess(object, netBack);
                    } catch (Exception e) {
                        // A parse failure after code 100 is reported as onSysFail(100), not as
                        // onFail.
                        CMLog.e("jsonStringToObject", "\u89e3\u6790\u9519\u8bef" + clazz, context);
                        netBack.onSysFail(resultCode);
                        e.printStackTrace();
                    }
                }
            }
        };

        CMLog.e("Request:", params.getJsonObj() + "", context);
        jsonRequest = new JsonObjectRequest(method, requestUrl, params.getJsonObj(), listener, listenerErrorResponse) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Charset", "UTF-8");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Only exactly 3000 selects the short limit; 5000 or 0 fall back to 10 seconds. Both
        // policies allow 0 retries, so each request is tried once.
        if (3000 == params.getTimeOut()) {
            // 请求时限3秒
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1.0f));
        } else {
            // 默认请求时限10秒
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 1.0f));
        }

        if (!StringUtil.isEmpty(params.getTag())) {
            jsonRequest.setTag(params.getTag());
        }
        RequestQueueHandler.getInstance().addRequest(jsonRequest);
    }

    /**
     * 上传文件
     */
    public void doHttpRequest(HttpRequestParams params, Map<String, List<File>> fileMap, INetCallBack back, Class<?> cls, String requestUrl) {

        final INetCallBack netBack = back;
        // The same field map feeds both the query string for GET and DELETE and the multipart
        // request's fields.
        final Map<String, String> reqParams = params.getParams();
        int method = getMethod(params.getHttpRequestMethod());
        requestUrl = bindParamsIfNeed(method, requestUrl, reqParams);
        MultipartRequest mulFileRequest = null;
        Response.ErrorListener erorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError paramVolleyError) {
                // The message is Volley's own and may be null.
                onFail(paramVolleyError.getMessage(), netBack);
            }
        };

        Response.Listener<String> resultListener = new Response.Listener<String>() {

            @Override
            public void onResponse(String paramT) {

            }
        };

        // Each entry of fileMap is sent under its key as the part name.
        mulFileRequest = new MultipartRequest(method, requestUrl, erorListener, resultListener, fileMap, reqParams);
        RequestQueueHandler.getInstance().addRequest(mulFileRequest);

    }

    /**
     * 请求方式: 0 GET, 1 POST, 2 PUT, 3 DELETE
     */
    private int getMethod(HttpRequestParams.HttpRequestMethod method) {

        // Any value not matched below, POST included, maps to Volley's POST.
        int m = Request.Method.POST;
        switch (method) {
        case GET:
            m = Request.Method.GET;
            break;
        case PUT:
            m = Request.Method.PUT;
            break;
        case DELETE:
            m = Request.Method.DELETE;
            break;
        default:
            break;
        }

        return m;
    }

    private void onFail(String info, INetCallBack back) {

        // A null callback makes the call a no-op.
        if (null != back) {
            back.onFail(info);
        }
    }

    private void onSuccess(Object result, INetCallBack back) {

        if (null != back) {

            // An exception from the callback's onSuccess is logged and passed to the same
            // callback's onFail, so one request can reach both methods.
            try {
                back.onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                CMLog.e(getClass().getName(), e.getMessage());
                onFail(e.getMessage(), back);
            }
        }
    }

    public void cancel() {

        // Only the request from the last doHttpRequest call is cancelled; JSON and multipart
        // requests are not tracked here. Clearing the field makes a second call do nothing.
        if (null != volleyRequest && !volleyRequest.isCanceled()) {
            volleyRequest.cancel();
            volleyRequest = null;
        }
    }

    /**
     * 拼接参数
     *
     * @param method
     *            请求方式, GET(0)和DELETE(3)时参数拼接到url
     * @param url
     *            请求地址
     * @param requestParams
     *            请求参数
     * @return url
     */
    private String bindParamsIfNeed(int method, String url, Map<String, String> requestParams) {

        StringBuilder builder = new StringBuilder(url);
        if ((method == Request.Method.GET || method == Request.Method.DELETE)) {
            if (null != requestParams && !requestParams.isEmpty()) {
                builder.append("?");
                // Keys are appended as they are and values URL-encoded, in map order: {a=1, b=2}
                // gives url?a=1&b=2.
                for (String key : requestParams.keySet()) {

                    String value = requestParams.get(key);
                    builder.append(key).append("=").append(Uri.encode(value)).append("&");
                }
                // This drops the trailing separator. The last '&' is always the one appended after
                // the final pair, so a key that contains '&' is left intact.
                builder.deleteCharAt(builder.lastIndexOf("&"));
            }

            return builder.toString();
        }
        return builder.toString();
    }
}
