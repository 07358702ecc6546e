/* Stand-in for the EaseMob chat SDK (chat server not available): the SDK entry point; only records that the app
 * said it finished its start-up. */
package com.easemob.chat;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private volatile boolean appInited;

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void setAppInited() {
        appInited = true;
    }
}
