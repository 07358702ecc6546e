/*
 * Reports a deep-link click: callPYDeepLink reads the pyClickIdName query value from the incoming
 * intent's data URI. When that value is non-empty, it builds a GET URL from it and hands the URL
 * to httpGet. httpGet sends the request on a new thread, so the call returns at once and the
 * outcome reaches only the log.
 */
package com.bridenia.sdk.ad.open;

import android.content.Intent;
import android.net.Uri;

import com.bridenia.sdk.ad.util.HttpUtils;
import com.bridenia.sdk.ad.util.LogUtils;
import com.bridenia.sdk.ad.util.StringUtils;
import com.bridenia.sdk.ad.util.Tools;

public class PYDeepLink {


    public static void callPYDeepLink(Intent intent){

        if (intent == null) {
            LogUtils.d("PY_SDK", "callPYDeepLink : intent is null");
            return;
        }
        Uri uri = intent.getData();
        // When this yields an empty value, nothing is sent or logged.
        String rulePyId = Tools.getUriParameter(uri,"pyClickIdName");
        String deepLinkPyId = rulePyId;

        if (StringUtils.isNotEmpty(deepLinkPyId)) {
            LogUtils.d("PY_SDK","callPYDeepLink : deepLinkPyId");
            // The id is URI-encoded before it is appended to the query.
            deepLinkPyId = "http://deeplink.example/deeplink/up?v=" + Uri.encode(deepLinkPyId);
            httpGet(deepLinkPyId);
        }


    }



    //get请求Http
    private static  void  httpGet(String urlStr){

        Thread mThread = new Thread(new Runnable() {
            String httpUrl = "";
            // The URL reaches the runnable through this chained setter, which runs while the
            // thread is built and before start().
            public Runnable setHttpUrl(String url) {
                httpUrl = url;
                return this;
            }
            @Override
            public void run() {
                HttpUtils httpUtils = new HttpUtils();
                String result = httpUtils.doGet(httpUrl);
                // Only a response body of exactly "t" counts as success; any other body, or a null
                // result from doGet, is logged as failure.
                if(result != null){
                    if(result.equals("t")) {
                        LogUtils.d("PY_SDK", "deepLink PYServer success");

                    } else {
                        LogUtils.d("PY_SDK","deepLink PYServer false");

                    }
                }else {
                    LogUtils.d("PY_SDK","deepLink PYServer false");

                }
            }
        }.setHttpUrl(urlStr));

        mThread.start();
    }
}
