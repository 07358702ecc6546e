/*
 * Maps the first non-blank character of a string to an index letter. An ASCII letter comes back in
 * its own case. A character that encodes to two GB2312 bytes gives a lowercase letter from the
 * table below. Anything else gives "#", including null or blank input and a code outside the
 * table.
 */
package com.melnovik.common.util.view.sort;

import java.io.UnsupportedEncodingException;

/**
 * 取字符串首字母：英文字母原样返回，汉字按GB2312区位取拼音首字母，其他返回"#"
 */
public class Letter {

    /** GB2312中各拼音首字母的起始区位码 */
    private static final int[] AREA_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static final char[] AREA_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    public static String getFirstLetter(String str) {
        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c);
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Each byte minus 160 gives area and position: bytes 0xB0 and 0xA1 give 16*100+1 =
                // 1601, which lies in [1601, 1637) and so maps to 'a'; codes from 5590 up match no
                // range.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                for (int i = 0; i < AREA_LETTERS.length; i++) {
                    if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
                        return String.valueOf(AREA_LETTERS[i]);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "#";
    }
}
