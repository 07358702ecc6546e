/*
 * Reports whether the device has a connected active network through ConnectivityManager. A missing
 * context, manager or network each yields false.
 */
package com.melnovik.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class HttpUtils {

    /**
     * 当前是否有可用的网络连接；context 为 null 或取不到 ConnectivityManager 时返回 false。
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A null here means there is no default network, which counts as disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
