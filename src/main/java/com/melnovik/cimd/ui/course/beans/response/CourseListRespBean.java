/*
 * Holds a course record list result as nested plain objects. CourseListRespBean keeps a
 * ResultJsonBean with a msgCode and a list of DataBean records. Each record can hold a list of
 * MedicinalListBean entries, and each of those can hold a list of BadReactionListBean entries,
 * which gives four levels of nesting. Getters return stored references and setters assign them
 * without checks or copies, so any list may be null or empty when not set. Every nested class is
 * Serializable with its own serialVersionUID.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：病程列表返回实体类<br/>
 */
public class CourseListRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set. Its data is a list itself, with no wrapper object in between.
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

        /** 病程列表 */
        private List<DataBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the stored list itself, which may be null or empty, so callers need a null check
         * before iterating it.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Keeps the given list by reference; nothing is copied.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** 单条病程 */
        public static class DataBean implements Serializable {

            /**
             * Declared separately, because serialVersionUID belongs to each class and is not taken
             * from the enclosing one.
             */
            private static final long serialVersionUID = 1L;

            /** 病历cid */
            private String casehisCid;

            /** 病历类别：1诊疗记录，3处方用药 */
            private int casehisType;

            /** 病历类型 */
            private int casehisKind;

            /** 病种cid */
            private String sicknessKindCid;

            /** 病种名称 */
            private String sicknessKindName;

            /** 治疗阶段cid */
            private String stageCid;

            /** 治疗阶段名称 */
            private String stageName;

            /** 医院cid */
            private String hospitalCid;

            /** 医院名称 */
            private String hospitalName;

            /** 就诊日期 */
            private long dataDate;

            /** 更新时间 */
            private long updateDate;

            /** 主管医生 */
            private String doctorName;

            /** 诊疗详情 */
            private String note;

            /** 图片地址 */
            private List<String> imgs;

            /** 用药列表 */
            private List<MedicinalListBean> medicinalList;

            public String getCasehisCid() {
                return casehisCid;
            }

            public void setCasehisCid(String casehisCid) {
                this.casehisCid = casehisCid;
            }

            /**
             * Primitive, so an unset type reads as 0, which matches neither listed category, 1 or
             * 3. Callers that choose a layout by this value need a fallback for other numbers.
             */
            public int getCasehisType() {
                return casehisType;
            }

            public void setCasehisType(int casehisType) {
                this.casehisType = casehisType;
            }

            /**
             * A separate int from casehisType; it is also 0 when unset.
             */
            public int getCasehisKind() {
                return casehisKind;
            }

            public void setCasehisKind(int casehisKind) {
                this.casehisKind = casehisKind;
            }

            /**
             * sicknessKindCid and sicknessKindName are set independently, so nothing here keeps
             * the name matching the cid.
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
             * Like the disease kind pair, stageCid and stageName are stored separately, with no
             * check that they match.
             */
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

            /**
             * hospitalCid and hospitalName are likewise independent fields, and either may be
             * null.
             */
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

            /**
             * A long that defaults to 0 when unset. This class does no formatting, so callers
             * convert it for display.
             */
            public long getDataDate() {
                return dataDate;
            }

            public void setDataDate(long dataDate) {
                this.dataDate = dataDate;
            }

            /**
             * Separate from dataDate; it is also 0 when unset.
             */
            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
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
             * Returns the stored address list itself. It may be null or empty, and edits through
             * it change this bean.
             */
            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            /**
             * Each entry may carry its own bad reaction list, so walking all reactions takes two
             * nested loops, with null checks at each level.
             */
            public List<MedicinalListBean> getMedicinalList() {
                return medicinalList;
            }

            public void setMedicinalList(List<MedicinalListBean> medicinalList) {
                this.medicinalList = medicinalList;
            }

            /** 单条用药 */
            public static class MedicinalListBean implements Serializable {

                /**
                 * Nested classes each need an explicit id of their own.
                 */
                private static final long serialVersionUID = 1L;

                /** 用药cid */
                private String cid;

                /** 药品名称 */
                private String medicinalName;

                /** 用法用量 */
                private String medicinalRegu;

                /** 反应cid */
                private String reactionCid;

                /** 反应内容 */
                private String reactionContent;

                /** 不良反应 */
                private List<BadReactionListBean> badReactionList;

                public String getCid() {
                    return cid;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getMedicinalName() {
                    return medicinalName;
                }

                public void setMedicinalName(String medicinalName) {
                    this.medicinalName = medicinalName;
                }

                public String getMedicinalRegu() {
                    return medicinalRegu;
                }

                public void setMedicinalRegu(String medicinalRegu) {
                    this.medicinalRegu = medicinalRegu;
                }

                /**
                 * A single reaction cid and its text are stored beside badReactionList, and this
                 * class does not keep the two in step.
                 */
                public String getReactionCid() {
                    return reactionCid;
                }

                public void setReactionCid(String reactionCid) {
                    this.reactionCid = reactionCid;
                }

                public String getReactionContent() {
                    return reactionContent;
                }

                public void setReactionContent(String reactionContent) {
                    this.reactionContent = reactionContent;
                }

                /**
                 * Returns the stored list itself; null when no reactions were set.
                 */
                public List<BadReactionListBean> getBadReactionList() {
                    return badReactionList;
                }

                public void setBadReactionList(List<BadReactionListBean> badReactionList) {
                    this.badReactionList = badReactionList;
                }

                /** 不良反应 */
                public static class BadReactionListBean implements Serializable {

                    /**
                     * The deepest class is versioned on its own as well.
                     */
                    private static final long serialVersionUID = 1L;

                    /** 不良反应cid */
                    private String cid;

                    /** 不良反应内容 */
                    private String content;

                    /**
                     * The cid of one reaction entry. It is separate from the enclosing reactionCid
                     * field, and nothing here links the two.
                     */
                    public String getCid() {
                        return cid;
                    }

                    public void setCid(String cid) {
                        this.cid = cid;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }
            }
        }
    }
}
