/*
 * Serializable month-picker entry. It pairs the text shown to the user with the millisecond value
 * sent in requests, plus a selection flag. ChooseMonthAdapter reads the display text and the flag
 * on every bind, so the flag must be updated on the bean itself for the highlight to move.
 */
package com.melnovik.cimd.ui.medicine.beans;

import java.io.Serializable;

/** Description: 月份选择项 */
public class ChooseMonthBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 显示的年月 */
    private String showYearMonth;

    /** 请求用的月份毫秒值 */
    private long reqYearMonth;

    /** 是否选中 */
    private boolean selected;

    public String getShowYearMonth() {
        return showYearMonth;
    }

    public void setShowYearMonth(String showYearMonth) {
        this.showYearMonth = showYearMonth;
    }

    public long getReqYearMonth() {
        return reqYearMonth;
    }

    public void setReqYearMonth(long reqYearMonth) {
        this.reqYearMonth = reqYearMonth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
