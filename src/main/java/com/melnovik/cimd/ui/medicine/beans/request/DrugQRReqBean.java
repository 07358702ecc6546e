/*
 * Holds the request body for recommending a medicine. Beside the doctor, assistant and medicine
 * cids, its jsonData carries a patient cid and an int recommType. JsonDataBean is a non-static
 * inner class, so it is created through an outer instance with request.new JsonDataBean(). Fields
 * left unset stay null, and recommType stays 0.
 */
package com.melnovik.cimd.ui.medicine.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Description:医生端推荐药品request
 */
public class DrugQRReqBean extends BaseRequestBean {

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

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

        /**
         * Unlike the delete request, this body also names a patient.
         */
        private String patientCid;

        /**
         * A primitive, so it is sent as 0 when never set.
         */
        private int recommType;

        public int getRecommType() {
            return recommType;
        }

        public void setRecommType(int recommType) {
            this.recommType = recommType;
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

        public String getMedicineCid() {
            return medicineCid;
        }

        public void setMedicineCid(String medicineCid) {
            this.medicineCid = medicineCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
    }
}
