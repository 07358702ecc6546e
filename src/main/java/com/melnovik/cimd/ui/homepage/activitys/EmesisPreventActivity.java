/*
 * Shows a web page in a WebView and lets its scripts call back into this activity under the name
 * WebView. Through it the page can close the screen, fetch signed account parameters, open the
 * add-patient screen, and check or start certification. The page address comes from the intent
 * when the course flag is set, and otherwise from a fixed constant. The nested client and the key
 * and click handlers share two flags: loadFailed picks whether the fail view or the page shows
 * when loading finishes, and exitOnBack picks whether Back closes the screen or calls the page's
 * historyBack(). A patient returned by the add-patient screen is handed to the page through
 * initPatient.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.AddNewMedicalCasesActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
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

/**
 * 构呕防治类
 */
@NBSInstrumented
public class EmesisPreventActivity extends BaseActivity {

	@Bind(R.id.FailView)
	RelativeLayout FailView;
	@Bind(R.id.emesisPreventWB)
	WebView emesisPreventWB;
	@Bind(R.id.commonFailView)
	LinearLayout commonFailView;
	@Bind(R.id.Failback)
	LinearLayout Failback;

	private String TAG = EmesisPreventActivity.class.getName();

	/**
	 * Read once in initView; checkCerti reports certified only when it is exactly 1.
	 */
	int registerState;

	boolean firstLoad = true;

	public static int addPatientRequestCode = 512;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Must run before any bound field below is touched, or those fields are still null.
		ButterKnife.bind(this);
		UserInfoStore userInfoStore = new UserInfoStore(this);
		registerState = userInfoStore.getUserInfo().getRegisterState();

		FailView.setVisibility(View.GONE);

		commonFailView.setOnClickListener(this);
		Failback.setOnClickListener(this);

		emesisPreventWB.getSettings().setSupportZoom(false);// 设置不支持缩放
		emesisPreventWB.getSettings().setJavaScriptEnabled(true);
		emesisPreventWB.getSettings().setDomStorageEnabled(true);
		// Methods marked @JavascriptInterface become callable from page script as WebView.close(),
		// WebView.getAuthParams() and so on.
		emesisPreventWB.addJavascriptInterface(EmesisPreventActivity.this, "WebView");
		emesisPreventWB.setWebViewClient(new EmesisWebViewClient());

		url = "";
		Intent intent = getIntent();
		// Without the course flag, the URL extra is ignored and the fixed address is loaded.
		if (intent.getBooleanExtra("INTENT_IS_FROM_COURSE", false)) {
			url = intent.getStringExtra("INTENT_URL_FROM_COURSE");
		} else {
			url = CommonConstants.EMSIS_URL;
		}

		emesisPreventWB.loadUrl(url);

		CMLog.e("LoadUrl : ", url);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_emesisprevent_layout;
	}

	@Override
	protected int getHeadLayoutId() {
		return 0;
	}
	
	
	@JavascriptInterface
	public void close() {
		EmesisPreventActivity.this.finish();
	}
	
	@JavascriptInterface
	public String getAuthParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();

		String account = CachedSession.getAccount(this);
		String imeiuuid = CommonConstants.getImei(this);
		Random random = new Random();
		// ts is a random value from 0 to 9999, not a timestamp, and goes into both the digest and
		// the map.
		int ts = random.nextInt(10000);
		MD5Util md5 = new MD5Util();
		String digest = md5.getMD5ofStr(account + ts + imeiuuid + "YOUR_DIGEST_SALT");

		String urlStr = CommonConstants.SERVER + "/cim-wmall-gwy/";
		CMLog.e( getClass().getName(), urlStr );

		params.put("serverUrl", urlStr);
		params.put("account", account);
		params.put("accountType", AppConstants.ACCOUNT_TYPE);
		params.put("accountCid", CachedSession.getAccountCid(this));
		params.put("appCode", "cim");
		params.put("sourceType", "android");
		params.put("imeiuuid", imeiuuid);
		params.put("ts", ts);
		params.put("digest", digest);

		JSONObject json = new JSONObject(params);
		return NBSJSONObjectInstrumentation.toString(json);
	}
	
	@JavascriptInterface
	public void addPatient() {
		// The result arrives in onActivityResult under this request code.
		startActivityForResult(new Intent(this, AddNewMedicalCasesActivity.class), addPatientRequestCode);
	}
	
	@JavascriptInterface
	public boolean checkCerti() {
		return this.registerState == 1;
	}
	
	@JavascriptInterface
	public void goCerti() {
		startActivity(new Intent(this, OfficeRegistActivity.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A null intent, as when the other screen returns no data, leaves the page unchanged.
		if (requestCode == addPatientRequestCode && intent != null) {
			CMLog.e(TAG, intent.getStringExtra("caseParam") + "");
			// JSONObject.quote turns the value into an escaped script string literal, so quotes in
			// it cannot break the call. A missing extra becomes the text null.
			emesisPreventWB.loadUrl("javascript:initPatient(" + JSONObject.quote(String.valueOf(intent.getStringExtra("caseParam"))) + ")");
		}

	}

	private class EmesisWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Following a link makes Back step through page history again.
			exitOnBack = false;
			// Links off the start page's host open in the browser, away from the bridge.
			return CustomWebView.loadHereOrOutside(view, url,
					StringUtil.isEquals(Uri.parse(url).getHost(), Uri.parse(EmesisPreventActivity.this.url).getHost()));
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The load is cancelled rather than continued, and Back then closes the screen.
			exitOnBack = true;
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Stays true until the retry tap clears it, so onPageFinished keeps showing the fail
			// view.
			loadFailed = true;
			exitOnBack = true;
			hideLoading();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			exitOnBack = false;
			showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
			if (loadFailed) {
				FailView.setVisibility(View.VISIBLE);
				emesisPreventWB.setVisibility(View.GONE);
			} else {
				emesisPreventWB.setVisibility(View.VISIBLE);
				FailView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held Back key acts; the key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (exitOnBack) {
				finish();
			} else {
				// Back navigation is left to the page's own historyBack function; the WebView
				// history is not used here.
				String url = "javascript:historyBack()";
				emesisPreventWB.loadUrl(url);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set once in initView; used for the host check in shouldOverrideUrlLoading and reloaded on
	 * retry.
	 */
	private String url;
	private boolean loadFailed;
	boolean exitOnBack = false;

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.Failback:
			finish();
			break;
		case R.id.commonFailView:
			// Cleared before reloading, so a successful retry makes onPageFinished show the page
			// again.
			loadFailed = false;
			emesisPreventWB.loadUrl(url);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
