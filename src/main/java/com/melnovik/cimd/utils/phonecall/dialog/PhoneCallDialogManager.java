/*
 * Shows the call confirmation dialog and, after a call starts, a dialog with the number that will
 * ring back, keeping the latest shown dialog in dialog. One shared instance is created on the
 * first getInstance; the context passed there is not kept, and each show method takes its own
 * context. getDialog returns null once the current dialog has been dismissed.
 */
package com.melnovik.cimd.utils.phonecall.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 免费电话对话框：确认拨打，及拨打后显示来电号码
 */
public class PhoneCallDialogManager {

    private static PhoneCallDialogManager instance;

    private Dialog dialog;

    public static PhoneCallDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneCallDialogManager();
        }
        return instance;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** 确认拨打给callback所指的患者 */
    public void showCallDialog(Context context, final PhoneCallDialogCallback callback) {
        // The name becomes the title and the description the message; only the positive button
        // triggers onCall.
        dialog = new AlertDialog.Builder(context)
                .setTitle(callback.getName())
                .setMessage(callback.getDescription())
                .setPositiveButton("免费通话", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCall();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        clearOnDismiss(dialog);
    }

    /** 呼叫已发起：显示将来电的号码 */
    public void showFixedDisplayDialog(Context context, String title, String fixedDisplay) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage("请接听来电：" + fixedDisplay)
                .setPositiveButton("知道了", null)
                .show();
        clearOnDismiss(dialog);
    }

    /** 对话框关闭后不再持有其引用 */
    private void clearOnDismiss(final Dialog shown) {
        shown.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Identity check: if dialog A is replaced by B and A is dismissed later, dialog
                // still points to B and keeps it; only dismissing the current dialog clears the
                // field.
                if (dialog == shown) {
                    dialog = null;
                }
            }
        });
    }
}
