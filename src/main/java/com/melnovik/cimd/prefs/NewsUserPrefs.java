/*
 * Stores one int in the private "newsUser" preferences file; it reads back as -1 until a value is
 * set, and commit writes it synchronously.
 */
package com.melnovik.cimd.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新用户和老用户
 */
public class NewsUserPrefs {
    private SharedPreferences prefs;

    public NewsUserPrefs(Context context) {
        prefs = context.getSharedPreferences("newsUser", Context.MODE_PRIVATE);
    }


    public void setIsNewsUser(int isNewsUser) {
        prefs.edit().putInt("isNewsUser", isNewsUser).commit();
    }

    public int getIsNewsUser(){
        return prefs.getInt("isNewsUser",-1);
    }

}
