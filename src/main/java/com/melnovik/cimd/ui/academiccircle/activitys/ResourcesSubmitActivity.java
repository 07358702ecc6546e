/*
 * Shows a resource-application web page in a WebView and lets the user share it. initView builds
 * the page URL from the server base and the cached account. initWebView then enables JavaScript,
 * exposes the activity to the page as cttqWebView, attaches a client and an error listener, and
 * loads the URL behind a progress dialog. Load errors only set loadFailed; when the page finishes,
 * the client closes the dialog and shows either the WebView or the failure view, and tapping the
 * failure view clears the flag and loads again. The share icon opens a share panel whose first
 * entry posts the link in the app, or sends a logged-out user to login.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.melnovik.common.util.view.CustomWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源申请页面
 */

@NBSInstrumented
public class ResourcesSubmitActivity extends BaseActivity {

    @ViewInject(R.id.resource_submission)
    CustomWebView webView;

    @ViewInject(R.id.commonFailView)
    LinearLayout failView;

    @ViewInject(R.id.msg_iv)
    ImageView shareIcon;

    /**
     * Set by LoadErrorListener and read when the page finishes; it must be cleared before each
     * retry, or a good reload would still show the failure view.
     */
    private boolean loadFailed;
    private String resourceUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_resources_submit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("学术圈");
        shareIcon.setImageResource(R.drawable.nav_s102_fenxiang);
        shareIcon.setVisibility(View.VISIBLE);

        failView.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Built once here and reused by the retry click, the share payload and the in-app post
        // entry.
        resourceUrl = CommonConstants.SERVER + "/cim-liuye/v270/user/resourceApplyH5?accountCid=" + CachedSession.getAccountCid(context) + "&account=" + CachedSession.getAccount(context) + "&accountType=" + AppConstants.ACCOUNT_TYPE_C;

        initWebView();
    }

    /**
     * Lets the page script close the screen through the cttqWebView object.
     */
    @JavascriptInterface
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the whole handler, including super.onClick.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commonFailView:
                // Clears the error flag first, so onPageFinished for this retry judges only the
                // new load.
                loadFailed = false;
                showProgressDialog();
                webView.loadUrl(resourceUrl);
                break;

            case R.id.msg_iv:
                shareResource();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "cttqWebView");
        ResourceWebViewClient webViewClient = new ResourceWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setLoadListener(new LoadErrorListener());
        webView.loadUrl(resourceUrl);
        showProgressDialog();
    }

    public void shareResource() {
        // Logged-out users are sent to login instead of seeing the share panel.
        if (CachedSession.isLoggedIn(context)) {
            setupShareItems();
            ShareUtil.ShareBean shareBean = new ShareUtil.ShareBean();
            shareBean.title = getResources().getString(R.string.resources_submit_title);
            shareBean.text = getResources().getString(R.string.resources_submit_content);
            shareBean.url = resourceUrl;
            shareBean.DIGEST_ROLE = "YOUR_DIGEST_ROLE";
            shareBean.account = CachedSession.getAccount(this);
            shareBean.accountCid = CachedSession.getAccountCid(this);
            shareBean.shareDataType = 5;
            shareBean.accountType = AppConstants.ACCOUNT_TYPE_C;
            shareBean.appCode = "cim";
            shareBean.actionType = 1;
            // The image is a local file path to share_icon obtained from the share utility, not a
            // remote URL.
            shareBean.imagePath = ShareUtil.getInstances(this, null).getDrawableLocalPath(R.drawable.share_icon);
            // Passes shareItems so the panel shows the custom list just built by setupShareItems.
            ShareUtil.getInstances(this, shareItems).share(shareBean, new PlatformActionListener() {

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
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    private List<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();
    /**
     * Parallel arrays: entry i of shareIconIds pairs with entry i of shareNames, so both must have
     * the same length.
     */
    int[] shareIconIds = {R.drawable.v270_icon_kfq, R.drawable.btn_s102_weixinhaoyou, R.drawable.btn_s102_pengyouquan, R.drawable.btn_s102_qq, R.drawable.btn_s102_weibo};
    String[] shareNames = {"康复圈", "微信好友", "朋友圈", "QQ好友", "微博"};

    private void setupShareItems() {
        // Cleared first so that sharing repeatedly does not append duplicate entries.
        shareItems.clear();
        for (int i = 0; i < shareIconIds.length; i++) {

            Map<String, Object> item = new HashMap<String, Object>();
            item.put("icon", shareIconIds[i]);
            item.put("name", shareNames[i]);
            // Ids are shifted down by one, so the first entry gets -1 and the rest get 0 to 3; for
            // example, index 2 gets id 1. Only the -1 entry carries the custom callback.
            item.put("id", i - 1);
            if (i - 1 == -1) {
                item.put("callBack", customItemCallBack);
            }
            shareItems.add(item);
        }

        ShareUtil.getInstances(this, null).setCustomItem(5, true);
        ShareUtil.WeChatIsTitle = true;
    }

    ShareUtil.CustomItemCallBack customItemCallBack = new ShareUtil.CustomItemCallBack() {

        @Override
        public void click(Map<String, Object> paramMap) {
            // The id is read back from the item map built in setupShareItems. Only -1, the first
            // entry, is handled: it opens the post composer with this page's URL, title and icon
            // as a link post. Other ids do nothing here.
            int id = (Integer) paramMap.get("id");
            switch (id) {
                case -1:
                    Intent intent = new Intent(context, PatientSendPostsV270Activity.class);
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_LINK_URL, resourceUrl);
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_LINK_TITLE, getResources().getString(R.string.resources_submit_title));
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_LINK_IMAGE, "http://images.example/icon/xueshuquan.png");
                    intent.putExtra(PatientSendPostsV270Activity.EXTRA_SEND_TYPE, PatientSendPostsV270Activity.SEND_TYPE_LINK);
                    startActivity(intent);
                    break;
            }
        }
    };


        class LoadErrorListener implements CustomWebView.LoadListener {

            @Override
            public void onError(WebView view, int errorCode, String description, String failingUrl) {
                // Only records the failure; the views are switched later in onPageFinished.
                loadFailed = true;
            }
        }

        class ResourceWebViewClient extends WebViewClient {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog is dismissed whether the load succeeded or not, and exactly one of
                // the WebView and failView is left visible.
                dismissProgressDialog();

                if (loadFailed) {
                    failView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    failView.setVisibility(View.GONE);
                }
            }
        }

}
