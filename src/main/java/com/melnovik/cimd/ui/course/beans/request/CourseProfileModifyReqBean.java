/*
 * Request body for editing a disease profile. A static JsonDataBean carries the account, doctor,
 * phone, patient, case, body measurements, disease and period, treatment stage, history and dates.
 * It mirrors AddMedicalCaseReqBean's data but adds caseCid and period, and names the history field
 * personalHistoryCids instead of personalHistorys, so code copying between the two must map that
 * field by hand. Values are stored as given with no validation.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：修改疾病档案请求实体类<br/>
 */
public class CourseProfileModifyReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonDataBean jsonData;

    /**
     * Null until setJsonData is called.
     */
    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested class, so it can be built without an outer instance.
     */
    public static class JsonDataBean {

        /** 账号cid */
        private String accountCid;

        /** 账号类型 */
        private int accountType;

        /** 医生cid */
        private String doctorCid;

        /** 手机号 */
        private String cellPhone;

        /** 患者cid */
        private String patientCid;

        /** 病例cid */
        private String caseCid;

        /** 患者姓名 */
        private String patientName;

        /** 性别，1男2女 */
        private int sex;

        /** 身高cm */
        private int stature;

        /** 体重kg */
        private int weight;

        /** 体表面积 */
        private double bodyArea;

        /** 病种cid */
        private String sicknessKindCid;

        /** 病种名称 */
        private String sicknessKindName;

        /** 分期 */
        private String period;

        /** 治疗阶段cid */
        private String stageCid;

        /** 治疗阶段名称 */
        private String stageName;

        /** 家族史 */
        private String familyMedicalHistory;

        /** 出生日期 */
        private long birthday;

        /** 确诊日期 */
        private long diagnoseDate;

        /** 个人史cid，多个以逗号分隔 */
        private String personalHistoryCids;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        /**
         * When unset, accountType reads as 0.
         */
        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        /**
         * The phone is text, so formatting characters are kept as given.
         */
        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getCaseCid() {
            return caseCid;
        }

        /**
         * caseCid is the only field that names the case itself; when unset it reads as null.
         */
        public void setCaseCid(String caseCid) {
            this.caseCid = caseCid;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public int getSex() {
            return sex;
        }

        /**
         * Stored as given, with no check that it is 1 or 2.
         */
        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getStature() {
            return stature;
        }

        /**
         * Whole centimetres and kilograms; the caller must drop any fraction.
         */
        public void setStature(int stature) {
            this.stature = stature;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public double getBodyArea() {
            return bodyArea;
        }

        /**
         * Not derived from stature and weight; the caller keeps the three in step.
         */
        public void setBodyArea(double bodyArea) {
            this.bodyArea = bodyArea;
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

        /**
         * Disease cid and name are independent fields; changing one does not update the other.
         */
        public void setSicknessKindName(String sicknessKindName) {
            this.sicknessKindName = sicknessKindName;
        }

        public String getPeriod() {
            return period;
        }

        /**
         * period is free text with no allowed values defined here.
         */
        public void setPeriod(String period) {
            this.period = period;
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

        /**
         * The stage name, like the disease name, is kept apart from its cid.
         */
        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getFamilyMedicalHistory() {
            return familyMedicalHistory;
        }

        public void setFamilyMedicalHistory(String familyMedicalHistory) {
            this.familyMedicalHistory = familyMedicalHistory;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public long getDiagnoseDate() {
            return diagnoseDate;
        }

        /**
         * Dates are raw longs; no ordering between birthday and diagnoseDate is enforced.
         */
        public void setDiagnoseDate(long diagnoseDate) {
            this.diagnoseDate = diagnoseDate;
        }

        public String getPersonalHistoryCids() {
            return personalHistoryCids;
        }

        /**
         * All history cids go in one comma-joined string, for example "a,b,c" for three; no
         * splitting happens here.
         */
        public void setPersonalHistoryCids(String personalHistoryCids) {
            this.personalHistoryCids = personalHistoryCids;
        }
    }
}
