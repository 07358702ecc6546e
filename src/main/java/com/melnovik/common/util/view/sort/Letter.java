package com.melnovik.common.util.view.sort;

import java.io.UnsupportedEncodingException;

/**
 * 取名字的首字母：英文字母原样取（小写），汉字按GB2312的拼音分区取其拼音首字母，其余为"#"
 */
public class Letter {

    /** GB2312一级汉字各拼音首字母分区的起始区位码，顺序同LETTERS */
    private static final int[] AREA_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";

    public static String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toLowerCase();
        }
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length < 2) {
                return "#";
            }
            int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
            if (code < AREA_STARTS[0] || code >= AREA_STARTS[AREA_STARTS.length - 1]) {
                return "#";
            }
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= AREA_STARTS[i] && code < AREA_STARTS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "#";
    }
}
