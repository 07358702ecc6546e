/*
 * Hosts a bundled HTML goods-detail page in a WebView and exposes this activity to its JavaScript
 * as "WebView". The page URL carries the goodsId extra, or -1 when it is missing. The page calls
 * getAuthParams for a JSON string of request parameters and a digest, and calls finishShop or
 * close to end the activity. ShopPageClient keeps asset URLs inside the WebView and sends every
 * other URL to an external ACTION_VIEW intent. Page start and end are reported to StatService from
 * onResume and onPause.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 惊喜详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class WmallDetailsActivity extends BaseActivity {
    @ViewInject(R.id.moreSurpriseWebView)
    private WebView webView;

    private Context context;
    private int goodsId;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // -1 means no goodsId extra was passed; it is still placed in the URL and in the auth
        // params.
        goodsId = getIntent().getIntExtra("goodsId", -1);
        url = "file:///android_asset/wmall/views/detail.html?first=true&goodsId=" + goodsId + "";
        CMLog.e("请求", url);
        loadPage(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        StatService.onPageEnd(this, getString(R.string.surprise_shop_string));
    }

    @Override
    protected void onResume() {
        StatService.onPageStart(this, getString(R.string.surprise_shop_string));
        super.onResume();
    }

    /**
     * 加载页面
     */
    void loadPage(String url) {
        // Both clients and the JavaScript bridge are set before loadUrl, so they already apply to
        // the first page.
        webView.setWebViewClient(new ShopPageClient());
        webView.setWebChromeClient(new ShopChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // JavaScript in the page can call only the methods marked @JavascriptInterface, through
        // the name "WebView".
        webView.addJavascriptInterface(this, "WebView");

        webView.loadUrl(url);
    }

    @JavascriptInterface
    public String getAuthParams() {
        String account = CachedSession.getAccount(context);
        String imeiuuid = CommonConstants.getImei(context);
        // ts is a random number from 0 to 9999 and is returned alongside the digest.
        int ts = (new Random()).nextInt(10000);

        // The digest input is account, ts, the device id and "cim" concatenated, with the salt
        // constant appended before hashing. Whoever checks the digest must rebuild the same string
        // in the same order.
        String pwd = account + ts + imeiuuid + "cim";

        // md5加密
        MD5Util md5 = new MD5Util();
        String pwdMD5 = md5.getMD5ofStr(pwd + "YOUR_DIGEST_SALT");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("serverUrl", CommonConstants.SERVER + "/cim-wmall-gwy/");

        paramsMap.put("account", account);
        paramsMap.put("accountType", AppConstants.ACCOUNT_TYPE);
        paramsMap.put("accountCid", CachedSession.getUserCid(context));
        paramsMap.put("appCode", "cim");
        paramsMap.put("sourceType", "android");
        paramsMap.put("imeiuuid", imeiuuid);
        paramsMap.put("ts", ts);
        paramsMap.put("digest", pwdMD5);

        paramsMap.put("goodsId", goodsId);

        // ts and goodsId go into the JSON as numbers; the other values go in as the objects put
        // into the map.
        JSONObject obj = new JSONObject(paramsMap);
        return obj.toString();
    }

    @JavascriptInterface
    public void finishShop() {
        finish();
    }

    @JavascriptInterface
    public void close() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_surprise;
    }

    /**
     * Routes every link the page opens: asset URLs stay in this WebView and all others go to an
     * external app.
     */
    class ShopPageClient extends NBSWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never loads a URL on its own. Asset URLs are
            // loaded explicitly, and other URLs open through an ACTION_VIEW intent. If no app can
            // handle the intent, the exception is only logged.
            if (isAssetUrl(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                CMLog.e("请求", url);
            }
            return true;
        }
    }

    private static boolean isAssetUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme())
                && path != null
                && path.startsWith("/android_asset/")
                && !path.contains("..");
    }

    /**
     * Only calls the default progress handling.
     */
    public class ShopChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

        protected int getTitleBarColor() {
        return 0;
    }
}
