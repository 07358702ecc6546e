package com.melnovik.common.util.view.time.utils;

/**
 * 时间选择器的选择项：年月日
 */
public enum Type {
    YEAR_MONTH_DAY
}
