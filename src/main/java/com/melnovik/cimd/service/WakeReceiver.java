/*
 * Reacts to one broadcast action by starting WakeNotifyService, which puts itself in the
 * foreground with an empty Notification and asks to be restarted if it is killed. On API 18 and
 * later, it also starts WakeGrayInnerService, which goes to the foreground under the same id and
 * then stops itself.
 */
package com.melnovik.cimd.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class WakeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any other action is ignored.
    if ("com.melnovik.d.wake.gray".equals(intent.getAction())) {
      Intent wakeNotifyService = new Intent(context, WakeNotifyService.class);
      context.startService(wakeNotifyService);
    }
  }

  public static class WakeNotifyService extends Service {
    public void onCreate() {
      super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        startForeground(-1111, new Notification());
      } else {
        startService(new Intent(this, WakeGrayInnerService.class));
        startForeground(-1111, new Notification());
      }

      // START_STICKY asks the system to recreate the service after it is killed.
      return START_STICKY;
    }

    public IBinder onBind(Intent intent) {
      // Binding is refused; both services run only as started services.
      throw new UnsupportedOperationException("onBind Not");
    }

    public void onDestroy() {
      super.onDestroy();
    }

  }

  public static class WakeGrayInnerService extends Service {
    public void onCreate() {
      super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

      startForeground(-1111, new Notification());
      stopSelf();
      return super.onStartCommand(intent, flags, startId);
    }

    public IBinder onBind(Intent intent) {
      throw new UnsupportedOperationException("onBind Not");
    }

    public void onDestroy() {
      super.onDestroy();
    }

  }
}
