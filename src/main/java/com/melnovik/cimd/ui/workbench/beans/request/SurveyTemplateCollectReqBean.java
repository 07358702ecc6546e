/*
 * Describes adding a template to, or removing it from, a doctor's collection. The static JsonData
 * names the template, its source and type, the doctor and the operation, and also carries
 * descriptive fields for a patient-education entry. The outer bean only holds and returns that
 * payload. It declares no constructor, so it depends on BaseRequestBean having a no-argument one.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 模板收藏/取消收藏请求
 */
public class SurveyTemplateCollectReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * No field is required at this level. Ints default to 0, strings default to null, and no
     * setter checks its argument.
     */
    public static class JsonData {

        /** 模板来源 */
        private int adviceSource;

        /** 模板cid */
        private String doctorAdviceDetailCid;

        /** 医生cid */
        private String doctorCid;

        /** 医嘱类型 1患者教育 2调查问卷 */
        private int doctorAdviceType;

        /** 1添加收藏 2取消收藏 */
        private int operateType;

        /** 患者教育标题 */
        private String patientEduTitle;

        /** 患者教育url */
        private String patientEduUrl;

        /** 患者教育撰写者 */
        private String patientEduAuthor;

        /** 患者教育首段 */
        private String patientEduForeword;

        /** 医院名 */
        private String hospitalName;

        /** 科室名 */
        private String officeName;

        public int getAdviceSource() {
            return adviceSource;
        }

        /**
         * Stored without any check; the value is 0 if this setter is never called.
         */
        public void setAdviceSource(int adviceSource) {
            this.adviceSource = adviceSource;
        }

        public String getDoctorAdviceDetailCid() {
            return doctorAdviceDetailCid;
        }

        /**
         * The template id is stored as given. It and doctorCid are the only id strings in this
         * payload.
         */
        public void setDoctorAdviceDetailCid(String doctorAdviceDetailCid) {
            this.doctorAdviceDetailCid = doctorAdviceDetailCid;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public int getDoctorAdviceType() {
            return doctorAdviceType;
        }

        public void setDoctorAdviceType(int doctorAdviceType) {
            this.doctorAdviceType = doctorAdviceType;
        }

        public int getOperateType() {
            return operateType;
        }

        /**
         * Values other than the listed 1 and 2, including the default 0, are stored without
         * complaint.
         */
        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getPatientEduTitle() {
            return patientEduTitle;
        }

        /**
         * The four patientEdu fields and the hospital and office names are only carried. Nothing
         * here requires them to be set together or checks them against doctorAdviceType.
         */
        public void setPatientEduTitle(String patientEduTitle) {
            this.patientEduTitle = patientEduTitle;
        }

        public String getPatientEduUrl() {
            return patientEduUrl;
        }

        public void setPatientEduUrl(String patientEduUrl) {
            this.patientEduUrl = patientEduUrl;
        }

        public String getPatientEduAuthor() {
            return patientEduAuthor;
        }

        public void setPatientEduAuthor(String patientEduAuthor) {
            this.patientEduAuthor = patientEduAuthor;
        }

        public String getPatientEduForeword() {
            return patientEduForeword;
        }

        public void setPatientEduForeword(String patientEduForeword) {
            this.patientEduForeword = patientEduForeword;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }
    }
}
