/*
 * Percent-encodes a JSON string as UTF-8 and replaces the plus sign that URLEncoder uses for
 * spaces with %20, so the page's decodeURIComponent gets spaces back.
 */
package com.melnovik.cimd.ui.medicalproject.helper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 传给网页的json参数编码（同js的encodeURIComponent，网页以decodeURIComponent还原）
 */
public class ParamEncoder {

    public static String encode(String json) {
        try {
            return URLEncoder.encode(json, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this fallback only returns
            // the input unencoded.
            return json;
        }
    }
}
