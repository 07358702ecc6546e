package com.melnovik.cimd.ui.homepage.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnovik.cimd.ui.homepage.beans.SicknessKindListJson;
import com.melnovik.cimd.ui.homepage.beans.SicknessKinds;

import java.util.List;

/**
 * 病种数据的本地缓存
 */
public class SicknessKindCache {

    private SharedPreferences prefs;

    public SicknessKindCache(Context context) {
        prefs = context.getSharedPreferences("sicknessKindCache", Context.MODE_PRIVATE);
    }

    /**
     * 读取缓存的病种数据，没有缓存时返回null
     */
    public SicknessKindListJson getSicknessKindList() {
        String json = prefs.getString("sicknessKindList", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, SicknessKindListJson.class);
    }

    /**
     * 缓存启动数据中的病种数据
     */
    public void saveSicknessKinds(List<SicknessKinds> sicknessKinds) {
        SicknessKindListJson listJson = new SicknessKindListJson();
        listJson.setSicknessKinds(sicknessKinds);
        prefs.edit().putString("sicknessKindList", new Gson().toJson(listJson)).commit();
    }
}
