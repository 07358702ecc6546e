package com.melnovik.common.util;

/**
 * MD5 工具，与 MD5_2 结果相同（32 位大写十六进制），由 MD5_2 计算。
 */
public class MD5Util {

    public String getMD5ofStr(String inbuf) {
        return new MD5_2().getMD5ofStr(inbuf);
    }
}
