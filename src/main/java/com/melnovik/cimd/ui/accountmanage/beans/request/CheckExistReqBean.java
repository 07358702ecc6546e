/*
 * Carries the phone number to check for an existing account, inside an inner JsonData.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 检测帐号是否存在请求
 */
public class CheckExistReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * An inner, non-static class, so it can only be created from an existing bean, as reqBean.new
     * JsonData().
     */
    public class JsonData {

        /** 手机号 */
        private String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
