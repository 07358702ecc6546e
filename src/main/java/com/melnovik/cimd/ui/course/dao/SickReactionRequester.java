package com.melnovik.cimd.ui.course.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnovik.cimd.ui.course.beans.SickReactionRelList;

import java.util.ArrayList;
import java.util.List;

/**
 * 病种与不良反应对应关系的本地缓存（处方用药按病种列出可选的反应）
 */
public class SickReactionRequester {

    private SharedPreferences prefs;

    public SickReactionRequester(Context context) {
        prefs = context.getSharedPreferences("sickReactionCache", Context.MODE_PRIVATE);
    }

    /**
     * 读取缓存的对应关系，没有缓存时列表为空
     */
    public SickReactionData loadSickReactionData() {
        String json = prefs.getString("sickReactionData", "");
        SickReactionData data = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, SickReactionData.class);
        return data == null ? new SickReactionData() : data;
    }

    /**
     * 缓存启动数据中的对应关系
     */
    public void saveSickReactionData(List<SickReactionRelList> sickReactionRelList) {
        SickReactionData data = new SickReactionData();
        data.sickReactionRelList = sickReactionRelList;
        prefs.edit().putString("sickReactionData", new Gson().toJson(data)).commit();
    }

    /** 缓存的数据 */
    public static class SickReactionData {

        private List<SickReactionRelList> sickReactionRelList;

        public List<SickReactionRelList> getSickReactionRelList() {
            if (sickReactionRelList == null) {
                sickReactionRelList = new ArrayList<SickReactionRelList>();
            }
            return sickReactionRelList;
        }
    }
}
