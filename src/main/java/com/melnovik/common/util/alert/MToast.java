/*
 * Shows a centered custom toast made of an optional icon line and a message line on a rounded
 * background, and can call back after a fixed delay. show moves the work onto the main thread,
 * makeToast builds the view tree, and the shared main-looper Handler schedules the callback. The
 * callback delay is DURATION_SHORT or DURATION_LONG, chosen by the same isLong flag that sets the
 * toast duration.
 */
package com.melnovik.common.util.alert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 居中显示的提示框（图标 + 文字），消失后可回调。
 */
public class MToast {

    /** 短提示的显示时长（毫秒），与 Toast.LENGTH_SHORT 一致 */
    public static final int DURATION_SHORT = 2000;
    /** 长提示的显示时长（毫秒），与 Toast.LENGTH_LONG 一致 */
    public static final int DURATION_LONG = 3500;

    /**
     * Bound to the main looper when the class loads, so both the posted toast task and the delayed
     * callback run on the UI thread whichever thread called show.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 提示消失时的回调，在主线程调用。
     */
    public interface Callback {
        void finished();
    }

    /**
     * 显示提示，可在任意线程调用。
     *
     * @param icon     文字前的图标字符，可为 null
     * @param isLong   true 显示约 3.5 秒，false 约 2 秒
     * @param callback 提示显示完后调用，可为 null
     */
    public static void show(final Context context, final String icon, final String message, final boolean isLong,
                            final Callback callback) {
        // With a null context nothing is shown and the callback never fires.
        if (context == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                makeToast(context, icon, message, isLong).show();
                if (callback != null) {
                    // The delay counts from this show call, not from when the system actually
                    // hides the toast.
                    MAIN_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.finished();
                        }
                    }, isLong ? DURATION_LONG : DURATION_SHORT);
                }
            }
        };
        // On the main thread the toast is built and shown at once. From other threads it is
        // posted, because views and Toast must be created on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    private static Toast makeToast(Context context, String icon, String message, boolean isLong) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 16dp to pixels with rounding, e.g. density 2.0 gives 32 px; the corner radius
        // below uses 8dp the same way.
        int padding = (int) (16 * density + 0.5f);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        if (icon != null) {
            TextView iconView = new TextView(context);
            iconView.setText(icon);
            iconView.setTextColor(Color.WHITE);
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            iconView.setGravity(Gravity.CENTER);
            layout.addView(iconView);
        }
        TextView messageView = new TextView(context);
        // A null message shows as an empty line rather than failing.
        messageView.setText(message == null ? "" : message);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);

        // The toast is built with the application context when one is available, so it does not
        // keep the Activity referenced; it falls back to the given context otherwise.
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }
}
