/*
 * Request body for moving a doctor on to the next patient. It names the doctor, the patient whose
 * consultation ends, and the visit record and reception ID of the patient who starts. All of it
 * sits in an inner JsonData that the caller builds and attaches with setJsonData.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class NextPatientReqBean extends BaseRequestBean {
    public NextPatientReqBean() {
    }
    public NextPatientReqBean(Context context) {
        super(context);
    }
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; create it with req.new JsonData().
     */
    public class JsonData {
        /** 医生ID */
        private String docCid;
        /** 医生姓名 */
        private String docName;
        /** 开始诊疗了患者的出诊病历ID */
        private String clinicCid;
        /** 结束诊疗的患者ID */
        private String beforePatCid;
        /** 结束诊疗的患者名 */
        private String beforePatName;
        /** 结束诊疗的患者手机号 */
        private String beforePatPhone;
        /** 开始了诊疗的患者的接诊ID */
        private String startClinicCid;

        /**
         * clinicCid and startClinicCid refer to the patient who is starting, while the three
         * before* fields describe the patient who is finishing, so the two groups must not be
         * mixed.
         */
        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public String getStartClinicCid() {
            return startClinicCid;
        }

        public void setStartClinicCid(String startClinicCid) {
            this.startClinicCid = startClinicCid;
        }

        /**
         * The finishing patient's name and phone are sent alongside the ID as plain strings, with
         * no check here.
         */
        public String getBeforePatCid() {
            return beforePatCid;
        }

        public void setBeforePatCid(String beforePatCid) {
            this.beforePatCid = beforePatCid;
        }

        public String getBeforePatName() {
            return beforePatName;
        }

        public void setBeforePatName(String beforePatName) {
            this.beforePatName = beforePatName;
        }

        public String getBeforePatPhone() {
            return beforePatPhone;
        }

        public void setBeforePatPhone(String beforePatPhone) {
            this.beforePatPhone = beforePatPhone;
        }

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

    }

}
