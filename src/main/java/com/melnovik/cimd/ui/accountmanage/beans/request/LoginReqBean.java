/*
 * Carries the phone number and password for account-and-password login, in an inner JsonData.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 帐号密码登录请求
 */
public class LoginReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, created as reqBean.new JsonData(); both fields stay null until
     * set.
     */
    public class JsonData {

        /** 手机号 */
        private String account;

        /** 密码（MD5） */
        private String passwd;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPasswd() {
            return passwd;
        }

        /**
         * Takes the password already in the MD5 form noted on the field; no hashing happens here.
         */
        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }
    }
}
