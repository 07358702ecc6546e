/*
 * Holds the parsed reply to saving and sending a questionnaire. The outer bean wraps a ResJson
 * with the return code and one Data object describing the survey that was started. Data repeats
 * most send-record fields of SurveyRememberData, but names the send-record id
 * questionnaireSendLogCid where that class uses cid. Values pass only through setters and getters,
 * with no checks or conversion.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 发起调查（保存并发送问卷）返回
 */
public class SurveyTemplateEditSaveResBean extends BaseResponseBean {

    /**
     * Fixed at 1 so serialized instances stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResJson resultJson;

    /**
     * Null until set, so callers must check before reading the code or data.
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

        /** 发起的调查 */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Holds a single object, not a list; null when the reply carried no data.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * 发起的调查
         */
        public static class Data implements Serializable {

            /**
             * Versions this class on its own, apart from the outer uid.
             */
            private static final long serialVersionUID = 1L;

            /** 问卷主键Id */
            private String questionnaireCid;

            /** 问卷发送记录cid */
            private String questionnaireSendLogCid;

            /** 问卷名字 */
            private String questionnaireTitle;

            /** 问卷Url */
            private String questionnaireUrl;

            /** 调查截至时间 */
            private String endDatetime;

            /** 0未发送 1已发送 */
            private int sendStatus;

            /** 发送问卷人数 */
            private int sendTotal;

            /** 回答问题人数 */
            private int answerTotal;

            public String getQuestionnaireCid() {
                return questionnaireCid;
            }

            public void setQuestionnaireCid(String questionnaireCid) {
                this.questionnaireCid = questionnaireCid;
            }

            /**
             * Identifies this send, kept apart from getQuestionnaireCid, which identifies the
             * questionnaire.
             */
            public String getQuestionnaireSendLogCid() {
                return questionnaireSendLogCid;
            }

            public void setQuestionnaireSendLogCid(String questionnaireSendLogCid) {
                this.questionnaireSendLogCid = questionnaireSendLogCid;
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
             * Raw int; an unset field reads as 0.
             */
            public int getSendStatus() {
                return sendStatus;
            }

            public void setSendStatus(int sendStatus) {
                this.sendStatus = sendStatus;
            }

            /**
             * Counts are independent, and nothing keeps answers at or below sends; a caller
             * computing a ratio must itself handle a send total of 0.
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
        }
    }
}
