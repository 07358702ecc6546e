/*
 * Shows the message-board list in a CustomWebView and acts as that page's native bridge. initView
 * reads the viewed account and targetType from the launching Intent and registers this activity as
 * the JavaScript object "cttqWebView". It also sets header parameters, then loads docList.jsp for
 * targetType 1 or patList.jsp for targetType 2; any other value loads nothing. The page calls back
 * through getParam, back and showErrorMessage. A load error swaps the web view for the failure
 * layout, and tapping the failure view restores it and reloads the url field.
 */
package com.melnovik.cimd.ui.message.activitys;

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
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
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
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 留言板列表页面
 */
@NBSInstrumented
public class LeaveMessageActivity extends BaseActivity implements CustomWebView.LoadListener {

    /**
     * Passed to buildHeadParam as this caller's identifier when the header parameters are built.
     */
    private static String className = LeaveMessageActivity.class.getName();
    @ViewInject(R.id.leaveMessageWB)
    CustomWebView webView;
    /**
     * Copied from the Intent extras and echoed unchanged in getParam's JSON; absent extras leave
     * the strings null and lookAccountType at -1.
     */
    String lookAccountCid;
    String lookAccountName;
    int lookAccountType;

    /**
     * Chooses the page initView loads: 1 loads docList.jsp, 2 loads patList.jsp, and -1 (extra
     * absent) or any other value loads nothing.
     */
    int targetType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_leavemessage_layout;
    }

    @ViewInject(R.id.commonFailView)
    LinearLayout failView;

    @ViewInject(R.id.webview_load_failed_layout)
    RelativeLayout loadFailedLayout;

    @ViewInject(R.id.address_left)
    LinearLayout addressLeft;

    /**
     * Remembers the loaded address so the retry click can load it again; it stays "" when
     * targetType matched neither page.
     */
    String url = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        lookAccountCid = this.getIntent().getStringExtra("lookAccountCid");
        lookAccountName = this.getIntent().getStringExtra("lookAccountName");
        lookAccountType = this.getIntent().getIntExtra("lookAccountType", -1);
        targetType = this.getIntent().getIntExtra("targetType", -1);
        // JavaScript must be on before loading, or the page's scripts, including its calls into
        // the cttqWebView bridge, would not run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "cttqWebView");
        // A fresh LeaveMessageHeadCallback builds the header parameters from className, this
        // activity and a new request bean; they are set before either loadUrl call below.
        webView.setHttpHeadParam(new LeaveMessageHeadCallback().buildHeadParam(className, LeaveMessageActivity.this, new BaseRequestBean(LeaveMessageActivity.this)));
        if (targetType == 1) {
            url = CommonConstants.SERVER + "/cim-liuye/v107/leavemessage/docList.jsp";
            webView.loadUrl(url);
        } else if (targetType == 2) {
            url = CommonConstants.SERVER + "/cim-liuye/v107/leavemessage/patList.jsp";
            webView.loadUrl(url);
        }
        // Installed after loadUrl has been issued, so this client decides later navigations inside
        // the page.
        webView.setWebViewClient(new WebViewClient() {
            /**
             * Give the host application a chance to take over the control when a new
             * url is about to be loaded in the current WebView. If WebViewClient is not
             * provided, by default WebView will ask Activity Manager to choose the
             * proper handler for the url. If WebViewClient is provided, return true
             * means the host application handles the url, while return false means the
             * current WebView handles the url. This method is not called for requests using
             * the POST "method".
             *
             * @param view The WebView that is initiating the callback.
             * @param url  The url to be loaded.
             * @return True if the host application wants to leave the current WebView
             * and handle the url itself, otherwise return false.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Hands the choice to CustomWebView.loadHereOrOutside, telling it whether the url
                // has the same scheme, host and port as the configured server.
                return CustomWebView.loadHereOrOutside(view, url, isServerUrl(url));
            }
        });
        // Makes onError below the handler for load failures.
        webView.setLoadListener(this);

        // Both the retry view and the left header area route their clicks to onClick.
        failView.setOnClickListener(this);
        addressLeft.setOnClickListener(this);
    }

    /**
     * Hides the web view and shows both failure views; the commonFailView case in onClick reverses
     * exactly these three visibility changes.
     */
    @Override
    public void onError(WebView view, int errorCode, String description, String failingUrl) {
        loadFailedLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    private static boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(CommonConstants.SERVER);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(server.getHost())
                && StringUtil.isEquals(target.getScheme(), server.getScheme())
                && target.getPort() == server.getPort();
    }

    /**
     * Called from page JavaScript; returns one JSON string of session, device and viewed-account
     * values. ts is random in 0–9999, and digest is the MD5 of account, ts, imei and a fixed
     * string concatenated in that order. Example: account "u1", ts 42 and imei "x" hash "u142x"
     * followed by that fixed string.
     */
    @JavascriptInterface
    public String getParam() {
        String account = CachedSession.getAccount(context);
        String imei = CommonConstants.getImei(context);
        int ts = new Random().nextInt(10000);
        String secrect = "DIGEST_SALT_PLACEHOLDER";
        String digest = account + ts + imei + secrect;
        digest = new MD5Util().getMD5ofStr(digest);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("serverUrl", CommonConstants.SERVER);
        map.put("appCode", "cim");
        map.put("sourceType", "android");
        map.put("imeiuuid", imei);
        map.put("ts", ts);
        map.put("digest", digest);
        map.put("account", account);
        map.put("accountType", AppConstants.USER_TYPE);
        map.put("currentUserArea", CachedSession.getCurrentUserArea(context));
        map.put("currentUserCid", CachedSession.getCurrentUserCid(context));
        map.put("currentUserName", CachedSession.getCurrentUserName(context));
        map.put("currentUserType", AppConstants.USER_TYPE);
        map.put("lookAccountCid", lookAccountCid);
        map.put("lookAccountName", lookAccountName);
        map.put("lookAccountType", lookAccountType);
        JSONObject jsonObject = new JSONObject(map);
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * Lets the page close this activity, for instance from its own back control.
     */
    @JavascriptInterface
    public void back() {
        LeaveMessageActivity.this.finish();
    }

    /**
     * The page reports an error code as text; a null or non-numeric code makes Integer.valueOf
     * throw NumberFormatException. Codes other than the five listed are only logged.
     */
    @JavascriptInterface
    public void showErrorMessage(String code) {
        CMLog.e("dynamic", "showErrorMessage and code is : " + code);
        switch (Integer.valueOf(code)) {
            case 612:
                if (context != null) {
                    Intent intent = new Intent();
                    // The broadcast action is chosen from the running package name, so each of the
                    // two app packages receives its own action.
                    if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimd")) {
                        intent.setAction("com.melnovik.cimd.disable");
                    } else if (StringUtil.isEquals(context.getApplicationInfo().packageName, "com.melnovik.cimp")) {
                        intent.setAction("com.melnovik.cimp.disable");
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.sendBroadcast(intent);
                }
                break;
            // These four codes share one branch that broadcasts the bare package-name action,
            // unlike 612's ".disable" action.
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
        }
    }

    @Override
    public void onResume() {
        // Starts page timing under the label 留言板, paired with onPageEnd in onPause; the detail
        // page uses the same label.
        StatService.onPageStart(context, "留言板");
        super.onResume();
    }

    @Override
    public void onPause() {
        StatService.onPageEnd(context, "留言板");
        super.onPause();
    }

    /**
     * 接口回调返回
     */
    private class LeaveMessageHeadCallback extends BaseRequestCallback {

        @Override
        public Context getContext() {
            return null;
        }

        @Override
        public void onComplete(Object result) {

        }
    }

    @Override
    public void onClick(View v) {
        // Every click is bracketed by the trace engine's enter and exit calls, whichever case
        // runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Retry: restores the visibilities onError changed and reloads the saved url.
            case R.id.commonFailView:
                failView.setVisibility(View.GONE);
                loadFailedLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;
            // Steps back through the web history first and closes the activity only when there is
            // nothing left to go back to.
            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.address_left:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also walks the web history first; otherwise the default key
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
