/*
 * Holds the parsed reply for one review record template as a nested tree: the outer bean holds a
 * ResultJsonBean with the return code, which holds a DataBean of patients, plan items, a merge
 * flag and the doctor's advice. Each PlanItemBean in turn holds a list of CheckoptionBean entries.
 * Every nested type is static and Serializable, so any level can be created or serialized without
 * its parents. Nothing here validates, copies or derives values: each object and list field is
 * null and each number 0 until its setter runs.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 复查记录（模板详情）返回
 */
public class ReviewRecordResBean extends BaseResponseBean {

    /**
     * Fixed at 1 so serialized instances stay readable while the fields are unchanged; altering it
     * breaks deserializing older data.
     */
    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResultJsonBean resultJson;

    /**
     * Null until set, so every read of the tree has to start with a null check here.
     */
    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it is created without an outer bean instance.
     */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 数据 */
        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Null when the reply carried no data object; callers must check before reading patients
         * or plan items.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Static and Serializable like its parents, so it can be passed around or serialized on
         * its own.
         */
        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 随访对象 */
            private List<PatientBean> patient;

            /** 复查计划 */
            private List<PlanItemBean> planItem;

            /** 是否合并 */
            private int combine;

            /** 医生嘱咐 */
            private String docAdvise;

            /**
             * Returns the live list, so changes through it alter this object; null when never set.
             */
            public List<PatientBean> getPatient() {
                return patient;
            }

            public void setPatient(List<PatientBean> patient) {
                this.patient = patient;
            }

            /**
             * Order is exactly the order of the list that was set; nothing here sorts plan items
             * by date.
             */
            public List<PlanItemBean> getPlanItem() {
                return planItem;
            }

            public void setPlanItem(List<PlanItemBean> planItem) {
                this.planItem = planItem;
            }

            /**
             * Returns the raw int rather than a boolean; an unset field reads as 0.
             */
            public int getCombine() {
                return combine;
            }

            public void setCombine(int combine) {
                this.combine = combine;
            }

            public String getDocAdvise() {
                return docAdvise;
            }

            public void setDocAdvise(String docAdvise) {
                this.docAdvise = docAdvise;
            }

            /**
             * Serializable because it sits in a list inside a Serializable parent; Java
             * serialization would fail on a non-serializable element.
             */
            public static class PatientBean implements Serializable {

                private static final long serialVersionUID = 1L;

                /** 患者cid */
                private String patientCid;

                /** 患者姓名 */
                private String patientName;

                /** 头像 */
                private String headUrl;

                public String getPatientCid() {
                    return patientCid;
                }

                public void setPatientCid(String patientCid) {
                    this.patientCid = patientCid;
                }

                public String getPatientName() {
                    return patientName;
                }

                public void setPatientName(String patientName) {
                    this.patientName = patientName;
                }

                /**
                 * Returned as stored; no URL check is made.
                 */
                public String getHeadUrl() {
                    return headUrl;
                }

                public void setHeadUrl(String headUrl) {
                    this.headUrl = headUrl;
                }
            }

            /**
             * Each plan item owns its own list of check options, so the same option can appear
             * under several items.
             */
            public static class PlanItemBean implements Serializable {

                private static final long serialVersionUID = 1L;

                /** 开始时间 */
                private long startDatetime;

                /** 结束时间 */
                private long endDatetime;

                /** 提醒周期（天） */
                private int periodDays;

                /** 嘱咐内容 */
                private String remindDetail;

                /** 勾选项 */
                private List<CheckoptionBean> checkoption;

                /**
                 * Returns 0 when never set; nothing checks that the start is not after
                 * getEndDatetime.
                 */
                public long getStartDatetime() {
                    return startDatetime;
                }

                public void setStartDatetime(long startDatetime) {
                    this.startDatetime = startDatetime;
                }

                public long getEndDatetime() {
                    return endDatetime;
                }

                public void setEndDatetime(long endDatetime) {
                    this.endDatetime = endDatetime;
                }

                /**
                 * No range check: zero or negative day counts are stored and returned as given.
                 */
                public int getPeriodDays() {
                    return periodDays;
                }

                public void setPeriodDays(int periodDays) {
                    this.periodDays = periodDays;
                }

                public String getRemindDetail() {
                    return remindDetail;
                }

                public void setRemindDetail(String remindDetail) {
                    this.remindDetail = remindDetail;
                }

                /**
                 * Returns the live list; null when never set, which differs from an empty list.
                 */
                public List<CheckoptionBean> getCheckoption() {
                    return checkoption;
                }

                public void setCheckoption(List<CheckoptionBean> checkoption) {
                    this.checkoption = checkoption;
                }

                /**
                 * Static and Serializable, so each option can be serialized on its own.
                 */
                public static class CheckoptionBean implements Serializable {

                    private static final long serialVersionUID = 1L;

                    /** 勾选项cid */
                    private String optionCid;

                    /** 勾选项名称 */
                    private String optionName;

                    /** 关联患者教育cid */
                    private String eduCid;

                    /** 关联患者教育标题 */
                    private String eduName;

                    /** 关联患者教育url */
                    private String eduUrl;

                    public String getOptionCid() {
                        return optionCid;
                    }

                    public void setOptionCid(String optionCid) {
                        this.optionCid = optionCid;
                    }

                    public String getOptionName() {
                        return optionName;
                    }

                    public void setOptionName(String optionName) {
                        this.optionName = optionName;
                    }

                    /**
                     * The three education fields are independent, and nothing ensures that eduCid,
                     * eduName and eduUrl are set together.
                     */
                    public String getEduCid() {
                        return eduCid;
                    }

                    public void setEduCid(String eduCid) {
                        this.eduCid = eduCid;
                    }

                    public String getEduName() {
                        return eduName;
                    }

                    public void setEduName(String eduName) {
                        this.eduName = eduName;
                    }

                    public String getEduUrl() {
                        return eduUrl;
                    }

                    public void setEduUrl(String eduUrl) {
                        this.eduUrl = eduUrl;
                    }
                }
            }
        }
    }
}
