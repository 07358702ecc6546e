/*
 * Maps the reply for a case's course-and-indicator page: resultJson holds a message code and a
 * DataBean describing the patient (photo, name, sex, age, disease kind, period, stage) plus two
 * lists. indicatorList gives one entry per indicator with its axis bounds, scale, warning
 * thresholds, their show flags and the value range of the line. Each indicator entry owns its own
 * list of dated values. checkedOptionList gives the check items by cid and name. Every level
 * implements Serializable with a fixed id, and all classes only store and return what they are
 * given.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：病程指标页返回实体类<br/>
 */
public class CasePageCourseRespBean extends BaseResponseBean {

    /**
     * A fixed id means adding a field later does not by itself change the serialized class id.
     */
    private static final long serialVersionUID = 1L;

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

        /**
         * Null until set; the patient fields and both lists are reached only through this object.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 头像 */
            private String headImg;

            /** 姓名 */
            private String name;

            /** 性别，1男 */
            private int sex;

            /** 年龄 */
            private int age;

            /** 病种名称 */
            private String sicknessKindName;

            /** 分期 */
            private String period;

            /** 治疗阶段名称 */
            private String stageName;

            /** 指标列表 */
            private List<IndicatorListBean> indicatorList;

            /** 检查项列表 */
            private List<CheckedOptionListBean> checkedOptionList;

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Only the value 1 is given a meaning on the field; a fresh object reports 0, which
             * the field's note does not describe.
             */
            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            /**
             * Age is a plain int with no range check; 0 is also what an unset age reads.
             */
            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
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

            public String getStageName() {
                return stageName;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            /**
             * Returns the live list in whatever order it was set; nothing sorts indicators here.
             */
            public List<IndicatorListBean> getIndicatorList() {
                return indicatorList;
            }

            public void setIndicatorList(List<IndicatorListBean> indicatorList) {
                this.indicatorList = indicatorList;
            }

            /**
             * Returns the live list; a null list and an empty list stay distinct, so code that
             * shows check items has to handle both.
             */
            public List<CheckedOptionListBean> getCheckedOptionList() {
                return checkedOptionList;
            }

            public void setCheckedOptionList(List<CheckedOptionListBean> checkedOptionList) {
                this.checkedOptionList = checkedOptionList;
            }

            /** 指标 */
            public static class IndicatorListBean implements Serializable {

                private static final long serialVersionUID = 1L;

                /** 指标cid */
                private String indicatorCid;

                /** 指标名称 */
                private String indicatorName;

                /** 单位 */
                private String unit;

                /** 纵坐标最大值 */
                private float maxCoNum;

                /** 纵坐标最小值 */
                private float minCoNum;

                /** 纵坐标刻度 */
                private float scale;

                /** 最高异常值 */
                private float maxWarn;

                /** 是否显示最高异常值，1为显示 */
                private int isMaxWarn;

                /** 最低异常值 */
                private float minWarn;

                /** 是否显示最低异常值，1为显示 */
                private int isMinWarn;

                /** 折线范围内的最大值 */
                private float maxShowNum;

                /** 折线范围内的最小值 */
                private float minShowNum;

                /** 指标值列表 */
                private List<IndicatorValueListBean> indicatorValueList;

                public String getIndicatorCid() {
                    return indicatorCid;
                }

                public void setIndicatorCid(String indicatorCid) {
                    this.indicatorCid = indicatorCid;
                }

                public String getIndicatorName() {
                    return indicatorName;
                }

                public void setIndicatorName(String indicatorName) {
                    this.indicatorName = indicatorName;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                /**
                 * maxCoNum and minCoNum bound the vertical axis, while maxShowNum and minShowNum
                 * bound the line's data. Nothing here enforces min below max or keeps the data
                 * range inside the axis range, so a reply with minCoNum 0, maxCoNum 100 and
                 * maxShowNum 120 is stored as is.
                 */
                public float getMaxCoNum() {
                    return maxCoNum;
                }

                public void setMaxCoNum(float maxCoNum) {
                    this.maxCoNum = maxCoNum;
                }

                public float getMinCoNum() {
                    return minCoNum;
                }

                public void setMinCoNum(float minCoNum) {
                    this.minCoNum = minCoNum;
                }

                /**
                 * scale is a float like the bounds; no relation to maxCoNum or minCoNum is
                 * computed or checked here.
                 */
                public float getScale() {
                    return scale;
                }

                public void setScale(float scale) {
                    this.scale = scale;
                }

                /**
                 * maxWarn is stored whether or not it is shown. For example, a reply with maxWarn
                 * 8.5 and isMaxWarn 0 keeps 8.5, but the field's note marks it for display only
                 * when the flag is 1.
                 */
                public float getMaxWarn() {
                    return maxWarn;
                }

                public void setMaxWarn(float maxWarn) {
                    this.maxWarn = maxWarn;
                }

                /**
                 * According to the field's note, only 1 marks the threshold as shown; the default
                 * 0 does not.
                 */
                public int getIsMaxWarn() {
                    return isMaxWarn;
                }

                public void setIsMaxWarn(int isMaxWarn) {
                    this.isMaxWarn = isMaxWarn;
                }

                public float getMinWarn() {
                    return minWarn;
                }

                public void setMinWarn(float minWarn) {
                    this.minWarn = minWarn;
                }

                /**
                 * The same flag rule as isMaxWarn applies here, to minWarn.
                 */
                public int getIsMinWarn() {
                    return isMinWarn;
                }

                public void setIsMinWarn(int isMinWarn) {
                    this.isMinWarn = isMinWarn;
                }

                public float getMaxShowNum() {
                    return maxShowNum;
                }

                public void setMaxShowNum(float maxShowNum) {
                    this.maxShowNum = maxShowNum;
                }

                /**
                 * A float keeps only about seven significant digits, so values with more digits
                 * are rounded when stored.
                 */
                public float getMinShowNum() {
                    return minShowNum;
                }

                public void setMinShowNum(float minShowNum) {
                    this.minShowNum = minShowNum;
                }

                /**
                 * Each indicator owns its own value list; points are not sorted by checkDate here,
                 * so any ordering comes from the reply.
                 */
                public List<IndicatorValueListBean> getIndicatorValueList() {
                    return indicatorValueList;
                }

                public void setIndicatorValueList(List<IndicatorValueListBean> indicatorValueList) {
                    this.indicatorValueList = indicatorValueList;
                }

                /** 单个指标值 */
                public static class IndicatorValueListBean implements Serializable {

                    private static final long serialVersionUID = 1L;

                    /** 病历cid */
                    private String casehisCid;

                    /** 检查日期 */
                    private long checkDate;

                    /** 指标值 */
                    private float value;

                    /**
                     * casehisCid ties a point back to a medical record, using the same field name
                     * the save-record requests use.
                     */
                    public String getCasehisCid() {
                        return casehisCid;
                    }

                    public void setCasehisCid(String casehisCid) {
                        this.casehisCid = casehisCid;
                    }

                    /**
                     * checkDate is a long with no unit fixed here; an unset date reads 0.
                     */
                    public long getCheckDate() {
                        return checkDate;
                    }

                    public void setCheckDate(long checkDate) {
                        this.checkDate = checkDate;
                    }

                    /**
                     * The value is a float with about seven significant digits, so longer values
                     * are rounded when set.
                     */
                    public float getValue() {
                        return value;
                    }

                    public void setValue(float value) {
                        this.value = value;
                    }
                }
            }

            /** 检查项 */
            public static class CheckedOptionListBean implements Serializable {

                private static final long serialVersionUID = 1L;

                /** 检查项cid */
                private String checkOptionCid;

                /** 检查项名称 */
                private String checkOptionName;

                /**
                 * Check items hold only a cid and a name; MoretendencyReqBean carries a field with
                 * the same name, checkOptionCid.
                 */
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
            }
        }
    }
}
