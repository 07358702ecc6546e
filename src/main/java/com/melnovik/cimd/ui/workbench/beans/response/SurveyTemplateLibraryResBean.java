/*
 * Holds the parsed reply of the template library. The outer bean wraps a ResJson with the return
 * code and one TemplateLibrary. That library carries two separate lists: disease tags with
 * subscription and ordering values, and template rows. Each row has fields for both a
 * patient-education item and a questionnaire, with a type value to tell them apart. Nothing here
 * filters, sorts or checks the rows; every object and list field is null and every number 0 until
 * its setter runs.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 模板库返回
 */
public class SurveyTemplateLibraryResBean extends BaseResponseBean {

    /**
     * Fixed at 1 so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResJson resultJson;

    /**
     * Null until set, so callers must check before reading the code or the library.
     */
    public ResJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it is created without an outer bean instance.
     */
    public static class ResJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 模板库 */
        private TemplateLibrary data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Null when the reply carried no library; both lists below hang off this object.
         */
        public TemplateLibrary getData() {
            return data;
        }

        public void setData(TemplateLibrary data) {
            this.data = data;
        }

        /**
         * Static and Serializable, so it can be built and serialized apart from its parents.
         */
        public static class TemplateLibrary implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 已订阅的病种标签 */
            private List<Subed> sicknessTags;

            /** 模板列表 */
            private List<TemplateLibraryContent> templateDatas;

            /**
             * Returns the live list, not a copy; null when never set.
             */
            public List<Subed> getSicknessTags() {
                return sicknessTags;
            }

            public void setSicknessTags(List<Subed> sicknessTags) {
                this.sicknessTags = sicknessTags;
            }

            /**
             * The template list is not linked to the tag list; nothing here filters templates by
             * the selected tag.
             */
            public List<TemplateLibraryContent> getTemplateDatas() {
                return templateDatas;
            }

            public void setTemplateDatas(List<TemplateLibraryContent> templateDatas) {
                this.templateDatas = templateDatas;
            }

            /**
             * 病种标签
             */
            public static class Subed implements Serializable {

                /**
                 * Versions this tag class on its own, apart from the other uids.
                 */
                private static final long serialVersionUID = 1L;

                /** 病种cid */
                private String sicknessKindCid;

                /** 病种名称 */
                private String sicknessKindName;

                /** 1已订阅 */
                private int hasSub;

                /** 排序号 */
                private int seqVal;

                /**
                 * Returns the stored id unchanged; no lookup is made.
                 */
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

                /**
                 * Raw int; an unset field reads as 0, the same as not subscribed.
                 */
                public int getHasSub() {
                    return hasSub;
                }

                public void setHasSub(int hasSub) {
                    this.hasSub = hasSub;
                }

                /**
                 * The list is kept in the order it was set, not by this value. A caller must sort
                 * on it, so tags set as seqVal 3, 1, 2 stay in that order here.
                 */
                public int getSeqVal() {
                    return seqVal;
                }

                public void setSeqVal(int seqVal) {
                    this.seqVal = seqVal;
                }
            }

            /**
             * 一个模板
             */
            public static class TemplateLibraryContent implements Serializable {

                /**
                 * Versions this row class on its own.
                 */
                private static final long serialVersionUID = 1L;

                /** 模板cid */
                private String cid;

                /** 医嘱类型 1患者教育 2调查问卷 */
                private int doctorAdviceType;

                /** 问卷名字 */
                private String questionnaireTitle;

                /** 问卷Url */
                private String questionnaireUrl;

                /** 患者教育标题 */
                private String patientEduTitle;

                /** 患者教育首段 */
                private String patientEduForeword;

                /** 患者教育url */
                private String patientEduUrl;

                /** 撰写者 */
                private String author;

                /** 医院名 */
                private String hospitalName;

                /** 所属科室 */
                private String officeName;

                /** 使用次数 */
                private int useTimes;

                /** 是否收藏 0未收藏 1收藏 */
                private int isCollected;

                /**
                 * Identifies the template row itself, whatever its type.
                 */
                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                /**
                 * Returns the raw int. Both the questionnaire fields and the education fields
                 * exist on every row, and nothing here clears one group by type, so readers choose
                 * the group from this value.
                 */
                public int getDoctorAdviceType() {
                    return doctorAdviceType;
                }

                public void setDoctorAdviceType(int doctorAdviceType) {
                    this.doctorAdviceType = doctorAdviceType;
                }

                /**
                 * Questionnaire-only field; nothing sets or clears it from the advice type.
                 */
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
                 * Education-only field, stored independently of the questionnaire fields.
                 */
                public String getPatientEduTitle() {
                    return patientEduTitle;
                }

                public void setPatientEduTitle(String patientEduTitle) {
                    this.patientEduTitle = patientEduTitle;
                }

                public String getPatientEduForeword() {
                    return patientEduForeword;
                }

                public void setPatientEduForeword(String patientEduForeword) {
                    this.patientEduForeword = patientEduForeword;
                }

                public String getPatientEduUrl() {
                    return patientEduUrl;
                }

                public void setPatientEduUrl(String patientEduUrl) {
                    this.patientEduUrl = patientEduUrl;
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

                /**
                 * No range check; an unset field reads as 0.
                 */
                public int getUseTimes() {
                    return useTimes;
                }

                public void setUseTimes(int useTimes) {
                    this.useTimes = useTimes;
                }

                /**
                 * Raw int with no boolean mapping; an unset field reads as 0, the same as not
                 * collected.
                 */
                public int getIsCollected() {
                    return isCollected;
                }

                public void setIsCollected(int isCollected) {
                    this.isCollected = isCollected;
                }
            }
        }
    }
}
