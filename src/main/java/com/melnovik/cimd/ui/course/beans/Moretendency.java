/*
 * Serializable holder for one indicator's trend chart. It carries the y-axis range and step, upper
 * and lower warning values with their own show flags, the span the plotted line covers, and the
 * list of dated values. It only stores what it is given: nothing here checks that the minimums lie
 * below the maximums or that values fall inside the axis range.
 */
package com.melnovik.cimd.ui.course.beans;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：指标趋势<br/>
 */
public class Moretendency implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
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
    private List<IndicatorValueList> indicatorValueList;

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
     * Axis bounds and scale are independent floats; no relation between them is enforced here.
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

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getMaxWarn() {
        return maxWarn;
    }

    public void setMaxWarn(float maxWarn) {
        this.maxWarn = maxWarn;
    }

    /**
     * Raw int flag. Per the field doc only 1 means show, so test == 1 instead of treating any
     * nonzero value as true.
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
     * Same convention as getIsMaxWarn: compare with 1.
     */
    public int getIsMinWarn() {
        return isMinWarn;
    }

    public void setIsMinWarn(int isMinWarn) {
        this.isMinWarn = isMinWarn;
    }

    /**
     * Distinct from the axis bounds: this is the span of the plotted values, not of the axis.
     */
    public float getMaxShowNum() {
        return maxShowNum;
    }

    public void setMaxShowNum(float maxShowNum) {
        this.maxShowNum = maxShowNum;
    }

    public float getMinShowNum() {
        return minShowNum;
    }

    public void setMinShowNum(float minShowNum) {
        this.minShowNum = minShowNum;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<IndicatorValueList> getIndicatorValueList() {
        return indicatorValueList;
    }

    public void setIndicatorValueList(List<IndicatorValueList> indicatorValueList) {
        this.indicatorValueList = indicatorValueList;
    }

    /** 单个指标值 */
    public static class IndicatorValueList implements Serializable {

        /**
         * The nested class has its own serial version because it is serialized along with the
         * outer list.
         */
        private static final long serialVersionUID = 1L;

        /** 病历cid */
        private String casehisCid;

        /** 检查日期 */
        private long checkDate;

        /** 指标值 */
        private float value;

        public String getCasehisCid() {
            return casehisCid;
        }

        public void setCasehisCid(String casehisCid) {
            this.casehisCid = casehisCid;
        }

        public long getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(long checkDate) {
            this.checkDate = checkDate;
        }

        /**
         * Each point pairs this value with checkDate and the case it came from.
         */
        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
