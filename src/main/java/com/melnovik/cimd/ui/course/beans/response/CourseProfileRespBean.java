/*
 * Holds a disease profile result as nested plain objects. CourseProfileRespBean keeps a
 * ResultJsonBean with a msgCode and one DataBean. DataBean carries personal details, body
 * measures, disease kind and stage, history text, dates, edit flags, a list of personal history
 * cids and a list of DiagnoseListBean image entries. Getters return stored values and references
 * and setters assign them without checks or copies, so strings and lists may be null when unset
 * and primitive fields read as 0. Each nested class is Serializable with its own serialVersionUID.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：疾病档案返回实体类<br/>
 */
public class CourseProfileRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. The profile is reached through getResultJson().getData(), with a null check
     * at each step.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 姓名 */
            private String name;

            /** 性别，1男 */
            private int sex;

            /** 年龄，负数为未知 */
            private int age;

            /** 隐藏部分数字的手机号 */
            private String hidePhone;

            /** 手机号 */
            private String cellPhone;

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

            /** 症状 */
            private String symptom;

            /** 家族史 */
            private String familyMedicalHistory;

            /** 出生日期 */
            private long birthday;

            /** 确诊日期，-1为无 */
            private long diagnoseDate;

            /** 确诊日期显示文本 */
            private String diagnoseDateDisplay;

            /** 1为可编辑 */
            private int isEdit;

            /** 2时手机号不可编辑 */
            private int ownerType;

            /** 个人史cid列表 */
            private List<String> personalHistorys;

            /** 确诊图片 */
            private List<DiagnoseListBean> diagnoseList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Only 1 is named, and an unset sex reads as 0, so code that branches on this value
             * needs a case for numbers other than 1.
             */
            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            /**
             * Any negative value means unknown, for example -1. An unset age returns 0, so a check
             * for age < 0 does not catch a missing value.
             */
            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            /**
             * Both phone strings are stored independently. hidePhone is not derived from cellPhone
             * here, so the two can disagree.
             */
            public String getHidePhone() {
                return hidePhone;
            }

            public void setHidePhone(String hidePhone) {
                this.hidePhone = hidePhone;
            }

            public String getCellPhone() {
                return cellPhone;
            }

            public void setCellPhone(String cellPhone) {
                this.cellPhone = cellPhone;
            }

            /**
             * Whole centimetres as an int; 0 when unset.
             */
            public int getStature() {
                return stature;
            }

            public void setStature(int stature) {
                this.stature = stature;
            }

            /**
             * Whole kilograms as an int; 0 when unset.
             */
            public int getWeight() {
                return weight;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            /**
             * Stored as given. It is not computed from stature and weight, so changing those
             * leaves this value unchanged.
             */
            public double getBodyArea() {
                return bodyArea;
            }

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

            public void setSicknessKindName(String sicknessKindName) {
                this.sicknessKindName = sicknessKindName;
            }

            public String getPeriod() {
                return period;
            }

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

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public String getSymptom() {
                return symptom;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }

            public String getFamilyMedicalHistory() {
                return familyMedicalHistory;
            }

            public void setFamilyMedicalHistory(String familyMedicalHistory) {
                this.familyMedicalHistory = familyMedicalHistory;
            }

            /**
             * A long that defaults to 0 when unset. age is a separate field and is not updated
             * from it.
             */
            public long getBirthday() {
                return birthday;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            /**
             * -1 marks no diagnosis date, but an unset field reads as 0, so both -1 and 0 need
             * handling before the value is formatted.
             */
            public long getDiagnoseDate() {
                return diagnoseDate;
            }

            public void setDiagnoseDate(long diagnoseDate) {
                this.diagnoseDate = diagnoseDate;
            }

            /**
             * Text kept separately from diagnoseDate and not derived from it, so the two can
             * differ.
             */
            public String getDiagnoseDateDisplay() {
                return diagnoseDateDisplay;
            }

            public void setDiagnoseDateDisplay(String diagnoseDateDisplay) {
                this.diagnoseDateDisplay = diagnoseDateDisplay;
            }

            /**
             * Only 1 means editable. 0, the value when unset, and any other number do not.
             */
            public int getIsEdit() {
                return isEdit;
            }

            public void setIsEdit(int isEdit) {
                this.isEdit = isEdit;
            }

            /**
             * Only 2 locks the phone number. Every other value, including an unset 0, leaves that
             * rule off.
             */
            public int getOwnerType() {
                return ownerType;
            }

            public void setOwnerType(int ownerType) {
                this.ownerType = ownerType;
            }

            /**
             * Holds cids only, not display text. It is returned by reference, so edits by a caller
             * change this bean.
             */
            public List<String> getPersonalHistorys() {
                return personalHistorys;
            }

            public void setPersonalHistorys(List<String> personalHistorys) {
                this.personalHistorys = personalHistorys;
            }

            /**
             * Each entry carries one image address. Returns the stored list, which may be null.
             */
            public List<DiagnoseListBean> getDiagnoseList() {
                return diagnoseList;
            }

            public void setDiagnoseList(List<DiagnoseListBean> diagnoseList) {
                this.diagnoseList = diagnoseList;
            }

            /** 确诊图片 */
            public static class DiagnoseListBean implements Serializable {

                /**
                 * The image entry class is versioned on its own, since serialVersionUID is not
                 * inherited.
                 */
                private static final long serialVersionUID = 1L;

                /** 图片地址 */
                private String operateContent;

                public String getOperateContent() {
                    return operateContent;
                }

                public void setOperateContent(String operateContent) {
                    this.operateContent = operateContent;
                }
            }
        }
    }
}
