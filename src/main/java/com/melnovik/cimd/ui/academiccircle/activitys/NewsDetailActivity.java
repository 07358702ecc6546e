/*
 * Shows an article or service page in the base class's WebView and manages collecting and sharing
 * the article. onCreate picks one of two modes from the isFromMore extra. Article mode reads the
 * article fields from the Intent, shows the collect and share buttons, and asks
 * NewsCollectPresenter whether the article is already collected; service-page mode hides both
 * buttons. The collect button's icon is the only record of collected state: the collect request
 * reads it to choose the operation, NewsCollectCallback flips it on success, and initTitleBar
 * reads it to report the state when the page closes. Page script reaches the activity through the
 * helpHandJsObj bridge.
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
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseWebViewActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.NewsCollectPresenter;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.AcademicCircleCallBack;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectIsCollectReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectIsCollectRespBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectRespBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Script must be enabled for the helpHandJsObj bridge methods below to be callable, so the lint
 * warning for enabling it is suppressed.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewsDetailActivity extends BaseWebViewActivity {

    private NewsCollectPresenter presenter;
    private String articleCid;
    private String articleTitle;
    private String articleForeword;
    private String articleAuthor;
    private String articleLogo;
    private String columnName;
    private String webUrl;

    private Intent intent;

    /**
     * True when the page was opened as a service page rather than an article. It is set from the
     * Intent and by the handler, and shouldOverrideUrl reads it to decide how links are handled.
     */
    boolean fromMore;

    /**
     * JavascriptInterface methods run off the UI thread, so bridge calls post a message here and
     * the title bar changes on the thread that created the handler. What 2 switches to
     * service-page mode and hides both buttons. What 3 expects a String title in obj, returns to
     * article mode and shows both buttons again.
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
                                                         String title = (String) msg.obj;
                                                         setTitle(title);
                                                         setMsgButtonVisibility(View.VISIBLE);
                                                         setRightButtonVisibility(View.VISIBLE);
                                                         break;
                                                 }
                                                 // Returning false lets the Handler also run its own
                                                 // handleMessage, which does nothing here.
                                                 return false;
                                             }
                                         }

    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any other setup because it decides which branch below runs.
        fromMore = getIntent().getBooleanExtra("isFromMore", false);
        presenter = new NewsCollectPresenter(new NewsCollectCallback(), this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Exposes every @JavascriptInterface method of this activity to page script under this
        // name.
        webView.addJavascriptInterface(this, "helpHandJsObj");
        intent = getIntent();
        if (!fromMore) {
            webUrl = intent.getStringExtra("webUrl");
            articleCid = intent.getStringExtra("articleCid");
            articleTitle = intent.getStringExtra("articleTitle");
            articleForeword = intent.getStringExtra("articleForeword");
            articleAuthor = intent.getStringExtra("articleAuthor");
            articleLogo = intent.getStringExtra("articleLogo");
            columnName = intent.getStringExtra("columnName");
            setMsgButtonIcon(R.drawable.nav_s102_shoucang);
            setMsgButtonVisibility(View.VISIBLE);
            setRightButtonIcon(R.drawable.nav_s102_fenxiang);
            setRightButtonVisibility(View.VISIBLE);
            setTitle(columnName);

            // Asks the server whether this account has already collected the article; the answer
            // arrives in onIsCollectResult, which sets the collect icon.
            NewsCollectIsCollectReqBean newsCollectIsCollectReqBean = new NewsCollectIsCollectReqBean(this);
            NewsCollectIsCollectReqBean.JsonData jsonData = new NewsCollectIsCollectReqBean.JsonData();
            jsonData.setAccountCid(new UserPrefs(this).getCid());
            jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
            jsonData.setArticleCid(articleCid);
            newsCollectIsCollectReqBean.setJsonData(jsonData);
            presenter.queryIsCollected(this, getClass().getName(), newsCollectIsCollectReqBean);
        } else {
            setTitle("服务");
            setMsgButtonVisibility(View.GONE);
            setRightButtonVisibility(View.GONE);
        }
    }

    @Override
    public String getWebUrl() {
        // Re-reads the extra on every call and overwrites the field, so in service-page mode this
        // is where webUrl gets set; shouldOverrideUrl uses it for the start host.
        webUrl = getIntent().getStringExtra("webUrl");
        return webUrl;
    }

    @Override
    public void onMsgButtonClick() {
        // Service pages carry no articleCid, so the collect button does nothing there.
        if (!TextUtils.isEmpty(articleCid)) {
            sendCollectRequest(articleCid, articleTitle, articleForeword, articleAuthor, articleLogo, columnName, webUrl);
        }
    }

    private void sendCollectRequest(String articleCid, String articleTitle, String articleForeword, String articleAuthor, String articleLogo, String columnName, String articleUrl) {
        NewsCollectReqBean newsCollectReqBean = new NewsCollectReqBean();
        NewsCollectReqBean.JsonData jsonData = new NewsCollectReqBean.JsonData();
        jsonData.setAccountCid(new UserPrefs(context).getCid());
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
        jsonData.setArticleCid(articleCid);
        jsonData.setArticleTitle(articleTitle);
        jsonData.setArticleForeword(articleForeword);
        jsonData.setArticleAuthor(articleAuthor);
        jsonData.setArticleLogo(articleLogo);
        jsonData.setArticleUrl(articleUrl);
        jsonData.setColumnName(columnName);
        // The operation comes from the icon: the uncollected icon sends 1 and any other icon sends
        // 2.
        jsonData.setOperateType(getMsgButtonIcon() == R.drawable.nav_s102_shoucang ? 1 : 2);
        newsCollectReqBean.setJsonData(jsonData);
        // The result comes back through NewsCollectCallback.onCollectResult, which flips the icon.
        presenter.collectArticle(context, "CopyOfNewsDetailActivity", newsCollectReqBean);
    }

    @Override
    public void onRightButtonClick() {
        ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
        // The share title wraps the column name, and the text falls back to a default string
        // resource when the article title is empty.
        shareBean.title = "分享【" + columnName + "】";
        shareBean.text = !StringUtil.isEmpty(articleTitle) ? articleTitle : getString(R.string.share_from_default_docotor_name);
        // The account cid and source type are appended with '&', so a webUrl of page?id=7 becomes
        // page?id=7&accountCid=<cid>&sourceType=android.
        shareBean.url = webUrl + "&accountCid=" + new UserPrefs(context).getCid() + "&sourceType=" + "android";
        shareBean.DIGEST_ROLE = "YOUR_DIGEST_SALT";
        shareBean.account = CachedSession.getAccount(this);
        shareBean.accountCid = CachedSession.getUserCid(this);
        shareBean.shareDataType = 5;
        shareBean.accountType = AppConstants.ACCOUNT_TYPE;
        shareBean.appCode = "cim";
        shareBean.actionType = 1;
        shareBean.imageUrl = "http://images.example/share_icon.png?t=1470815327967";
        try {
            ShareUtil.getInstances(this, null).share(shareBean, new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    // Appending an empty string turns a null message into the text null instead of
                    // passing null on.
                    showError(throwable.getMessage() + "");
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回按钮的点击事件
     */
    @Override
    @JavascriptInterface
    public void backBtnClick() {
        // Reports the collect state to the caller before the base class handles the back action.
        initTitleBar();
        super.backBtnClick();
    }

    @Override
    public void onBackPressed() {
        initTitleBar();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled. It steps back in the WebView history
        // when it can; otherwise it reports the collect state and closes. Returning true consumes
        // the event, so the base handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                initTitleBar();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns result code 200 to the starting activity. isCollect is true when the icon is
     * anything but the uncollected one, and cid carries the article. When the article ends
     * uncollected, the update action is also broadcast with the same cid.
     */
    void initTitleBar() {
        Intent data = new Intent(context, NewsCollectListActivity.class);
        data.putExtra("isCollect", getMsgButtonIcon() != R.drawable.nav_s102_shoucang);
        data.putExtra("cid", articleCid);
        setResult(200, data);
        boolean isCollect = getMsgButtonIcon() != R.drawable.nav_s102_shoucang;
        // 未收藏时通知收藏列表刷新
        if (!isCollect) {
            Intent intent = new Intent();
            intent.setAction("com.melnovik.d.update_collectlist");
            intent.putExtra("cid", articleCid);
            sendBroadcast(intent);
        }
    }

    /**
     * 隐藏右上角的按钮
     */
    @JavascriptInterface
    public void disableRightOperBtn() {
        // Posted to the handler because script calls arrive off the UI thread.
        handler.sendEmptyMessage(2);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // In service-page mode, links on the start page's host load in this WebView and links
        // elsewhere go to an external viewer. Hosts compare case-insensitively, so a host that
        // differs only in letter case still loads here. A start URL with no host sends every link
        // out.
        if (fromMore) {
            Uri start = Uri.parse(getWebUrl());
            Uri target = Uri.parse(url);
            if (start.getHost() != null && start.getHost().equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can handle the link, the exception is printed and the tap is
                    // dropped.
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returned in both modes, so every URL is reported as handled.
        return true;
    }

    @JavascriptInterface
    public String getAuthParams() {
        // The account name, not the user cid, goes into both the digest and the account field; the
        // cid is sent separately as accountCid.
        String userCid = CachedSession.getAccount(context);
        String uuid = CommonConstants.getImei(context);
        // ts is a random number from 0 to 9999, not a time.
        int ts = new Random().nextInt(10000);
        // The digest input is account + ts + device id + app code + salt, with no separators.
        // String.valueOf turns a null account into the text null. For example, account a1, ts 42
        // and device id d9 give a142d9cim followed by the salt.
        String digestSource = new StringBuilder(String.valueOf(userCid)).append(ts).append(uuid).append("cim").append("YOUR_DIGEST_SALT").toString();
        String digest = new MD5Util().getMD5ofStr(digestSource);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("serverUrl", CommonConstants.SERVER);
        map.put("account", userCid);
        map.put("accountType", AppConstants.ACCOUNT_TYPE);
        map.put("accountCid", CachedSession.getUserCid(context));
        map.put("appCode", "cim");
        map.put("sourceType", "android");
        map.put("imeiuuid", uuid);
        map.put("ts", ts);
        map.put("digest", digest);
        // The map becomes one JSON object string that page script receives as the return value.
        JSONObject jasonObj = new JSONObject(map);
        String json = NBSJSONObjectInstrumentation.toString(jasonObj);
        return json;
    }

    @JavascriptInterface
    public void getArctitleDetails(String acrticleCid, String articleTitle, String articleForeword, String articleAuthor, String articleLogo, String columnName, String articleUrl) {
        CMLog.e("TAG", "articleTitle is : " + articleTitle + "arcticleUrl is " + articleUrl);
        // Opens another instance of this activity without isFromMore, so the new page starts in
        // article mode with the fields passed from script.
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("webUrl", articleUrl);
        intent.putExtra("articleCid", acrticleCid);
        intent.putExtra("articleTitle", articleTitle);
        intent.putExtra("articleForeword", articleForeword);
        intent.putExtra("articleAuthor", articleAuthor);
        intent.putExtra("articleLogo", articleLogo);
        intent.putExtra("columnName", columnName);
        context.startActivity(intent);
    }

    /**
     * Receives presenter results for this screen. Both fail callbacks are empty, so a failed
     * request leaves the icon unchanged.
     */
    class NewsCollectCallback extends AcademicCircleCallBack {


        @Override
        public void onFail(String fragmentTag) {

        }

        @Override
        public void onSysFail(int exceptionType, String fragmentTag) {

        }

        @Override
        public void onCollectResult(NewsCollectRespBean result) {
            super.onCollectResult(result);
            NewsCollectRespBean.ResultJson resultJson = result.getResultJson();
            // Only these two codes flip the icon between collected and uncollected; the other
            // codes just show a message.
            if ("BS156".equals(resultJson.getMsgCode()) || "BS155".equals(resultJson.getMsgCode())) {
                int icon = NewsDetailActivity.this.getMsgButtonIcon() == R.drawable.nav_s102_shoucang ? R.drawable.nav_s102_shoucang_s : R.drawable.nav_s102_shoucang;
                NewsDetailActivity.this.setMsgButtonIcon(icon);
            }
            if ("BS156".equals(resultJson.getMsgCode())) {
                Alert.getInstance(NewsDetailActivity.this.context).showSuccess(NewsDetailActivity.this.context.getString(R.string.collect_success));
            } else if ("BE163".equals(resultJson.getMsgCode())) {
                Alert.getInstance(NewsDetailActivity.this.context).showSuccess(NewsDetailActivity.this.getResources().getString(R.string.collect_failed));
            } else if ("BS155".equals(resultJson.getMsgCode())) {
                Alert.getInstance(NewsDetailActivity.this.context).showSuccess(NewsDetailActivity.this.context.getString(R.string.cancel_success));
            } else if ("BE164".equals(resultJson.getMsgCode())) {
                Alert.getInstance(NewsDetailActivity.this.context).showSuccess(NewsDetailActivity.this.context.getString(R.string.cancel_failed));
            }
        }

        @Override
        public void onIsCollectResult(NewsCollectIsCollectRespBean result) {
            super.onIsCollectResult(result);
            NewsCollectIsCollectRespBean.ResultJson resultJbb = result.getResultJson();
            // The icon is set from the server flag: 1 means collected and any other value means
            // uncollected.
            int icon = 1 == resultJbb.getData().getIsCollect().intValue() ? R.drawable.nav_s102_shoucang_s : R.drawable.nav_s102_shoucang;
            NewsDetailActivity.this.setMsgButtonIcon(icon);
        }
    }
}
