package com.melnovik.cimd.utils;

import android.content.Context;

/**
 * Entries start disabled and not selectable. Subclasses override isSelectable to allow selection.
 */
public abstract class BaseEntry {
    Context context;
    boolean enabled = false;

    public BaseEntry(Context context) {
        this.context = context;
    }

    public abstract String getSubtitle();

    public abstract void reset();

    public boolean isSelectable() {
        return false;
    }

    public abstract String getTitle();

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
