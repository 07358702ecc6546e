/*
 * Process-wide singleton that starts and stops LiveService and keeps one Dialog tied to it.
 * Dismissing a shown dialog, directly, through setDialog or through release, also stops the
 * service.
 */
package com.melnovik.cimd.service.live;

import android.app.Dialog;
import android.content.Intent;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.service.LiveService;
import com.melnovik.common.util.ServiceUtil;

public class LiveServiceController {

    private volatile static LiveServiceController instance = null;
    private static String serviceName;


    private Dialog dialog;


    public static LiveServiceController getInstance() {
        if (instance == null) {
            synchronized (LiveServiceController.class) {
                if (instance == null) {
                    instance = new LiveServiceController();
                    // Built once inside the lock from the app package; for package a.b it becomes
                    // a.b.service.LiveService, the name ServiceUtil uses to find the service.
                    serviceName = CttqApplication.getInstance().getPackageName() + ".service.LiveService";
                }
            }
        }
        return instance;
    }


    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        // A replaced dialog that is still shown is dismissed first, which stops LiveService; the
        // nested setDialog(null) then finds it no longer showing and only clears it.
        if (this.dialog != null && this.dialog.isShowing()) {
            dismissDialog();
        }
        this.dialog = null;
        this.dialog = dialog;
    }


    public void dismissDialog() {
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
            setDialog(null);
            ServiceUtil.stopService(CttqApplication.getInstance(), serviceName, LiveService.class);
        }
    }


    public void startLiveService(boolean isRestart) {
        // A restart stops the service first so the check below starts a fresh one; otherwise a
        // running service is left as it is.
        if (isRestart) {
            ServiceUtil.stopService(CttqApplication.getInstance(), serviceName, LiveService.class);
        }
        if (!ServiceUtil.isServiceRunning(CttqApplication.getInstance(), serviceName)) {
            CttqApplication.getInstance().startService(new Intent(CttqApplication.getInstance(), LiveService.class));
        }
    }


    public void release() {
        dismissDialog();
    }
}
