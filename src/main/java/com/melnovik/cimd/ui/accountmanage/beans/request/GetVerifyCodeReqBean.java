/*
 * Carries the phone number and business code for an SMS code request, in an inner JsonData.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 获取短信验证码请求
 */
public class GetVerifyCodeReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, created as reqBean.new JsonData().
     */
    public class JsonData {

        /** 手机号 */
        private String cellPhone;

        /** 业务编码，如 user_register、passwd_modify、phone_modify */
        private String bizCode;

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getBizCode() {
            return bizCode;
        }

        /**
         * The string is stored exactly as given, with no check against the listed codes.
         */
        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }
    }
}
