/*
 * Holds the parsed reply listing questionnaire send records. The outer bean wraps a ResJson with
 * the return code and a list of SurveyRememberData rows. Each row carries server fields plus one
 * local selection flag that starts false and changes only through setSelected. Apart from that
 * flag, values pass only through setters and getters, with no checks, conversion or copies.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷调查发送记录返回
 */
public class SurveyRememberResBean extends BaseResponseBean {

    /**
     * Fixed at 1 so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResJson resultJson;

    /**
     * Null until set, so callers must check before reading the code or the list.
     */
    public ResJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it can be built without an outer bean instance.
     */
    public static class ResJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 发送记录 */
        private List<SurveyRememberData> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the live list, not a copy; toggling selection on rows through it changes this
         * object's rows. Null when never set.
         */
        public List<SurveyRememberData> getData() {
            return data;
        }

        public void setData(List<SurveyRememberData> data) {
            this.data = data;
        }

        /**
         * 一条问卷发送记录
         */
        public static class SurveyRememberData implements Serializable {

            /**
             * Versions this row class on its own, apart from the outer uid.
             */
            private static final long serialVersionUID = 1L;

            /** 问卷发送记录cid */
            private String cid;

            /** 问卷主键Id */
            private String questionnaireCid;

            /** 问卷名字 */
            private String questionnaireTitle;

            /** 问卷Url */
            private String questionnaireUrl;

            /** 撰写者 */
            private String author;

            /** 医院名 */
            private String hospitalName;

            /** 所属科室 */
            private String officeName;

            /** 职称 */
            private String jobTitleName;

            /** 医嘱类型 */
            private int doctorAdviceType;

            /** 医嘱来源 */
            private int adviceSource;

            /** 调查截至时间 */
            private String endDatetime;

            /** 是否到期 0未到期 1到期 */
            private int isExpired;

            /** 0未发送 1已发送 */
            private int sendStatus;

            /** 发送问卷人数 */
            private int sendTotal;

            /** 回答问题人数 */
            private int answerTotal;

            /** 是否被选中（本地状态） */
            private boolean isSelected = false;

            /**
             * Identifies the send record and is kept apart from getQuestionnaireCid, which
             * identifies the questionnaire itself.
             */
            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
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

            public String getQuestionnaireUrl() {
                return questionnaireUrl;
            }

            public void setQuestionnaireUrl(String questionnaireUrl) {
                this.questionnaireUrl = questionnaireUrl;
            }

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

            /**
             * Returns the raw int with no mapping; an unset field reads as 0.
             */
            public int getDoctorAdviceType() {
                return doctorAdviceType;
            }

            public void setDoctorAdviceType(int doctorAdviceType) {
                this.doctorAdviceType = doctorAdviceType;
            }

            public int getAdviceSource() {
                return adviceSource;
            }

            public void setAdviceSource(int adviceSource) {
                this.adviceSource = adviceSource;
            }

            /**
             * Stored as text and never parsed here, so its format is whatever was set.
             */
            public String getEndDatetime() {
                return endDatetime;
            }

            public void setEndDatetime(String endDatetime) {
                this.endDatetime = endDatetime;
            }

            /**
             * Stored on its own, not derived from getEndDatetime; nothing here compares the end
             * time with the current time.
             */
            public int getIsExpired() {
                return isExpired;
            }

            public void setIsExpired(int isExpired) {
                this.isExpired = isExpired;
            }

            /**
             * Raw int; an unset field reads as 0, the same as the value the field note gives for
             * not sent.
             */
            public int getSendStatus() {
                return sendStatus;
            }

            public void setSendStatus(int sendStatus) {
                this.sendStatus = sendStatus;
            }

            /**
             * Counts are independent and nothing keeps answers at or below sends. A caller showing
             * a ratio, such as 3 answers of 10 sends as 30%, must itself handle sendTotal of 0.
             */
            public int getSendTotal() {
                return sendTotal;
            }

            public void setSendTotal(int sendTotal) {
                this.sendTotal = sendTotal;
            }

            public int getAnswerTotal() {
                return answerTotal;
            }

            public void setAnswerTotal(int answerTotal) {
                this.answerTotal = answerTotal;
            }

            /**
             * Follows the boolean bean naming rule, so the bean property is named selected while
             * the field is isSelected.
             */
            public boolean isSelected() {
                return isSelected;
            }

            /**
             * Only changes local state; the value is not part of any request built here.
             */
            public void setSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
