/*
 * Shows the page given by the url extra in a CustomWebView that sends request header parameters,
 * and lets its scripts call this activity under the name cttqWebView. Scripts can fetch signed
 * account parameters with getParam and report error codes with showErrorMessage, which turns some
 * codes into broadcasts. A load error reported through the LoadListener swaps the page for the
 * fail view; tapping that view swaps back and reloads the same url. The back button and the Back
 * key both step through web history before closing.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.ui.BaseRequestCallback;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.CustomWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

@NBSInstrumented
public class LiuyeWebActivity extends BaseActivity implements CustomWebView.LoadListener {

    private static String TAG = LiuyeWebActivity.class.getName();

    @ViewInject(R.id.leaveMessageWB)
    CustomWebView webView;
    @ViewInject(R.id.commonFailView)
    LinearLayout failView;
    /**
     * Replaced by the url extra in initView. It is also the reference host for link checks and the
     * address reloaded on retry.
     */
    String url = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_liuye_web_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleView.setText("");
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Methods marked @JavascriptInterface below become callable from page script as
        // cttqWebView.getParam() and so on.
        webView.addJavascriptInterface(this, "cttqWebView");
        webView.setHttpHeadParam(
                new HttpHeadCallback().getHeadParams(TAG, LiuyeWebActivity.this, new BaseRequestBean(this)));
        webView.loadUrl(url);
        // Set after loadUrl. From then on, each link is passed to loadHereOrOutside along with
        // whether its host matches the starting url's host.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return CustomWebView.loadHereOrOutside(view, url,
                        StringUtil.isEquals(Uri.parse(url).getHost(), Uri.parse(LiuyeWebActivity.this.url).getHost()));
            }
        });
        // Registers this activity so a load error reaches onError below.
        webView.setLoadListener(this);
        failView.setOnClickListener(this);
    }

    @Override
    public void onError(WebView view, int errorCode, String description, String failingUrl) {
        // The page stays hidden until the fail view is tapped in onClick.
        webView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    /**
     * Used only to build header parameters through getHeadParams; its context is null and it
     * ignores completion.
     */
    private class HttpHeadCallback extends BaseRequestCallback {

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void onComplete(Object obj) {

        }
    }

    @JavascriptInterface
    public String getParam() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String account = CachedSession.getAccount(context);
        String imeiuuid = CommonConstants.getImei(context);
        Random random = new Random();
        int ts = random.nextInt(10000);
        MD5Util md5 = new MD5Util();
        String digest = md5.getMD5ofStr(account + ts + imeiuuid + "YOUR_DIGEST_SALT");
        params.put("serverUrl", CommonConstants.SERVER);
        CMLog.e("serverUrl", "serverUrl is : " + CommonConstants.SERVER);
        params.put("appCode", "cim");
        params.put("sourceType", "android");
        params.put("imeiuuid", imeiuuid);
        params.put("ts", ts);
        params.put("digest", digest);
        params.put("account", account);
        params.put("accountType", AppConstants.ACCOUNT_TYPE);
        JSONObject json = new JSONObject(params);
        return NBSJSONObjectInstrumentation.toString(json);
    }


    @JavascriptInterface
    public void showErrorMessage(String code) {
        CMLog.e("dynamic", "showErrorMessage and code is : " + code);
        // A code that is not a whole number makes Integer.valueOf throw NumberFormatException.
        switch (Integer.valueOf(code)) {
            // Codes 108, 132, 228 and 356 broadcast an action equal to the package name, 612
            // broadcasts the package name plus .disable, and any other code does nothing. For
            // example, code 612 in com.melnovik.cimp sends com.melnovik.cimp.disable. Under any
            // other package name the intent carries no action.
            case 108:
            case 132:
            case 228:
            case 356:
                if (context != null) {
                    Intent intent = new Intent();
                    if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimd")) {
                        intent.setAction("com.melnovik.cimd");
                    } else if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimp")) {
                        intent.setAction("com.melnovik.cimp");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.sendBroadcast(intent);
                }
                break;
            case 612:
                if (context != null) {
                    Intent intent = new Intent();
                    if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimd")) {
                        intent.setAction("com.melnovik.cimd.disable");
                    } else if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimp")) {
                        intent.setAction("com.melnovik.cimp.disable");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.sendBroadcast(intent);
                }
                break;
        }
    }

    /**
     * Accepted from script but does nothing.
     */
    @JavascriptInterface
    public void back() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                // The title bar's back button walks web history first and closes the screen only
                // when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.commonFailView:
                // Restores the page view and reloads the same url.
                failView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;
            case R.id.address_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key follows the same rule; with no history, the default handling takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
