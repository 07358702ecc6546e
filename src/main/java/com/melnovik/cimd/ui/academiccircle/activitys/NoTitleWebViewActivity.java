/*
 * Hosts a web page without a native title bar and bridges it to the app. The page URL and article
 * metadata arrive as intent extras, JavaScript is enabled, and the activity itself is exposed to
 * the page as helpHandJsObj. Native collect and share buttons use the stored article fields. The
 * page can call in to close the screen, hide the buttons, fetch signed account parameters, open
 * another article in a new instance of this activity, or read the page title. Link taps stay in
 * the WebView only when they share the start URL's host, Back walks the web history before
 * finishing, and a Handler carries JavaScript-triggered UI changes to the main thread.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.preference.UserPreference;
import com.melnovik.cimd.ui.BaseWebViewActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.NewsCollectRequester;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class NoTitleWebViewActivity extends BaseWebViewActivity {

    private String webUrl;
    private String articleCid;
    private String articleTitle;
    private String articleForeword;
    private String articleAuthor;
    private String articleLogo;
    private String columnName;
    /**
     * 默认分享类型
     */
    private int defaultShareDataType = 5;
    /**
     * 分享类型
     */
    private int shareDataType = defaultShareDataType;
    private Intent intent;
    boolean isFromMore;
    private NewsCollectRequester newsCollectRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showCollectBtn(true);
        showShareBtn(true);
        // Later rewritten by the handler: true when the page hides the buttons, false when a title
        // message restores them.
        isFromMore = getIntent().getBooleanExtra("isFromMore", false);
        // 让WebView能够执行javaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        // 不显示缩放工具
        webSettings.setBuiltInZoomControls(false);
        // Registers this activity under helpHandJsObj, so each public @JavascriptInterface method
        // below becomes callable from the page script.
        webView.addJavascriptInterface(this, "helpHandJsObj");

        intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        articleCid = intent.getStringExtra("articleCid");
        articleTitle = intent.getStringExtra("articleTitle");
        articleForeword = intent.getStringExtra("articleForeword");
        articleAuthor = intent.getStringExtra("articleAuthor");
        articleLogo = intent.getStringExtra("articleLogo");
        columnName = intent.getStringExtra("columnName");
        shareDataType = intent.getIntExtra("shareDataType", defaultShareDataType);

    }

    @Override
    protected int getTitleLayoutId() {
        // Returns -1 to the base class in place of a title layout id.
        return -1;
    }

    @Override
    public String getLoadUrl() {
        // 加载Intent 传以来的URL
        webUrl = getIntent().getStringExtra("webUrl");
        CMLog.d("NewsDetailActivity", "arcticleUrl: " + webUrl);
        return webUrl;
    }

    /**
     * 收藏逻辑
     */
    @Override
    public void onCollectClick() {
        // Collecting needs an article id; on pages opened without articleCid the button has no
        // effect.
        if (!TextUtils.isEmpty(articleCid)) {
            collectArticle(articleCid, articleTitle, articleForeword, articleAuthor, articleLogo, columnName, webUrl);
        }
    }

    /**
     * 收藏文章
     */
    private void collectArticle(String articleCid, String articleTitle, String articleForeword, String articleAuthor,
                                String articleLogo, String columnName, String articleUrl) {
        NewsCollectReqBean newsCollectReqBean = new NewsCollectReqBean();
        NewsCollectReqBean.JsonData jsonData = new NewsCollectReqBean.JsonData();
        jsonData.setAccountCid(new UserPreference(context).getAccountCid());
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE_D);
        jsonData.setArticleCid(articleCid);
        jsonData.setArticleTitle(articleTitle);
        jsonData.setArticleForeword(articleForeword);
        jsonData.setArticleAuthor(articleAuthor);
        jsonData.setArticleLogo(articleLogo);
        jsonData.setArticleUrl(articleUrl);
        jsonData.setColumnName(columnName);
        // operateType is 1 while the collect icon currently shown is nav_s102_shoucang and 2
        // otherwise, so the request follows the button's present state.
        jsonData.setOperateType(getCollectIconRes() == R.drawable.nav_s102_shoucang ? 1 : 2);
        newsCollectReqBean.setJsonData(jsonData);
        newsCollectRequester.requestCollect(NoTitleWebViewActivity.this.context, "NewsDetailActivity",
                newsCollectReqBean);
    }

    /**
     * 分享逻辑
     */
    @Override
    public void onShareClick() {

        ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
        shareBean.title = "分享";
        // Falls back to a default string resource when the article has no title.
        shareBean.text = StringUtil.isEmpty(articleTitle) ? getString(R.string
                .share_from_default_docotor_name) : articleTitle;
        // Appends parameters with '&', so webUrl is expected to already contain a query string;
        // for a URL ending in ?id=7 the result ends in ?id=7&accountCid=<cid>&sourceType=android.
        final String url = webUrl + "&accountCid=" + new UserPreference(context)
                .getAccountCid()
                + "&sourceType=android";
        shareBean.url = url;
        shareBean.DIGEST_ROLE = "YOUR_DIGEST_ROLE";
        shareBean.account = CachedSession.getAccount(NoTitleWebViewActivity.this);
        shareBean.accountCid = CachedSession.getAccountCid(NoTitleWebViewActivity.this);
        shareBean.shareDataType = shareDataType;
        shareBean.accountType = AppConstants.ACCOUNT_TYPE_D;
        shareBean.appCode = "cim";
        shareBean.actionType = 1;
        shareBean.imageUrl = "http://images.example/share_icon.png?t=1470815327967";

        try {
            // Any exception from the share utility is caught and printed so sharing cannot crash
            // the page. Platform errors surface as a message, where appending an empty string
            // turns a null message into the text "null".
            ShareUtil.getInstances(NoTitleWebViewActivity.this, null).share(shareBean, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    showMessage(throwable.getMessage() + "");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 暴露给h5调用，处理返回事件
     */
    @Override
    @JavascriptInterface
    public void backBtnClick() {
        // Called by the page script; unlike goBackOrFinish it ignores the web history and always
        // closes the screen after onBackAction.
        onBackAction();
        finish();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }


    /**
     * back,返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is consumed; repeats from a held key fall through to the
        // default handling. Returning true keeps the system from also finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {  //用户点返回键时，判断WebView的history是否可以返回，如果可以返回，将退回上一个页面显示，而不是finish掉当前界面。
            webView.goBack();
        } else {
            onBackAction();
            finish();
        }
    }

    /**
     * 当点击返回键或系统左上侧返回键时会调用，此时可以做一些退出的操作。注意!因为处理了返回按键动作，所以必须手动关闭Activity
     */
    void onBackAction() {

    }

    /**
     * 暴露给h5调用，隐藏右上侧按钮
     */
    @JavascriptInterface
    public void disableRightOperBtn() {
        // Posts to the handler because this runs on the WebView's JavaScript thread, where views
        // must not be touched.
        handler.sendEmptyMessage(2);
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread constructing
     * the activity, normally the main thread. Message 2 hides collect and share; message 3 expects
     * a String title in obj, sets it and shows both buttons again. Returning false lets the
     * Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    isFromMore = true;
                    setCollectBtnVisibility(View.GONE);
                    setShareBtnVisibility(View.GONE);
                    break;
                case 3:
                    isFromMore = false;
                    String htmlTitle = (String) msg.obj;
                    setTitleText(htmlTitle);
                    setCollectBtnVisibility(View.VISIBLE);
                    setShareBtnVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        // Always returns true, so the WebView never loads a URL on its own. Same-host links are
        // loaded here explicitly, others go to an external ACTION_VIEW activity, and a failure to
        // start one is caught and printed.
        if (isSameHost(url)) {
            view.loadUrl(url);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private boolean isSameHost(String url) {
        // The host comparison ignores case; a null URL, a null start URL or a URL without a host,
        // such as a relative path, counts as a different host and opens externally.
        if (url == null || webUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @JavascriptInterface
    public String getAuthParams() {

        // Builds the parameters the page needs to call the server as this account. ts is a random
        // number from 0 to 9999, and digest is the MD5 of account, that number, the device id and
        // a fixed suffix concatenated in that order; for account u1, number 42 and device id D,
        // the input starts u142D.
        String account = CachedSession.getAccount(context);
        String imei = CommonConstants.getImei(context);
        int intRandom = new Random().nextInt(10000);
        String MD5String = account + intRandom + imei + "cimYOUR_DIGEST_ROLE";
        String digest = new MD5Util().getMD5ofStr(MD5String);

        Map<String, Object> map = new HashMap<>();
        map.put("serverUrl", CommonConstants.SERVER);
        map.put("account", account);
        map.put("accountType", AppConstants.ACCOUNT_TYPE_D);
        map.put("accountCid", CachedSession.getAccountCid(context));
        map.put("appCode", "cim");
        map.put("sourceType", "android");
        map.put("imeiuuid", imei);
        map.put("ts", intRandom);
        map.put("digest", digest);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject) : jsonObject.toString();
    }

    @JavascriptInterface
    public void getArctitleDetails(String articleCid, String articleTitle, String articleForeword, String articleAuthor,
                                   String articleLogo, String columnName, String webUrl) {
        CMLog.e("TAG", "articleTitle is : " + articleTitle + "arcticleUrl is " + webUrl);
        // Opens the tapped article in a new instance of this activity. Only the listed extras are
        // passed, so the new instance's share type falls back to the default of 5.
        Intent intent = new Intent(context, NoTitleWebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("articleCid", articleCid);
        intent.putExtra("articleTitle", articleTitle);
        intent.putExtra("articleForeword", articleForeword);
        intent.putExtra("articleAuthor", articleAuthor);
        intent.putExtra("articleLogo", articleLogo);
        intent.putExtra("columnName", columnName);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String setWebJumpTitle() {
        // Returns the page title tracked by the base class to the calling script.
        return getWebTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
