/*
 * Request body for opening a consultation with one patient, naming the doctor, the patient, the
 * clinic record and the patient's visit record. The caller creates the inner JsonData through this
 * bean, fills it, then attaches it with setJsonData.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class OpenOfficeReqBean extends BaseRequestBean {

    public OpenOfficeReqBean(Context context) {
        super(context);
    }

    public OpenOfficeReqBean() {
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, instantiated as req.new JsonData(); every field is a String and
     * starts null.
     */
    public class JsonData {

        /** 医生ID */
        private String docCid;
        /** 医生姓名 */
        private String docName;
        /** 患者ID */
        private String patCid;
        /** 患者姓名 */
        private String patName;
        /** clinic主键ID */
        private String clinicCid;
        /** 患者出诊ID */
        private String patClinicCid;
        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        /**
         * clinicCid is the clinic record's key and patClinicCid is the patient's visit; they are
         * separate IDs, and nothing here derives one from the other.
         */
        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }
    }

}
