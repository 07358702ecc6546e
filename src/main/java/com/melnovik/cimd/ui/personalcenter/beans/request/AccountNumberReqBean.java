/*
 * Request bean for binding or unbinding an external account. The caller creates a JsonDataBean
 * from this bean, fills in the account, account type, open id and operation code, and attaches it
 * with setJsonData.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** 微信账号绑定/解绑请求 */
public class AccountNumberReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    /**
     * jsonData stays null until this is called; nothing here fills in a default.
     */
    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonDataBean() 创建 */
    public class JsonDataBean {

        /** 账号 */
        private String account;

        /** 账号类型 */
        private int accountType;

        /** 微信unionid */
        private String webchatOpenId;

        /** 1绑定，2解绑 */
        private int operateType;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getWebchatOpenId() {
            return webchatOpenId;
        }

        public void setWebchatOpenId(String webchatOpenId) {
            this.webchatOpenId = webchatOpenId;
        }

        public int getOperateType() {
            return operateType;
        }

        /**
         * No check is made here, so values other than 1 and 2 pass through unchanged.
         */
        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }
    }
}
