/*
 * Loads a web page from the "webUrl" intent extra in a JavaScript-enabled WebView and exposes the
 * activity to page scripts as "helpHandJsObj". The "isFromMore" extra picks one of two modes.
 * Article mode takes the title, foreword, author and logo from the intent and shows a share
 * button. The other mode hides the title and buttons and loads followed links in the same view.
 * Load errors flagged by the web client switch to a fail view, and a tap on it reloads webUrl.
 * Page scripts can read signed login parameters only on pages from the app's server, can close the
 * screen, and can hide the buttons through the main-thread handler.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseWebViewActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/****
 * 加载普通web网页的activity
 ****/
@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class ConnectionDetailsActivity extends BaseWebViewActivity {

    /**
     * The article fields come from the intent only when not in fromMore mode and stay null
     * otherwise; the share code reads the title and logo.
     */
    private String articleTitle;
    private String articleForeword;
    private String articleAuthor;
    private String articleLogo;

    private String webUrl;

    /**
     * Set from the intent in onCreate and later changed by handler messages 2 and 3;
     * shouldOverrideUrl reads it.
     */
    boolean fromMore;

    @ViewInject(R.id.back)
    private LinearLayout backButton;

    @ViewInject(R.id.commonFailView)
    LinearLayout failView;

    /**
     * Set by the web client on a load error and cleared only by a tap on the fail view, so until
     * then every finished page shows the fail view.
     */
    private boolean hasError;

    /**
     * Volatile because it is written in onPageStarted on the UI thread and read by getAuthParams,
     * which WebView calls on its own JavaScript bridge thread.
     */
    private volatile String currentUrl;

    /**
     * Built on the thread that creates the activity, so messages are handled on the main thread,
     * and JavaScript callbacks post here to change views. Message 2 enters the fromMore state and
     * hides both buttons. Message 3 leaves that state, sets the title from msg.obj and shows both
     * buttons, then falls through into default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    fromMore = true;
                    setMsgButtonVisibility(View.GONE);
                    setRightButtonVisibility(View.GONE);
                    break;
                case 3:
                    fromMore = false;
                    final String title = (String) msg.obj;
                    setTitle(title);
                    setMsgButtonVisibility(View.VISIBLE);
                    setRightButtonVisibility(View.VISIBLE);
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromMore = getIntent().getBooleanExtra("isFromMore", false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Makes every @JavascriptInterface method of this activity (getAuthParams, back,
        // disableRightOperBtn) callable from page scripts.
        webView.addJavascriptInterface(this, "helpHandJsObj");
        // Dismissed in onPageFinished.
        showProgressDialog();
        webView.setWebViewClient(new ConnectionDetailsWebClient());
        if (!fromMore) {
            articleTitle = getIntent().getStringExtra("articleTitle");
            articleForeword = getIntent().getStringExtra("articleForeword");
            articleAuthor = getIntent().getStringExtra("articleAuthor");
            articleLogo = getIntent().getStringExtra("articleLogo");
            setMsgButtonVisibility(View.GONE);
            setRightButtonIcon(R.drawable.nav_s102_fenxiang);

            setRightButtonVisibility(View.VISIBLE);
            setTitle(articleTitle);
        } else {
            setTitle("");
            setMsgButtonVisibility(View.GONE);
            setRightButtonVisibility(View.GONE);
        }
        // The back button gets its own listener, so onClick only needs the fail view case after
        // the base class's handling.
        failView.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commonFailView:
                // Cleared before reloading so the next onPageFinished can show the page again.
                hasError = false;
                showProgressDialog();
                webView.loadUrl(webUrl);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @JavascriptInterface
    public String getAuthParams() {
        // Returns null to scripts on any page not served from CommonConstants.SERVER.
        if (!isServerPage()) {
            return null;
        }
        String account = CachedSession.getLoginAccount(context);
        String imei = CommonConstants.getImei(context);
        // ts is a random number from 0 to 9999, not a time; the page receives it together with the
        // digest built from it.
        int ts = new Random().nextInt(10000);
        // The digest is the MD5 of account, ts, IMEI and a fixed salt joined in that order;
        // changing the order changes the digest.
        String digestSource = account + ts + imei + "YOUR_DIGEST_SALT";
        MD5Util md5 = new MD5Util();
        String digest = md5.getMD5ofStr(digestSource);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("serverUrl", CommonConstants.SERVER);
        param.put("account", account);
        param.put("accountType", AppConstants.LOGIN_USER_TYPE);
        param.put("accountCid", CachedSession.getLoginUserCid(context));
        param.put("appCode", "cim");
        param.put("sourceType", "android");
        param.put("imeiuuid", imei);
        param.put("ts", ts);
        param.put("digest", digest);
        JSONObject jsonObject = new JSONObject(param);
        // Serialized through the tracing agent's JSONObject wrapper.
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    private boolean isServerPage() {
        String url = currentUrl;
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(CommonConstants.SERVER);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(server.getScheme());
    }

    @Override
    public String getWebUrl() {
        // The retry click and the share code read the field this assigns.
        webUrl = getIntent().getStringExtra("webUrl");
        return webUrl;
    }

    class ConnectionDetailsWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the URL of the page now loading for isServerPage.
            currentUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hasError = true;
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the progress dialog and uses hasError to choose between the page and the fail
            // view.
            super.onPageFinished(view, url);
            dismissProgressDialog();
            if (hasError) {
                failView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @JavascriptInterface
    public void back() {
        // Lets page scripts close the screen.
        finish();
    }

    private List<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();

    /**
     * Parallel to shareNames by index; initShareItems loops over this array's length.
     */
    int[] shareIcons = { R.drawable.v270_icon_kfq,
            R.drawable.btn_s102_weixinhaoyou, R.drawable.btn_s102_pengyouquan,
            R.drawable.btn_s102_qq, R.drawable.btn_s102_weibo };
    String[] shareNames = { "康复圈", "微信好友", "朋友圈", "QQ好友", "微博" };

    @Override
    public void onRightButtonClick() {
        if (CachedSession.isLogin(context)) {
            // ITEMSPECING is a static ShareUtil field, so this value applies to every later
            // ShareUtil use.
            ShareUtil.ITEMSPECING = 72;
            initShareItems();
            ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();

            shareBean.title = "分享【" + articleTitle + "】";
            // With a non-empty title the share text is the page URL; otherwise it is the default
            // string resource.
            shareBean.text = (!StringUtil.isEmpty(articleTitle)) ? webUrl : getString(R.string.share_from_default_docotor_name);
            shareBean.url = webUrl;
            shareBean.DIGEST_ROLE = "YOUR_DIGEST_KEY";
            shareBean.account = CachedSession.getLoginAccount(ConnectionDetailsActivity.this);
            shareBean.accountCid = CachedSession.getLoginUserCid(ConnectionDetailsActivity.this);
            shareBean.shareDataType = 6;
            shareBean.accountType = AppConstants.SHARE_ACCOUNT_TYPE;
            shareBean.appCode = "cim";
            shareBean.actionType = 1;
            shareBean.imagePath = ShareUtil.getInstances(ConnectionDetailsActivity.this, null).getDrawableLocalPath(R.drawable.ic_launcher);

            ShareUtil.getInstances(ConnectionDetailsActivity.this, shareItems).share(shareBean, new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    showMessage("" + throwable.getMessage());
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

                }

                @Override
                public void onCancel(Platform platform, int action) {

                }
            });
        } else {
            // Without a login, opens LoginActivity instead of sharing.
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Returns true in both modes; only in fromMore mode is the URL loaded into the same view,
        // otherwise it is not loaded here.
        if (this.fromMore) {
            view.loadUrl(url);
        }
        return true;
    }

    private ShareUtil.CustomItemCallBack shareCallback = new ShareUtil.CustomItemCallBack() {
        @Override
        public void click(Map<String, Object> map) {
            // Only id -1, the first share item, carries this callback. It opens
            // PatientSendPostsV270Activity in link mode with the page URL and title, plus the logo
            // or, when the logo is empty, a fixed default image.
            int id = (Integer) map.get("id");
            switch (id) {
                case -1:

                    Intent intent = new Intent(context, PatientSendPostsV270Activity.class);
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_LINK_URL, webUrl);
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_LINK_TITLE, articleTitle);
                    String defaultLogo = "http://images.example/icon/academic.png";
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_LINK_IMAGE, StringUtil.isEmpty(articleLogo) ? defaultLogo : articleLogo);
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_SEND_TYPE, PatientSendPostsV270Activity.SEND_TYPE_LINK);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    private void initShareItems() {
        // Cleared first so repeated share clicks don't stack duplicate items.
        shareItems.clear();
        for (int i = 0; i < shareIcons.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon", shareIcons[i]);
            item.put("name", shareNames[i]);
            // Ids run from -1 to 3: 康复圈 is -1, then 微信好友 0, 朋友圈 1, QQ好友 2 and 微博 3; only -1 gets
            // the custom callback.
            item.put("id", i-1);
            // 第一项为自定义分享到康复圈
            if(i-1==-1){
                item.put("callBack", shareCallback);
            }
            shareItems.add(item);
        }
        ShareUtil.getInstances(ConnectionDetailsActivity.this, null).setCustomItem(5, true);
    }

    @JavascriptInterface
    public void disableRightOperBtn() {
        // Called on the JavaScript bridge thread, so it posts message 2 to the main-thread handler
        // instead of touching views directly.
        handler.sendEmptyMessage(2);
    }

}
