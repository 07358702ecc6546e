/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.melnovik.common.network;

import android.content.Context;

import com.google.gson.Gson;
import com.melnovik.common.util.CMLog;

/**
 * 描述：Gson转换工具
 */
public class GsonHelp {

    /**
     * Shared across all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * 对象转json字符串
     */
    public static String objectToJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * json字符串转对象
     */
    public static <T> T jsonStringToObject(String json, Class<T> cls) {
        // A null class returns null without parsing.
        return cls == null ? null : GSON.fromJson(json, cls);
    }

    /**
     * json字符串转对象，解析前记录日志
     */
    public static <T> T jsonStringToObject(String json, Class<T> cls, Context context) {
        // Logs the class name, or the text null, before parsing.
        CMLog.e("jsonStringToObject", String.valueOf(cls), context);
        return jsonStringToObject(json, cls);
    }
}
