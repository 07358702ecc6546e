/*
 * Background service that repeatedly sends the login check for the bean it was started with.
 * onStartCommand starts one worker thread only while no check is running. The thread calls
 * CheckServerConnect every checkCycle milliseconds until onDestroy clears the volatile flag. The
 * thread reads CheckServerUtil.CONTEXT and CHECKCALLBACK, so both must be set before the service
 * starts.
 */
package com.melnovik.common.network.checkserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melnovik.common.util.CMLog;

import java.util.Date;

public class CheckServerService extends Service {

    private static final String TAG = CheckServerService.class.getName();
    private volatile boolean isStartCheck = false;
    private CheckServerReqBean csr;
    private long checkCycle = 5000;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands that arrive while a loop is running are ignored, so a new bean only takes
        // effect after the service is stopped and started again.
        if (!isStartCheck) {
            csr = (CheckServerReqBean) intent.getSerializableExtra("checkServerReqBean");
            isStartCheck = true;
            new Thread(new CheckThread()).start();
            CMLog.e(TAG, "check server service started.");
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        isStartCheck = false;
        CMLog.e(TAG, "check server service stoped.");
        super.onDestroy();
    }

    private class CheckThread implements Runnable {

        @Override
        public void run() {
            while (isStartCheck) {
                CheckServerConnect.getConnectInstance(CheckServerUtil.CONTEXT)
                        .checkServerConnect(csr, CheckServerUtil.CHECKCALLBACK);
                CMLog.e(TAG, "send check server request : " + new Date());
                try {
                    // With checkCycle at 5000, requests go out about five seconds apart, and a
                    // stop takes effect the next time the loop checks the flag. An interrupt only
                    // ends the wait early.
                    Thread.sleep(checkCycle);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public boolean isStartCheck() {
        return isStartCheck;
    }

    public void setStartCheck(boolean isStartCheck) {
        this.isStartCheck = isStartCheck;
    }
}
