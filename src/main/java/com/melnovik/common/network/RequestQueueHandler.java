/*
 * Keeps a single Volley request queue for the whole process, reached through getInstance. init
 * must run with a non-null context before addRequest or cancelAll, since both use the queue that
 * init creates.
 */
package com.melnovik.common.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHandler {

    // 请求队列
    private RequestQueue requestQueue;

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
        // Giving Volley the application context means the queue does not hold on to an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public <T> void addRequest(Request<T> request) {
        requestQueue.add(request);
    }

    public void cancelAll(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
