/*
 * Holds the body of a request that saves one diagnosis-and-treatment record. The outer bean only
 * wraps a JsonData object. JsonData carries the patient, record type, disease kind, stage, visit
 * date, hospital, doctor, free-text details and image list. No method checks or converts anything:
 * each setter stores its argument as given and each getter hands it straight back. A caller fills
 * JsonData and attaches it with setJsonData, and whatever reads the bean sees exactly those
 * values.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.List;

/**
 * <p/>
 * Description：保存诊疗记录请求实体类<br/>
 */
public class DiagnosisTreatmentRecordReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    /**
     * Returns null until setJsonData has been called, because the field has no initializer.
     */
    public JsonData getJsonData() {
        return jsonData;
    }

    /**
     * Stores the reference itself, so later changes made through the same JsonData object still
     * show up in this request.
     */
    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Values that are never set keep their type defaults: String and List fields stay null, and
     * accountType and dataDate stay 0, so an unset date cannot be told apart from a zero one.
     */
    public static class JsonData {

        /** 病历cid，编辑时传 */
        private String casehisCid;

        /** 患者cid */
        private String patientCid;

        /** 病历类型：1门诊，2住院 */
        private String practiceKey;

        /** 病历类型名称 */
        private String practiceName;

        /** 账号cid */
        private String accountCid;

        /** 账号类型 */
        private int accountType;

        /** 病种cid */
        private String sicknessKindCid;

        /** 病种名称 */
        private String sicknessKindName;

        /** 治疗阶段cid */
        private String stageCid;

        /** 治疗阶段名称 */
        private String stageName;

        /** 就诊日期 */
        private long dataDate;

        /** 医院cid */
        private String hospitalCid;

        /** 医院名称 */
        private String hospitalName;

        /** 主管医生 */
        private String doctorName;

        /** 诊疗详情 */
        private String note;

        /** 图片地址 */
        private List<String> imgs;

        public String getCasehisCid() {
            return casehisCid;
        }

        public void setCasehisCid(String casehisCid) {
            this.casehisCid = casehisCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getPracticeKey() {
            return practiceKey;
        }

        /**
         * The record type is kept as a String, so the values 1 and 2 named on the field go in as
         * the text "1" or "2"; nothing here rejects other text.
         */
        public void setPracticeKey(String practiceKey) {
            this.practiceKey = practiceKey;
        }

        public String getPracticeName() {
            return practiceName;
        }

        public void setPracticeName(String practiceName) {
            this.practiceName = practiceName;
        }

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getSicknessKindCid() {
            return sicknessKindCid;
        }

        public void setSicknessKindCid(String sicknessKindCid) {
            this.sicknessKindCid = sicknessKindCid;
        }

        public String getSicknessKindName() {
            return sicknessKindName;
        }

        public void setSicknessKindName(String sicknessKindName) {
            this.sicknessKindName = sicknessKindName;
        }

        public String getStageCid() {
            return stageCid;
        }

        public void setStageCid(String stageCid) {
            this.stageCid = stageCid;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public long getDataDate() {
            return dataDate;
        }

        /**
         * Any long is accepted, including 0 and negatives, and no unit or range is enforced here.
         */
        public void setDataDate(long dataDate) {
            this.dataDate = dataDate;
        }

        public String getHospitalCid() {
            return hospitalCid;
        }

        public void setHospitalCid(String hospitalCid) {
            this.hospitalCid = hospitalCid;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this request.
         */
        public List<String> getImgs() {
            return imgs;
        }

        /**
         * Keeps the caller's list reference; null and an empty list are both stored unchanged and
         * stay distinguishable.
         */
        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
