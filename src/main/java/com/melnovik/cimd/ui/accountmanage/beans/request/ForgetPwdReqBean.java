/*
 * Carries the phone number, new password and SMS code for a password reset, in an inner JsonData
 * attached with setJsonData.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 忘记密码（重置密码）请求
 */
public class ForgetPwdReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, created as reqBean.new JsonData(); all three fields are null until
     * set.
     */
    public class JsonData {

        /** 手机号 */
        private String account;

        /** 新密码（MD5） */
        private String passwd;

        /** 短信验证码 */
        private String verifyCode;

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
         * Stores the given string unchanged, so the MD5 form noted on the field must be produced
         * before this call.
         */
        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
