/*
 * Thin layer over MToast that picks an icon string for success, failure or warning and forwards
 * the message, duration flag and callback. Each getInstance call creates a new Alert holding the
 * given context; nothing is cached or shared between calls. The one-argument forms show a short
 * toast, and the callback forms always use the short duration, so the callback fires after
 * DURATION_SHORT.
 */
package com.melnovik.common.util.alert;

import android.content.Context;

/**
 * 成功 / 失败 / 警告三种提示，用法：Alert.getInstance(context).showSuccess("保存成功")。
 * 带 boolean 的方法中 true 表示长时间显示；带 Callback 的方法在提示消失后回调。
 */
public class Alert {

    /**
     * Icon texts passed to MToast, which shows them in their own line above the message.
     */
    private static final String ICON_SUCCESS = "\u2713";
    private static final String ICON_FAILURE = "\u2715";
    private static final String ICON_WARNING = "!";

    private final Context context;

    /**
     * Private, so instances come only from getInstance.
     */
    private Alert(Context context) {
        this.context = context;
    }

    public static Alert getInstance(Context context) {
        return new Alert(context);
    }

    public void showSuccess(String message) {
        showSuccess(message, false);
    }

    public void showSuccess(String message, boolean isLong) {
        MToast.show(context, ICON_SUCCESS, message, isLong, null);
    }

    public void showSuccess(String message, MToast.Callback callback) {
        MToast.show(context, ICON_SUCCESS, message, false, callback);
    }

    public void showFailure(String message) {
        showFailure(message, false);
    }

    public void showFailure(String message, boolean isLong) {
        MToast.show(context, ICON_FAILURE, message, isLong, null);
    }

    public void showFailure(String message, MToast.Callback callback) {
        MToast.show(context, ICON_FAILURE, message, false, callback);
    }

    public void showWarning(String message) {
        showWarning(message, false);
    }

    public void showWarning(String message, boolean isLong) {
        MToast.show(context, ICON_WARNING, message, isLong, null);
    }

    public void showWarning(String message, MToast.Callback callback) {
        MToast.show(context, ICON_WARNING, message, false, callback);
    }
}
