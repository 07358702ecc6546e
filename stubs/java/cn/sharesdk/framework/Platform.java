/*
 * Stand-in for ShareSDK (not served): a share / sign-in platform. Its client counts as installed,
 * and authorize completes at once through the listener's onComplete with an empty result.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    private static final int ACTION_AUTHORIZING = 1;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        return true;
    }

    public void authorize() {
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }
}
