/*
 * Registration request body that wraps a JsonDataReqBean; the payload is null until setJsonData is
 * called.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 *
 * 功能简述：注册请求bean
 */
public class RegistReqBean extends BaseRequestBean {

    private JsonDataReqBean jsonData;

    public JsonDataReqBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataReqBean jsonData) {
        this.jsonData = jsonData;
    }
}
