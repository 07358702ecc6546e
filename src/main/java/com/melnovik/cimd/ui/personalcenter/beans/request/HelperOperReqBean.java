/*
 * Pairs a request with one nested JsonData holding two cid strings and two int flags; a caller
 * builds the JsonData through its setters, then attaches it with setJsonData.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

public class HelperOperReqBean extends BaseRequestBean{

    /**
     * Stays null until setJsonData is called.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it can be built on its own before being attached to a request.
     */
    public static class JsonData{

        /** 是否提成*/
        private int isCommission;
        /** 医生cid*/
        private String doctorCid;
        /** 助理cid*/
        private String assistantCid;
        /** 是否同意*/
        private int isAgree;

        public int getIsCommission() {
            return isCommission;
        }

        public void setIsCommission(int isCommission) {
            this.isCommission = isCommission;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public String getAssistantCid() {
            return assistantCid;
        }

        public void setAssistantCid(String assistantCid) {
            this.assistantCid = assistantCid;
        }

        /**
         * Like isCommission, isAgree is a plain int, so an unset flag reads as 0.
         */
        public int getIsAgree() {
            return isAgree;
        }

        public void setIsAgree(int isAgree) {
            this.isAgree = isAgree;
        }
    }
}
