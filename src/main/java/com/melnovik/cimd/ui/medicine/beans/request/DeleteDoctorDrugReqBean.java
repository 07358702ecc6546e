/*
 * Holds the request body for removing a recommended medicine: a jsonData holder carrying the
 * doctor, assistant and medicine cids. JsonDataBean is a non-static inner class, so a caller must
 * create it from an existing outer instance, for example request.new JsonDataBean().
 */
package com.melnovik.cimd.ui.medicine.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Description:医生端删推荐药品request
 */
public class DeleteDoctorDrugReqBean extends BaseRequestBean {

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static, so each instance keeps a reference to the enclosing request.
     */
    public class JsonDataBean {
        /**
         * 医生唯一cid
         */
        private String doctorCid;

        /**
         * 助理唯一Cid
         */
        private String assistantCid;

        /**
         * 商品cid
         */
        private String medicineCid;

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

        public String getMedicineCid() {
            return medicineCid;
        }

        public void setMedicineCid(String medicineCid) {
            this.medicineCid = medicineCid;
        }
    }
}
