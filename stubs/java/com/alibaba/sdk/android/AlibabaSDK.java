/*
 * Stand-in for the Alibaba media upload SDK (not served): SDK entry point. asyncInit reports
 * success at once; getService(MediaService.class) gives the local upload service.
 */
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;

public class AlibabaSDK {

    private static final MediaService MEDIA_SERVICE = new MediaService();

    private AlibabaSDK() {
    }

    public static void asyncInit(Context context, InitResultCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static <T> T getService(Class<T> type) {
        if (type == MediaService.class) {
            return type.cast(MEDIA_SERVICE);
        }
        return null;
    }
}
