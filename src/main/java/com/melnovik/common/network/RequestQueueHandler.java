package com.melnovik.common.network;

import android.content.Context;

import com.a.a.a.l;
import com.a.a.m;
import com.a.a.n;

public class RequestQueueHandler {

    // 请求队列
    private n requestQueue;

    public static RequestQueueHandler getInstance() {
        return HttpHolder.INSTANCE;
    }

    static class HttpHolder {
        private static RequestQueueHandler INSTANCE = new RequestQueueHandler();
    }

    public void init(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("context must not be null");
        }
        requestQueue = l.a(context.getApplicationContext());
    }

    public <T> void addRequest(m<T> request) {
        requestQueue.a(request);
    }

    public void cancelAll(Object tag) {
        requestQueue.a(tag);
    }
}
