/*
 * Hosts a bundled web shop page in a WebView and exposes this activity to the page's JavaScript
 * under the name "WebView". loadPage installs the clients, enables JavaScript and loads the asset
 * index. ShopWebViewClient records each page's URL as it starts loading and keeps every navigation
 * inside the same WebView. Page scripts can close the screen through finishShop or close, and can
 * ask for login parameters through getAuthParams, which answers only while the current page passes
 * isLocalPage.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 更多惊喜
 */

@SuppressLint("SetJavaScriptEnabled")
public class MoreSurpriseActivity extends BaseActivity {

	@ViewInject(R.id.moreSurpriseWebView)
	private WebView webView;


	private Context context;

	private String url = "";

	private static final String LOCAL_PAGE_PREFIX = "file:///android_asset/";

	/** 当前主框架页面地址 */
	private volatile String currentPageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		String account = CachedSession.getAccount(context);
		String accountCid = CachedSession.getUserCid(context);
		CMLog.e("account","account"+account);
		CMLog.e("accountCid","accountCid"+accountCid);

		url = "file:///android_asset/wmall/views/index.html?first=true";

		CMLog.e("请求",url);

		loadPage(url);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-timing stats come in a pair, ended here and started in onResume, under the same
		// page name.
		StatService.onPageEnd(MoreSurpriseActivity.this, getString(R.string.surprise_shop_string));
	}

	@Override
	protected void onResume() {
		StatService.onPageStart(MoreSurpriseActivity.this, getString(R.string.surprise_shop_string));
		super.onResume();
	}

	void loadPage(String url) {
		webView.setWebViewClient(new ShopWebViewClient());
		webView.setWebChromeClient(new ShopChromeClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Registers this activity for page scripts; only methods annotated with
		// JavascriptInterface are reachable from them.
		webView.addJavascriptInterface(this, "WebView");
		webView.loadUrl(url);
	}
	
	
	@JavascriptInterface
	public void finishShop() {
		finish();
	}

	@JavascriptInterface
	public void close() {
		finish();
	}

	/**
	 * 获取登录参数
	 */
	@JavascriptInterface
	public String getAuthParams(){

		// Returns null unless the page currently loading or shown is a local asset page.
		if (!isLocalPage(currentPageUrl)) {
			return null;
		}

		String account = CachedSession.getAccount(context);
		String imei = CommonConstants.getImei(context);
		// Random value from 0 to 9999, sent as ts and also placed in the digest source between the
		// account and the imei.
		int code = new Random().nextInt(10000);
		String digestSrc = account + code + imei
				+ "cim" + "DIGEST_KEY_PLACEHOLDER";

		// The MD5 of the concatenated source string is sent as the digest field.
		String md5 = new MD5Util().getMD5ofStr(digestSrc);

		Map paramsMap = new HashMap<String, String>();

		String serverUrl = CommonConstants.SERVER + "/cim-wmall-gwy/";

		CMLog.e(getClass().getName(),serverUrl);

		paramsMap.put("serverUrl", serverUrl);
		paramsMap.put("account", account);
		paramsMap.put("accountType", AppConstants.ACCOUNT_TYPE);
		paramsMap.put("accountCid", CachedSession.getUserCid(context));
		paramsMap.put("appCode", "cim");
		paramsMap.put("sourceType", "android");
		paramsMap.put("imeiuuid", imei);
		paramsMap.put("ts", code);
		paramsMap.put("digest", md5);

		// Serialised as a JSON object string, for example
		// {"appCode":"cim","sourceType":"android","ts":1234,...}.
		JSONObject json = new JSONObject(paramsMap);
		return NBSJSONObjectInstrumentation.toString(json);
	}

	private static boolean isLocalPage(String pageUrl) {
		return pageUrl != null && pageUrl.startsWith(LOCAL_PAGE_PREFIX) && !pageUrl.contains("..");
	}

	class ShopWebViewClient extends NBSWebViewClient {

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			currentPageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Every followed link loads in this WebView itself, so the new URL also goes through
			// onPageStarted and updates currentPageUrl.
			view.loadUrl(url);
			return true;
		}
	}

	public class ShopChromeClient extends WebChromeClient {

		public void onProgressChanged(WebView view, int newProgress) {
		
			super.onProgressChanged(view, newProgress);
		}
	}

	@Override
	protected int getHeaderMode() {
		return 0;
	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_more_surprise;
	}
}
