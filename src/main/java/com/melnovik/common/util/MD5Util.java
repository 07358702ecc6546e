/*
 * Computes the uppercase hex MD5 of a string's UTF-8 bytes. getMD5ofStr is an instance method, so
 * callers create an MD5Util first. The table maps each 4-bit value to one hex character.
 */
package com.melnovik.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：请求报文 digest 字段用它生成。
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 对字符串的 UTF-8 字节取 MD5，返回 32 位大写十六进制串；null 按空串处理。
     * 例如 "" 得到 "D41D8CD98F00B204E9800998ECF8427E"。
     */
    public String getMD5ofStr(String inbuf) {
        if (inbuf == null) {
            inbuf = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(inbuf.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two characters, high nibble first. Masking with 0x0F after the
                // shift drops the sign bits of negative bytes, so byte 0xD4 (-44) gives 'D' and
                // then '4'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked; MD5 and UTF-8 are required on every
            // Java platform.
            throw new IllegalStateException("MD5 not supported", e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 not supported", e);
        }
    }
}
