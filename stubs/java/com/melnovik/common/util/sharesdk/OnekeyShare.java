/*
 * Stand-in for ShareSDK's OnekeyShare share helper (not served; ShareSDK ships it as source that
 * apps copy into their own package, which is why it sits in the caller's package here). show
 * shows nothing: the share completes at once through the callback's onComplete, with the
 * platform named by setPlatform and a result map holding what the caller set.
 */
package com.melnovik.common.util.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback == null) {
            return;
        }
        Platform target = ShareSDK.getPlatform(platform);
        if (target == null) {
            callback.onError(null, ACTION_SHARE, new IllegalStateException("unknown platform " + platform));
            return;
        }
        callback.onComplete(target, ACTION_SHARE, new HashMap<String, Object>(params));
    }
}
