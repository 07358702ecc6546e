/*
 * One point for LineChartViewNew, which uses getValue for the point's height and label and getDate
 * for the axis text; casehisCid is only read through its getter.
 */
package com.melnovik.common.util.linechatview.beans;

/**
 * 折线图上的一个点：横轴的日期文字、纵轴的值，以及该点所属病历的 cid（点击时用来定位病历）。
 * Values are fixed at construction.
 */
public class PageViewData {

    /** 横轴显示的日期文字 */
    private String date;

    /** 指标值 */
    private float value;

    /** 所属病历cid */
    private String casehisCid;

    public PageViewData(String date, float value, String casehisCid) {
        this.date = date;
        this.value = value;
        this.casehisCid = casehisCid;
    }

    public String getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }

    public String getCasehisCid() {
        return casehisCid;
    }
}
