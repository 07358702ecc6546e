/*
 * Offers null-or-empty checks and a regex lookup of one key's value in JSON-like text, which also
 * accepts URL-encoded input because it decodes first.
 */
package com.bridenia.sdk.ad.util;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 在 JSON 样式的文本（可为 URL 编码）中取 key 对应的值，如 {"pyck":"abc"}；没有时返回 null
     */
    public static String getJsonValue(String str, String key) {
        if (isEmpty(str) || isEmpty(key)) {
            return null;
        }
        try {
            str = URLDecoder.decode(str, SDKSettings.SYS_CHARSETNAME);
        } catch (Exception e) {
            // 不是合法的 URL 编码时按原文查找
        }
        // Captures what follows the quoted key, the colon and an optional opening quote, up to the
        // next quote, comma or brace; for {"a": 12,"b":"x"} the key a gives 12. Pattern.quote
        // makes regex characters in the key match literally.
        Matcher matcher = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"?([^\",}]*)").matcher(str);
        return matcher.find() ? matcher.group(1).trim() : null;
    }
}
