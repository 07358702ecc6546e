/*
 * Supplies the photo, name and description that a call dialog can show, and onCall, which runs
 * when the user confirms; subclasses provide all four.
 */
package com.melnovik.cimd.utils.phonecall.dialog;

import android.content.Context;

/**
 * 拨打电话对话框的内容与拨打动作
 */
public abstract class PhoneCallDialogCallback {

    protected Context context;

    public PhoneCallDialogCallback(Context context) {
        this.context = context;
    }

    public abstract String getPhoto();

    public abstract String getName();

    public abstract String getDescription();

    public abstract void onCall();
}
