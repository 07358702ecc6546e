/*
 * Holds the single constant YEAR_MONTH_DAY, which both date pickers take in their constructors.
 */
package com.melnovik.common.util.view.time.utils;

/**
 * 时间选择器显示的字段
 */
public enum Type {
    YEAR_MONTH_DAY
}
