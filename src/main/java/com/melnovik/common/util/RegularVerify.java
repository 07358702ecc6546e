/*
 * Checks that a string is made only of ASCII letters, digits and CJK ideographs from U+4E00 to
 * U+9FA5. Null and empty strings are rejected.
 */
package com.melnovik.common.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularVerify {

    /** 只含中文、英文字母和数字 */
    private static final Pattern CHINESE_LETTER_DIGIT = Pattern.compile("^[a-zA-Z0-9\u4e00-\u9fa5]+$");

    /**
     * 是否只由中文、英文和数字组成（至少一个字符），例如 "张三Li2" 通过，"张 三"、"a_b" 不通过。
     */
    public static boolean checkString(String str) {
        return str != null && CHINESE_LETTER_DIGIT.matcher(str).matches();
    }
}
