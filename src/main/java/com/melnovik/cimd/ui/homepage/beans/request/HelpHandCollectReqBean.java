/*
 * Carries a collect operation on a helper item for a patient: the bean holds a JsonDataBean whose
 * fields describe the patient, the item (cid, title, url, author, helperForword, type) and the
 * operation. No constructor is declared, so the bean uses BaseRequestBean's no-argument
 * constructor. Nothing is preset, and every field must be set by the caller.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

public class HelpHandCollectReqBean extends BaseRequestBean {
    
    private JsonDataBean jsonData;
    
    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested class, so it can be created on its own with new JsonDataBean() before being
     * passed to setJsonData.
     */
    public static class JsonDataBean{
        
        private String patientCid;
        
        private String helperCid;
        
        private String helperTitle;
        
        private String helperUrl;
        
        private String helperAuthor;
        
        private String helperForword;
        
        /**
         * helperType and operateType are ints and read as 0 until set, while the String fields
         * read as null.
         */
        private int helperType;
        
        private int operateType;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getHelperCid() {
            return helperCid;
        }

        public void setHelperCid(String helperCid) {
            this.helperCid = helperCid;
        }

        public String getHelperTitle() {
            return helperTitle;
        }

        public void setHelperTitle(String helperTitle) {
            this.helperTitle = helperTitle;
        }

        public String getHelperUrl() {
            return helperUrl;
        }

        public void setHelperUrl(String helperUrl) {
            this.helperUrl = helperUrl;
        }

        public int getHelperType() {
            return helperType;
        }

        public void setHelperType(int helperType) {
            this.helperType = helperType;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getHelperAuthor() {
            return helperAuthor;
        }

        public void setHelperAuthor(String helperAuthor) {
            this.helperAuthor = helperAuthor;
        }

        public String getHelperForword() {
            return helperForword;
        }

        public void setHelperForword(String helperForword) {
            this.helperForword = helperForword;
        }
        
    }
}
