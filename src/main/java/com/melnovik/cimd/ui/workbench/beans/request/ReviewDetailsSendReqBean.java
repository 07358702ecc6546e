/*
 * Describes sending a review plan. The outer bean holds one JsonDataBean with plan-level settings,
 * the target patient ids and a list of PlanItemListBean entries, and each entry carries its own
 * list of CheckoptionListBean check options. All three nested payload types are static, so each
 * can be built on its own and attached through the setters from the inside out: options into an
 * item, items into the payload, and the payload into the bean. Only the two innermost types
 * implement Serializable, which lets a plan item travel on its own together with its options.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.io.Serializable;
import java.util.List;

/**
 * 复查圈-发送复查计划请求
 */
public class ReviewDetailsSendReqBean extends BaseRequestBean {

    /**
     * Null until set, so reading getJsonData before setJsonData gives null.
     */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Holds the settings shared by every item in planItemList. Unlike the item and option types
     * below, it does not itself implement Serializable.
     */
    public static class JsonDataBean {

        /** 计划类型 1复查提醒 其他为其他提醒 */
        private int planType;

        /** 是否合并 */
        private int combine;

        /** 创建者类型 */
        private int creatorType;

        /** 创建者cid */
        private String creatorCid;

        /** 医生cid */
        private String doctorCid;

        /** 患者cid集合 */
        private List<String> patientCids;

        /** 医生嘱咐 */
        private String docAdvise;

        /** 模板cid */
        private String templetCid;

        /** 模板名称 */
        private String templetName;

        /** 复查计划集合 */
        private List<PlanItemListBean> planItemList;

        public int getPlanType() {
            return planType;
        }

        /**
         * The value is not checked. With the default of 0, an unset plan falls into the non-1 case
         * described in the field note.
         */
        public void setPlanType(int planType) {
            this.planType = planType;
        }

        public int getCombine() {
            return combine;
        }

        public void setCombine(int combine) {
            this.combine = combine;
        }

        public int getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(int creatorType) {
            this.creatorType = creatorType;
        }

        public String getCreatorCid() {
            return creatorCid;
        }

        public void setCreatorCid(String creatorCid) {
            this.creatorCid = creatorCid;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public List<String> getPatientCids() {
            return patientCids;
        }

        /**
         * Keeps the given list by reference, not a copy. patientCids and planItemList are both
         * null until set.
         */
        public void setPatientCids(List<String> patientCids) {
            this.patientCids = patientCids;
        }

        public String getDocAdvise() {
            return docAdvise;
        }

        public void setDocAdvise(String docAdvise) {
            this.docAdvise = docAdvise;
        }

        public String getTempletCid() {
            return templetCid;
        }

        public void setTempletCid(String templetCid) {
            this.templetCid = templetCid;
        }

        public String getTempletName() {
            return templetName;
        }

        public void setTempletName(String templetName) {
            this.templetName = templetName;
        }

        public List<PlanItemListBean> getPlanItemList() {
            return planItemList;
        }

        /**
         * Items stay in the caller's list as given, with no copy, no reordering and no check of
         * their date ranges.
         */
        public void setPlanItemList(List<PlanItemListBean> planItemList) {
            this.planItemList = planItemList;
        }

        /**
         * 一条复查计划；经Intent传递，故Serializable
         */
        public static class PlanItemListBean implements Serializable {

            /**
             * Fixed at 1L so the serialized form of a plan item stays readable across compatible
             * changes. Changing it makes earlier serialized items fail with InvalidClassException.
             */
            private static final long serialVersionUID = 1L;

            /** 开始时间（毫秒数字符串） */
            private String startDatetime;

            /** 结束时间（毫秒数字符串） */
            private String endDatetime;

            /** 提醒周期（天） */
            private int periodDays;

            /** 持续天数 */
            private int planDays;

            /** 嘱咐内容 */
            private String remindDetail;

            /** 勾选项 */
            private List<CheckoptionListBean> checkoptionList;

            public String getStartDatetime() {
                return startDatetime;
            }

            /**
             * Takes the string as given. Nothing here parses it or checks that it comes before
             * endDatetime.
             */
            public void setStartDatetime(String startDatetime) {
                this.startDatetime = startDatetime;
            }

            public String getEndDatetime() {
                return endDatetime;
            }

            public void setEndDatetime(String endDatetime) {
                this.endDatetime = endDatetime;
            }

            public int getPeriodDays() {
                return periodDays;
            }

            /**
             * Both day counts default to 0 and accept any int, negatives included.
             */
            public void setPeriodDays(int periodDays) {
                this.periodDays = periodDays;
            }

            public int getPlanDays() {
                return planDays;
            }

            public void setPlanDays(int planDays) {
                this.planDays = planDays;
            }

            public String getRemindDetail() {
                return remindDetail;
            }

            public void setRemindDetail(String remindDetail) {
                this.remindDetail = remindDetail;
            }

            public List<CheckoptionListBean> getCheckoptionList() {
                return checkoptionList;
            }

            /**
             * Serializing a plan item also serializes this list, so the list object and each
             * element must be serializable at run time. CheckoptionListBean is serializable, and a
             * null list causes no error.
             */
            public void setCheckoptionList(List<CheckoptionListBean> checkoptionList) {
                this.checkoptionList = checkoptionList;
            }

            /**
             * 复查/检查项目（勾选项）
             */
            public static class CheckoptionListBean implements Serializable {

                /**
                 * Separate from the enclosing item's serialVersionUID. Both must stay unchanged
                 * for options serialized earlier to be read back.
                 */
                private static final long serialVersionUID = 1L;

                /** 勾选项cid */
                private String checkOptionCid;

                /** 勾选项名称 */
                private String checkOptionName;

                /** 关联患者教育cid */
                private String checkEduCid;

                /** 关联患者教育标题 */
                private String checkEduName;

                /** 关联患者教育url */
                private String checkEduUrl;

                public String getCheckOptionCid() {
                    return checkOptionCid;
                }

                public void setCheckOptionCid(String checkOptionCid) {
                    this.checkOptionCid = checkOptionCid;
                }

                public String getCheckOptionName() {
                    return checkOptionName;
                }

                public void setCheckOptionName(String checkOptionName) {
                    this.checkOptionName = checkOptionName;
                }

                public String getCheckEduCid() {
                    return checkEduCid;
                }

                public void setCheckEduCid(String checkEduCid) {
                    // The three checkEdu fields are set independently of checkOptionCid, and any
                    // of them may stay null.
                    this.checkEduCid = checkEduCid;
                }

                public String getCheckEduName() {
                    return checkEduName;
                }

                public void setCheckEduName(String checkEduName) {
                    this.checkEduName = checkEduName;
                }

                public String getCheckEduUrl() {
                    return checkEduUrl;
                }

                public void setCheckEduUrl(String checkEduUrl) {
                    this.checkEduUrl = checkEduUrl;
                }
            }
        }
    }
}
