/*
 * Reacts to two app-internal broadcasts by showing a two-button dialog over the current activity:
 * one when the session was taken over by another device and one when the account is disabled.
 * onReceive fetches the current activity from CttqApplication and skips WelcomeActivity. The two
 * show methods then gate on the shared AppConstants.dialogShowing flag, a non-empty activity list
 * and a live current activity. Both reuse DialogUtils.currentDialog when it is set; otherwise they
 * build a DialogTemplate whose buttons log out and open LoginActivity, ForgetPwdActivity, or a
 * phone call to the stored service number.
 */
package com.melnovik.cimd.broadcast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.WelcomeActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.viewutils.DialogUtils;

/**
 * 下线通知广播
 */
@TargetApi(17)
public class VerifyBroadcast extends BroadcastReceiver {

    /**
     * The action "com.melnovik.cimd" shows the offline dialog and "com.melnovik.cimd.disable" shows
     * the disabled dialog. Nothing is shown when there is no current activity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        BaseActivity baseActivity = CttqApplication.getInstance().getCurrentActivity();
        if (baseActivity != null) {
            if (TextUtils.equals("com.melnovik.cimd", intent.getAction())) {
                if (baseActivity != null) {
                    // Class names are compared exactly, so only a WelcomeActivity instance itself
                    // is excluded; a subclass of it would still get the dialog.
                    if (!baseActivity.getClass().getName().equals(WelcomeActivity.class.getName())) {
                        showOfflineDialog(context);
                    }
                }
            }

            // The two action checks are separate ifs rather than else-if, but an intent carries a
            // single action, so at most one show method runs per broadcast.
            if (TextUtils.equals("com.melnovik.cimd.disable", intent.getAction())) {
                if (baseActivity != null) {
                    if (!baseActivity.getClass().getName().equals(WelcomeActivity.class.getName())) {
                        showDisabledDialog(context);
                    }
                }
            }
        }
    }

    /**
     * synchronized locks on this receiver instance, so it only serialises calls made on the same
     * object, not across instances.
     */
    private synchronized void showDisabledDialog(final Context context) {
        // Proceeds only while AppConstants.dialogShowing is false and the application tracks at
        // least one activity. The flag is static and shared with showOfflineDialog.
        if (!AppConstants.dialogShowing && CttqApplication.getInstance().getActivities() != null
                && CttqApplication.getInstance().getActivities().size() > 0) {
            AppConstants.dialogShowing = false;
            Activity currentActivity = CttqApplication.getInstance().getCurrentActivity();
            // isDestroyed needs API 17, which the class-level @TargetApi(17) covers. A destroyed
            // or finishing activity cannot host a dialog window, so in that case nothing is shown.
            if (!currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                // An existing DialogUtils.currentDialog takes precedence over building a new one,
                // so whatever dialog it holds, offline or disabled, is the one shown again.
                if (DialogUtils.currentDialog != null) {
                    if (!DialogUtils.currentDialog.isShowing()) {
                        DialogUtils.currentDialog.show();
                    }
                } else {
                    // The dialog is bound to the current activity fetched again here, not to the
                    // context passed into onReceive.
                    DialogTemplate dialog = new DialogTemplate(CttqApplication.getInstance().getCurrentActivity()) {

                        @Override
                        public String getTitle() {
                            return "账号禁用";
                        }

                        @Override
                        public String getConfirmText() {
                            return "退出";
                        }

                        @Override
                        public String getCancelText() {
                            return "联系客服";
                        }

                        @Override
                        public void onDismiss() {
                            // Places an ACTION_CALL to the number from UserPrefs.getServiceNum.
                            // ACTION_CALL requires the CALL_PHONE permission to be granted.
                            Intent intent = new Intent();
                            // NEW_TASK lets the receiver's context, which need not be an Activity,
                            // start the call activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_CALL);

                            intent.setData(Uri.parse("tel:" + new UserPrefs(context).getServiceNum()));
                            context.startActivity(intent);
                        }

                        @Override
                        public void onConfirm() {
                            // Logout runs before LoginActivity starts, and the shared flag is
                            // reset only after the activity has been started.
                            CttqApplication.getInstance().logout(context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            AppConstants.dialogShowing = false;
                        }

                        @Override
                        public boolean isCancelable() {
                            return false;
                        }

                        public boolean isOutsideCancelable() {
                            return false;
                        }

                        @Override
                        public String getMessage() {
                            return "此账号已由于安全原因被禁用,您可以联系客服进行申诉";
                        }
                    };
                    DialogUtils.showTwoButtonDialog(CttqApplication.getInstance().getCurrentActivity(), dialog);
                }
            }
        }
    }

    /**
     * Same gating, reuse and lifecycle checks as showDisabledDialog; only the texts and the button
     * actions differ.
     */
    private synchronized void showOfflineDialog(final Context context) {
        if (!AppConstants.dialogShowing && CttqApplication.getInstance().getActivities() != null
                && CttqApplication.getInstance().getActivities().size() > 0) {
            AppConstants.dialogShowing = false;

            Activity currentActivity = CttqApplication.getInstance().getCurrentActivity();
            if (!currentActivity.isDestroyed() && !currentActivity.isFinishing()) {
                if (DialogUtils.currentDialog != null) {
                    if (!DialogUtils.currentDialog.isShowing()) {
                        DialogUtils.currentDialog.show();
                    }
                } else {
                    DialogTemplate dialog = new DialogTemplate(CttqApplication.getInstance().getCurrentActivity()) {

                        @Override
                        public String getTitle() {
                            return "下线通知";
                        }

                        @Override
                        public String getConfirmText() {
                            return "重新登录";
                        }

                        @Override
                        public String getCancelText() {
                            return "修改密码";
                        }

                        @Override
                        public void onDismiss() {
                            // Both buttons here log out first. This one then opens
                            // ForgetPwdActivity and onConfirm opens LoginActivity, each with
                            // NEW_TASK because the context comes from the receiver.
                            CttqApplication.getInstance().logout(context);
                            Intent intent = new Intent(context, ForgetPwdActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            AppConstants.dialogShowing = false;
                        }

                        @Override
                        public void onConfirm() {
                            CttqApplication.getInstance().logout(context);
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            AppConstants.dialogShowing = false;
                        }

                        // Only isCancelable is overridden here, so dismissal on confirm and the
                        // window type are whatever DialogTemplate defaults to.
                        @Override
                        public boolean isCancelable() {
                            return false;
                        }

                        @Override
                        public String getMessage() {
                            return "您的账号在另一台设备登录，如非本人操作，请及时修改密码";
                        }
                    };
                    DialogUtils.showTwoButtonDialog(CttqApplication.getInstance().getCurrentActivity(), dialog);
                }
            }
        }
    }

}
