/*
 * Receives JPush broadcast intents and branches on the action. Registration IDs, notification
 * arrivals, rich-push callbacks and connection changes are only logged. A custom message goes to
 * handleMessage, which parses the JSON extra into a MessageBean, stamps it with the cached user
 * cid, inserts it through the lazily created MessageDao and updates the register state for the two
 * registration-result message types. It then sends an unread broadcast and a broadcast carrying
 * the bean. A tapped notification calls bringAppToFront, which either launches the app or reorders
 * its task to the front, depending on the status ServiceUtil reports.
 */
package com.melnovik.cimd.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.ui.message.beans.MessageBean;
import com.melnovik.cimd.ui.message.dao.MessageDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.ServiceUtil;

import java.util.List;

public class JPushBroadcast extends BroadcastReceiver {
    private static final String TAG = JPushBroadcast.class.getSimpleName();
    /**
     * Created on the first onReceive and reused by this receiver instance.
     */
    MessageDao messageDao = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // handleMessage dereferences messageDao without checking it, so this initialisation has to
        // come before the action dispatch below.
        if (messageDao == null) {
            messageDao = new MessageDao(context);
        }
        // getExtras returns null for an intent without extras; the registration, custom-message,
        // notification-received and rich-push branches all read from it.
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            CMLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            CMLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // handleMessage reads the EXTRA_EXTRA payload, not the EXTRA_MESSAGE text logged on
            // the line above.
            handleMessage(context, intent.getExtras());

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            CMLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the extra is absent; the ID is only logged and not used
            // further.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            CMLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            CMLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The tap surfaces the app as a whole rather than opening a screen tied to the
            // notification's content.
            bringAppToFront();
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            CMLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing, so an absent value is logged as a
            // disconnect.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            CMLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            CMLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //send msg to MessageActivity
    private void handleMessage(Context context, Bundle bundle) {
        // The JSON body is taken from EXTRA_EXTRA; a null or empty payload skips parsing, storing
        // and both broadcasts.
        String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
        CMLog.e(TAG, message);
        if (!TextUtils.isEmpty(message)) {
            try {
                // If parsing throws, or returns null so that the next line throws, the catch below
                // only logs, and nothing is stored or broadcast for that message.
                MessageBean messageBean = (MessageBean) GsonHelp.jsonStringToObject(message, MessageBean.class, context);
                // The message is stamped with the cid cached for the current session before
                // insert, so the stored row carries the user who was logged in on arrival.
                messageBean.setLoginCid(CachedSession.getUserCid(context));
                messageDao.insert(messageBean);

                // Registration results write the registerState column for the same cid: success
                // stores 1 and fail stores 3. Any other message type leaves the column unchanged.
                if ("cim.doctor.register.success".equals(messageBean.getMsgType())) {
                    UserInfoDao userInfoDao = new UserInfoDao(context);
                    userInfoDao.updateColumn("registerState", 1,
                                    CachedSession.getUserCid(context));
                } else if("cim.doctor.register.fail".equals(messageBean.getMsgType())) {
                    UserInfoDao userInfoDao = new UserInfoDao(context);
                    userInfoDao.updateColumn("registerState", 3,
                            CachedSession.getUserCid(context));
                }
                // Both broadcasts go out for every stored message, whatever its type. The first
                // has no extras; the second carries the bean under "message", which putExtra only
                // accepts if MessageBean is Serializable or Parcelable.
                context.sendBroadcast(new Intent("com.melnovik.cimd.broadcast.messageunreadreceive"));
                Intent msgIntent = new Intent("com.melnovik.cimd.broadcast.messageactivityreceive");
                msgIntent.putExtra("message", messageBean);
                context.sendBroadcast(msgIntent);
            } catch (Exception e) {
                CMLog.e(TAG, e.getMessage());
            }
        }
    }

    // 应用被杀死时重新启动，在后台时将当前界面调到前台
    private void bringAppToFront() {
        // Not running: the package's default launch intent starts the app from its entry activity.
        if(ServiceUtil.getAppSatus(CttqApplication.getInstance(),CttqApplication.getInstance().getPackageName())== ServiceUtil.APP_STATUS_NOT_RUNNING){
            Intent launchIntent = CttqApplication.getInstance().getPackageManager().
                    getLaunchIntentForPackage(CttqApplication.getInstance().getPackageName());
            CttqApplication.getInstance().startActivity(launchIntent);
        }else if(ServiceUtil.getAppSatus(CttqApplication.getInstance(),CttqApplication.getInstance().getPackageName())== ServiceUtil.APP_STATUS_BACKGROUND){
            ActivityManager activityManager = (ActivityManager) CttqApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            // At most 20 tasks are inspected, and every task whose top activity belongs to this
            // package gets its own start request.
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(20);
            for (int i = 0; i < list.size(); i++) {
                // 得到当前界面的包名
                String packageName = list.get(i).topActivity
                        .getPackageName();
                if (CttqApplication.getInstance().getPackageName().equals(packageName)) {
                    System.out.println("后台  " + list.get(i).topActivity.getClassName());
                    String className = list.get(i).topActivity.getClassName();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    try {
                        // If the class cannot be loaded, the component stays unset and the intent
                        // is still started with only its action, category and flags.
                        intent.setComponent(new ComponentName(CttqApplication.getInstance(),
                                Class.forName(className)));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // NEW_TASK is needed to start an activity from the application context.
                    // REORDER_TO_FRONT brings an existing instance of the top activity forward
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    CttqApplication.getInstance().startActivity(intent);
                }
            }
        }

    }

}
