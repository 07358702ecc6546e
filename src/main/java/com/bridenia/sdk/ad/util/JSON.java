/*
 * Converts beans to maps and maps to JSON text, reading bean properties by reflection rather than
 * from fields. beanToMap walks the public no-argument getters, beanStrToMap keeps only the String
 * values from that result, and mapToJsonStr wraps a map in an org.json JSONObject. A null input
 * gives an empty map from beanToMap but null from the other two.
 */
package com.bridenia.sdk.ad.util;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * bean 与 JSON 文本的转换：bean 的属性取自其公开的无参 getXxx 方法，空值不放入
 */
public class JSON {

    /**
     * bean 的全部非空属性
     */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (bean == null) {
            return map;
        }
        // getMethods returns public methods only, including inherited ones, so getters declared on
        // a superclass also become keys.
        for (Method method : bean.getClass().getMethods()) {
            String name = method.getName();
            // The length check rules out a bare "get", and the declaring-class check keeps
            // Object.getClass out of the map.
            if (name.length() > 3 && name.startsWith("get") && method.getParameterTypes().length == 0
                    && method.getDeclaringClass() != Object.class) {
                try {
                    Object value = method.invoke(bean);
                    if (value != null) {
                        // Only the first letter after "get" is lowercased, so getUserID becomes
                        // userID and getUn becomes un.
                        map.put(name.substring(3, 4).toLowerCase() + name.substring(4), value);
                    }
                } catch (Exception e) {
                    // A getter that throws is logged and skipped, and the remaining getters are
                    // still read.
                    LogUtils.d(SDKSettings.TAG, "beanToMap " + name + " : " + e.toString());
                }
            }
        }
        return map;
    }

    /**
     * bean 的非空字符串属性；bean 为 null 时返回 null
     */
    public static Map<String, String> beanStrToMap(Object bean) {
        if (bean == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : beanToMap(bean).entrySet()) {
            // Non-string values are dropped; for a PYProduct only id and name remain, because
            // price is a Double and count an Integer.
            if (entry.getValue() instanceof String) {
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }

    /**
     * map 转为 JSON 对象文本；map 为 null 时返回 null
     */
    public static String mapToJsonStr(Map<String, ?> map) {
        return map == null ? null : new JSONObject(map).toString();
    }
}
