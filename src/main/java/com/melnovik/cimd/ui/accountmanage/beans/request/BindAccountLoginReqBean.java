/*
 * Carries the fields for linking a WeChat account to a phone number and logging in, as sent by
 * BindLoginRequest. The request body sits in the nested JsonData, which the caller fills and
 * attaches with setJsonData.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 微信联合登录绑定手机号请求
 */
public class BindAccountLoginReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setJsonData is called.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it can be built as new BindAccountLoginReqBean.JsonData() without an outer
     * instance, unlike CheckExistReqBean's inner JsonData, which needs reqBean.new JsonData().
     */
    public static class JsonData {

        /** 手机号 */
        private String account;

        /** 短信验证码 */
        private String verifyCode;

        /** 账户类型 1医生 2患者 */
        private int accountType;

        /** 微信unionId */
        private String webchatUnionId;

        /** 登录方式，3为微信联合登录 */
        private int loginType;

        /** 头像地址 */
        private String photo;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        /**
         * A plain int, so an unset account type reads as 0, which is neither of the documented
         * values 1 and 2.
         */
        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getWebchatUnionId() {
            return webchatUnionId;
        }

        public void setWebchatUnionId(String webchatUnionId) {
            this.webchatUnionId = webchatUnionId;
        }

        /**
         * Also an int that stays 0 unless set; the documented WeChat value is 3.
         */
        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
