/*
 * Factory entry point that builds a PYEvent from a context and an intent, logging and returning
 * null when the context is null, while a null intent is passed straight through.
 */
package com.bridenia.sdk.ad.open;

import android.content.Context;
import android.content.Intent;

import com.bridenia.sdk.ad.bean.external.PYEvent;
import com.bridenia.sdk.ad.util.LogUtils;

public class PYTracker{


    /**
     * 创建曝光事件bean
     *
     * @param context Activity
     * @param intent  点击事件中的好到的数据
     */
    public static PYEvent createEvent(Context context, Intent intent){
        if (context == null) {
            LogUtils.i("PY_SDK", "createEvent() context is null");
            return null;
        }

        return new PYEvent(context, intent);
    }

}
