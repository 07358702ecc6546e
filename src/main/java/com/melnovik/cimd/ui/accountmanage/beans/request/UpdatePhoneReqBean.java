/*
 * Carries the new phone number, the account cid and an SMS code for changing an account's phone
 * number, in an inner JsonData.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 修改手机号请求
 */
public class UpdatePhoneReqBean extends BaseRequestBean {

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

        /** 新手机号 */
        private String phone;

        /** 帐号cid */
        private String accountCid;

        /** 短信验证码 */
        private String secityCode;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAccountCid() {
            return accountCid;
        }

        /**
         * Identifies which account the change applies to, while phone holds the new number rather
         * than the current one.
         */
        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public String getSecityCode() {
            return secityCode;
        }

        public void setSecityCode(String secityCode) {
            this.secityCode = secityCode;
        }
    }
}
