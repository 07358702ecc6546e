package com.melnovik.cimd.utils;

import android.content.Context;

/**
 * Entries start not cancelable (a forced update) and not a system alert. Subclasses override
 * isSystemAlert to show the dialog above other windows.
 */
public abstract class BaseEntry {
    Context context;
    boolean cancelable = false;

    public BaseEntry(Context context) {
        this.context = context;
    }

    public abstract String getSubtitle();

    public abstract void startDownload();

    public boolean isSystemAlert() {
        return false;
    }

    public abstract String getTitle();

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
