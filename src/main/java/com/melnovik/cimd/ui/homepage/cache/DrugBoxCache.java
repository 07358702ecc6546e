package com.melnovik.cimd.ui.homepage.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 药箱列表缓存：按key保存最近一次的药箱JSON
 */
public class DrugBoxCache {

    private SharedPreferences prefs;

    public DrugBoxCache(Context context) {
        prefs = context.getSharedPreferences("drug_box_cache", Context.MODE_PRIVATE);
    }

    /**
     * 读取缓存，无则为null
     */
    public String getCache(String key) {
        return prefs.getString(key, null);
    }

    public void saveCache(String key, String json) {
        prefs.edit().putString(key, json).commit();
    }
}
