/*
 * Holds a course index result as nested plain objects. CourseIndexRespBean keeps a ResultJson with
 * a msgCode and a Data, and Data carries four text sections plus a list of CaseHistorys entries.
 * Getters return the stored references and setters assign them without checks or copies, so every
 * level, list and string may be null when not set. Each nested class is Serializable with its own
 * fixed serialVersionUID, so the nested objects can be serialized along with their holder.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：病程索引返回实体类<br/>
 */
public class CourseIndexRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. The index is reached through getResultJson().getData(), with a null check at
     * each step.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /**
         * Index payload; null when the result carries no data.
         */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Groups the four text sections with the record list.
         */
        public static class Data implements Serializable {

            /**
             * Declared here as well, because serialVersionUID is not taken from the enclosing
             * class.
             */
            private static final long serialVersionUID = 1L;

            /** 症状 */
            private String symptom;

            /** 个人史 */
            private String personalHistory;

            /** 家族史 */
            private String fmHistory;

            /** 病情信息 */
            private String sickenInfo;

            /** 病程记录 */
            private List<CaseHistorys> caseHistorys;

            public String getSymptom() {
                return symptom;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }

            public String getPersonalHistory() {
                return personalHistory;
            }

            public void setPersonalHistory(String personalHistory) {
                this.personalHistory = personalHistory;
            }

            public String getFmHistory() {
                return fmHistory;
            }

            public void setFmHistory(String fmHistory) {
                this.fmHistory = fmHistory;
            }

            public String getSickenInfo() {
                return sickenInfo;
            }

            public void setSickenInfo(String sickenInfo) {
                this.sickenInfo = sickenInfo;
            }

            /**
             * Returns the stored list itself, so sorting or filtering it in place changes this
             * bean.
             */
            public List<CaseHistorys> getCaseHistorys() {
                return caseHistorys;
            }

            /**
             * Keeps the caller's list by reference, so later changes to that list show up here.
             */
            public void setCaseHistorys(List<CaseHistorys> caseHistorys) {
                this.caseHistorys = caseHistorys;
            }

            /** 单条病程记录 */
            public static class CaseHistorys implements Serializable {

                /**
                 * The innermost class also needs its own id, since each Serializable class is
                 * versioned separately.
                 */
                private static final long serialVersionUID = 1L;

                /** 1病历，2用药，3品质问询，4复查记录，5图文咨询 */
                private int dataType;

                /** 记录cid */
                private String dataCid;

                /** 群组cid */
                private String groupCid;

                /** 左侧标题 */
                private String leftTitle;

                /** 右侧标题 */
                private String rightTitle;

                /** 显示日期 */
                private String displayDate;

                /** 内容 */
                private String content1;

                /** 检查项 */
                private String content2;

                /**
                 * Primitive, so an entry without a type reads as 0, which is outside the listed
                 * codes 1 to 5. Any switch over this value needs a default branch for it.
                 */
                public int getDataType() {
                    return dataType;
                }

                public void setDataType(int dataType) {
                    this.dataType = dataType;
                }

                /**
                 * Stored separately from groupCid, and either may be null when unset.
                 */
                public String getDataCid() {
                    return dataCid;
                }

                public void setDataCid(String dataCid) {
                    this.dataCid = dataCid;
                }

                public String getGroupCid() {
                    return groupCid;
                }

                public void setGroupCid(String groupCid) {
                    this.groupCid = groupCid;
                }

                public String getLeftTitle() {
                    return leftTitle;
                }

                public void setLeftTitle(String leftTitle) {
                    this.leftTitle = leftTitle;
                }

                public String getRightTitle() {
                    return rightTitle;
                }

                public void setRightTitle(String rightTitle) {
                    this.rightTitle = rightTitle;
                }

                /**
                 * Kept as display text rather than a number, so this class neither parses nor
                 * orders it.
                 */
                public String getDisplayDate() {
                    return displayDate;
                }

                public void setDisplayDate(String displayDate) {
                    this.displayDate = displayDate;
                }

                /**
                 * Main text, returned as stored; the check items are kept apart in content2.
                 */
                public String getContent1() {
                    return content1;
                }

                public void setContent1(String content1) {
                    this.content1 = content1;
                }

                /**
                 * Returned as stored; null when the record has no check items.
                 */
                public String getContent2() {
                    return content2;
                }

                public void setContent2(String content2) {
                    this.content2 = content2;
                }
            }
        }
    }
}
