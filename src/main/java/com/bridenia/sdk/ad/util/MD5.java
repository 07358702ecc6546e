/*
 * Hashes a string with MD5 and renders the 16 digest bytes as 32 lowercase hex characters. Any
 * failure, including a null input, is logged and returns null instead of throwing.
 */
package com.bridenia.sdk.ad.util;

import java.security.MessageDigest;

/**
 * MD5 摘要（设备标识加密用）
 */
public class MD5 {

    /**
     * 返回 32 位小写十六进制摘要；失败时返回 null
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(SDKSettings.SYS_CHARSETNAME));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff mask turns a negative byte into 0 to 255, so %02x prints exactly two
                // digits; for example -1 becomes ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtils.d(SDKSettings.TAG, "getMD5 exception : " + e.toString());
            return null;
        }
    }
}
