/*
 * Shows a web page whose URL and title come from the INTENT_WEBVIEW_URL and INTENT_WEBVIEW_TITLE
 * intent extras.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.melnovik.cimd.ui.BaseWebViewActivity;

public class IndicatorCheckDetailWebActivity extends BaseWebViewActivity {

    private String webUrl = "";

    private String webTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so webUrl is already set if the base class
        // calls getUrl during its own setup.
        Intent intent = getIntent();
        if (intent != null) {
            // 取出跳转Intent中的传递参数值
            webUrl = intent.getStringExtra("INTENT_WEBVIEW_URL");
            webTitle = intent.getStringExtra("INTENT_WEBVIEW_TITLE");
        }

        super.onCreate(savedInstanceState);

        setTitleText(webTitle);
    }

    @Override
    public String getUrl() {
        return webUrl;
    }
}
