/*
 * Carries a phone number, the result type from an earlier phone-number check and a case cid inside
 * JsonDataBean as the body of a request that merges cases; the bean only stores and returns these
 * values.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：合并病例请求实体类<br/>
 */
public class MergeCaseReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {

        /** 手机号 */
        private String cellPhone;

        /** 手机号校验返回的类型 */
        private String returnType;

        /** 病例cid */
        private String caseCid;

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getReturnType() {
            return returnType;
        }

        /**
         * The type is taken as a String here, while the check response in CaseAddPhoneResBean
         * reports it as an int, so a caller passing that result on has to convert it.
         */
        public void setReturnType(String returnType) {
            this.returnType = returnType;
        }

        public String getCaseCid() {
            return caseCid;
        }

        public void setCaseCid(String caseCid) {
            this.caseCid = caseCid;
        }
    }
}
