/*
 * Holds the request body for sending a medicine recommendation SMS to a patient: a recommendation
 * type, the phone number and a URL. JsonDataBean is a non-static inner class, so a caller builds
 * it through an existing outer instance before calling setJsonData.
 */
package com.melnovik.cimd.ui.medicine.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Description:医生开药 发送药品推荐短信 request
 */
public class SendSmsPatientReqBean extends BaseRequestBean {

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonDataBean {

        /**
         * A primitive, so it is 0 unless set.
         */
        private int recommType;

        private String telePhoneNum;

        private String twoCodeUrl;

        public int getRecommType() {
            return recommType;
        }

        public void setRecommType(int recommType) {
            this.recommType = recommType;
        }

        public String getTelePhoneNum() {
            return telePhoneNum;
        }

        public void setTelePhoneNum(String telePhoneNum) {
            this.telePhoneNum = telePhoneNum;
        }

        public String getTwoCodeUrl() {
            return twoCodeUrl;
        }

        public void setTwoCodeUrl(String twoCodeUrl) {
            this.twoCodeUrl = twoCodeUrl;
        }
    }
}
