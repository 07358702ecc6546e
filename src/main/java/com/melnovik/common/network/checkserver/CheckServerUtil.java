/*
 * Starts and stops CheckServerService for a given context and puts the context and callback in
 * static fields that the service thread reads. getCheckServerUtilInstance must be called before
 * startCheck or stopCheck, since both use the stored context.
 */
package com.melnovik.common.network.checkserver;

import android.content.Context;
import android.content.Intent;

public class CheckServerUtil {

    public static Context CONTEXT;

    private static CheckServerUtil CHECKSERVERUTIL = null;

    public static CheckCallBack CHECKCALLBACK;

    public static CheckServerUtil getCheckServerUtilInstance(Context con) {
        if (CHECKSERVERUTIL == null) {
            CHECKSERVERUTIL = new CheckServerUtil();
        }
        CONTEXT = con;
        return CHECKSERVERUTIL;
    }

    public void startCheck(CheckServerReqBean csr, CheckCallBack checkCallBack) {
        CHECKCALLBACK = checkCallBack;
        // 加一个刷新绑定
        CONTEXT.stopService(new Intent(CONTEXT, CheckServerService.class));
        Intent checkBean = new Intent(CONTEXT, CheckServerService.class);
        checkBean.putExtra("checkServerReqBean", csr);
        CONTEXT.startService(checkBean);
    }

    public void stopCheck() {
        CONTEXT.stopService(new Intent(CONTEXT, CheckServerService.class));
    }

}
