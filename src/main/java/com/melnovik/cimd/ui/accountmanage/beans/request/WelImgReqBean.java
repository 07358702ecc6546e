/*
 * Request body for fetching the welcome-page image. The account sits inside a nested JsonData
 * object, which the request holds and hands out through its getter and setter.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 欢迎页图片请求
 */
public class WelImgReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so it can only be built from an existing request, as request.new
     * JsonData().
     */
    public class JsonData {

        /** 帐号 */
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
