/*
 * Holds the body for saving an edited questionnaire template send. The outer bean wraps one
 * JsonData, which the caller fills with the doctor's identity and IM account, the questionnaire's
 * cid, title, URL and end date, the recipient patient cids, the IM group uuid and the author's
 * hospital, office and job title. The send log cid is left null on a first save and filled when an
 * existing record is updated. There is no logic: every accessor reads or writes exactly one field.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.List;

/**
 * 用户编辑保存问卷调查模板的请求bean
 */
public class SurveyTemplateEditSaveReqBean extends BaseRequestBean {
    /**
     * Null until setJsonData is called. The getter returns this same object, so changes made
     * through it show up in this bean.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it can be built on its own and then attached with setJsonData.
     */
    public static class JsonData {

        /**
         * No values are documented for this field here. As a primitive int it reads 0 until
         * setOperateType is called, so a caller that forgets to set it sends 0.
         */
        private int operateType;
        /**
         * @field IM的id
         */
        private String imUserName;
        /**
         * @field 医生姓名
         */
        private String doctorName;
        /**
         * @field 医生Cid
         */
        private String doctorCid;
        /**
         * @field 医嘱来源
         */
        private int adviceSource;
        /**
         * @field questionnaireCid 问卷调查模板cid
         */
        private String questionnaireCid;
        /**
         * @field questionnaireTitle 问卷调查模板标题
         */
        private String questionnaireTitle;
        /**
         * @field 调查截至日期
         */
        private String endDatetime;
        /**
         * @field 调查模板的地址
         */
        private String questionnaireUrl;
        /**
         * @field patientCids 接收该模板的患者cid
         */
        private List<String> patientCids;

        /**
         * @field IM对讲组的uuid
         */
        private String imGroupUuid;

        /**
         * @field 发送记录的UUID（更新操作传）
         */
        private String questionnaireSendLogCid;

        /**
         * @field 撰写者
         */
        private String author;
        /**
         * @field 医院名称
         */
        private String hospitalName;
        /**
         * @field 科室名称
         */
        private String officeName;
        /**
         * @field 职称
         */
        private String jobTitleName;


        /**
         * Stays null unless a caller copies it from an existing send record, for example the value
         * held by AdviceMyTemplateResBean.MyTemplate under the same name.
         */
        public String getQuestionnaireSendLogCid() {
            return questionnaireSendLogCid;
        }

        public void setQuestionnaireSendLogCid(String questionnaireSendLogCid) {
            this.questionnaireSendLogCid = questionnaireSendLogCid;
        }

        /**
         * The IM user name and the IM group uuid are plain strings with no format check, and each
         * stays null unless set.
         */
        public String getImUserName() {
            return imUserName;
        }

        public void setImUserName(String imUserName) {
            this.imUserName = imUserName;
        }

        public String getImGroupUuid() {
            return imGroupUuid;
        }

        public void setImGroupUuid(String imGroupUuid) {
            this.imGroupUuid = imGroupUuid;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        /**
         * Primitive int, so an unset source reads 0.
         */
        public int getAdviceSource() {
            return adviceSource;
        }

        public void setAdviceSource(int adviceSource) {
            this.adviceSource = adviceSource;
        }

        public String getQuestionnaireCid() {
            return questionnaireCid;
        }

        public void setQuestionnaireCid(String questionnaireCid) {
            this.questionnaireCid = questionnaireCid;
        }

        public String getQuestionnaireTitle() {
            return questionnaireTitle;
        }

        public void setQuestionnaireTitle(String questionnaireTitle) {
            this.questionnaireTitle = questionnaireTitle;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        /**
         * Kept as text: nothing in this class parses the value or checks its format.
         */
        public void setEndDatetime(String endDatetime) {
            this.endDatetime = endDatetime;
        }

        public String getQuestionnaireUrl() {
            return questionnaireUrl;
        }

        public void setQuestionnaireUrl(String questionnaireUrl) {
            this.questionnaireUrl = questionnaireUrl;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this request. It is
         * null until setPatientCids is called.
         */
        public List<String> getPatientCids() {
            return patientCids;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list also change what this
         * bean holds. Duplicate or null cids are not filtered.
         */
        public void setPatientCids(List<String> patientCids) {
            this.patientCids = patientCids;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        /**
         * author, hospitalName, officeName and jobTitleName describe the template's writer. They
         * mirror the fields of the same names in AdviceMyTemplateResBean.MyTemplate, so they can
         * be copied straight across from a chosen template.
         */
        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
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

        public String getJobTitleName() {
            return jobTitleName;
        }

        public void setJobTitleName(String jobTitleName) {
            this.jobTitleName = jobTitleName;
        }
    }
}
