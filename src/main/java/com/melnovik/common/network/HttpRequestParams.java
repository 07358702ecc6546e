/*
 * Plain holder for one request's settings: tag, JSON body, form parameters, method, time limit and
 * a verify-code flag.
 */
package com.melnovik.common.network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：网络请求参数
 */
public class HttpRequestParams {

    /** 请求方式 */
    public enum HttpRequestMethod {
        GET, POST, PUT, DELETE
    }

    private String tag;

    private JSONObject jsonObj;

    /**
     * There is no setter, so callers add form fields through the map returned by getParams.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * There is no setter here, so this stays POST.
     */
    private HttpRequestMethod httpRequestMethod = HttpRequestMethod.POST;

    /** 请求时限（毫秒），3000以外均按10秒处理 */
    private int timeOut;

    /** 是否为短信验证码请求 */
    private boolean verifyCode;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public HttpRequestMethod getHttpRequestMethod() {
        return httpRequestMethod;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(boolean verifyCode) {
        this.verifyCode = verifyCode;
    }
}
