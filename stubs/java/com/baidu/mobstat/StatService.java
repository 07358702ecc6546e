/* Stand-in for Baidu mobile statistics (not served): analytics. Every call does nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private StatService() {
    }

    /**
     * Nothing is recorded or sent, whereas Baidu's StatService logs page visits for upload.
     */
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }
}
