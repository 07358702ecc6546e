/*
 * Request body for checking a phone number while adding a case. It holds a static JsonDataBean
 * with the account, the number and the flag c, all stored as given.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：病例添加手机号校验请求实体类<br/>
 */
public class CaseAddPhoneReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonDataBean jsonData;

    /**
     * Null until setJsonData is called.
     */
    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {

        /** 账号cid */
        private String accountCid;

        /** 账号类型 */
        private int accountType;

        /** 手机号 */
        private String cellPhone;

        /** 来源流程：0为新增病例，1为其他 */
        private String c;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        /**
         * When unset, accountType reads as 0.
         */
        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        /**
         * No format check is made on the number here.
         */
        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getC() {
            return c;
        }

        /**
         * c is a String, so a numeric flag must be passed as text, for example "0".
         */
        public void setC(String c) {
            this.c = c;
        }
    }
}
