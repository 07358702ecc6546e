/*
 * Stand-in for JPush (not served): push messaging. The push server sends one custom message, the one
 * -Dcimd.jpush.message gives (the extras JSON the app's server sends), -Dcimd.jpush.after seconds (default 0)
 * after the push service starts; it reaches the app as JPush hands one over: a MESSAGE_RECEIVED broadcast in
 * the app's package category, with the message text (the extras' msgContent), title, id and the extras.
 * Resume and pause do nothing, and setAlias reports success (code 0) to its callback at once. The constants
 * are the intent actions and extras a push receiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;

public class JPushInterface {

    /** Starts the push service: the message the push server has for this device arrives when it is due. */
    public static void init(Context context) {
        final String extras = System.getProperty("cimd.jpush.message");
        if (extras == null || extras.isEmpty()) {
            return;
        }
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        final long after = (long) (Double.parseDouble(System.getProperty("cimd.jpush.after", "0")) * 1000);
        Thread push = new Thread(() -> {
            try {
                Thread.sleep(after);
            } catch (InterruptedException e) {
                return;
            }
            main.post(() -> {
                JSONObject json = new JSONObject();
                try {
                    json = new JSONObject(extras);
                } catch (Exception e) {
                    // not JSON: handed over as it is, as the server sent it
                }
                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
                intent.addCategory(app.getPackageName());
                intent.setPackage(app.getPackageName());
                intent.putExtra(EXTRA_MSG_ID, String.valueOf(System.currentTimeMillis()));
                intent.putExtra(EXTRA_TITLE, json.optString("msgTitle"));
                intent.putExtra(EXTRA_MESSAGE, json.optString("msgContent"));
                intent.putExtra(EXTRA_EXTRA, extras);
                System.out.println("[jpush] custom message: " + extras);
                app.sendBroadcast(intent);
            });
        });
        push.setDaemon(true);
        push.start();
    }

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private JPushInterface() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, Collections.<String>emptySet());
        }
    }
}
