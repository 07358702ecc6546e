/*
 * Lazily creates one shared instance holding a Gson, and turns a list into a list of separate JSON
 * strings.
 */
package com.melnovik.cimd.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Json转换工具
 */
public class JsonHelper {

    private static JsonHelper instance = null;

    private Gson gson = new Gson();

    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    /**
     * 把列表中的每一项转换为json字符串
     */
    public Object toJson(List<?> items) {
        // Each item becomes its own string, so two items give a two-element list rather than one
        // JSON array; a null list gives an empty one.
        ArrayList<String> jsonList = new ArrayList<String>();
        if (items != null) {
            for (Object item : items) {
                jsonList.add(gson.toJson(item));
            }
        }
        return jsonList;
    }
}
