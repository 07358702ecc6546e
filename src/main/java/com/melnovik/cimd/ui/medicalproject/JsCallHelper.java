/*
 * Bridges the web page and native code in both directions. getJsonValue reads one raw value from a
 * JSON argument string and returns null when the key is absent or the text is not valid JSON.
 * buildCall turns a function name and its arguments into a JavaScript call in which every argument
 * is a quoted string.
 */
package com.melnovik.cimd.ui.medicalproject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页与原生交互：解析网页传来的json参数，拼接回调网页的js语句
 */
public class JsCallHelper {

    /**
     * 取网页传来的json中key对应的值（字符串、数字等原样返回），没有或解析失败时为null
     */
    public static Object getJsonValue(String key, String jsonStr) {
        try {
            return new JSONObject(jsonStr).opt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拼接js调用：function('参数1','参数2',...)，参数按字符串传入
     */
    public static String buildCall(String function, Object... args) {
        StringBuilder call = new StringBuilder(function).append("(");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                call.append(",");
            }
            String arg = String.valueOf(args[i]);
            // Backslashes are doubled before quotes are escaped, so the backslashes added for
            // quotes are not doubled again. For example, buildCall("f", "it's", 3) gives
            // f('it\'s','3'), a null argument becomes 'null', and no arguments give f().
            call.append("'").append(arg.replace("\\", "\\\\").replace("'", "\\'")).append("'");
        }
        return call.append(")").toString();
    }
}
