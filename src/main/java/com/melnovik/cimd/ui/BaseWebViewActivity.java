/*
 * Abstract activity that shows one web page under its own title bar. onCreate wires the back,
 * message and right buttons, then configures the WebView and loads the address from getUrl,
 * getWebUrl or getLoadUrl; subclasses override one of these and the button hooks. Link clicks go
 * through shouldOverrideUrl, back presses walk the page history first, and the WebView follows the
 * activity's pause, resume and destroy.
 */
package com.melnovik.cimd.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 通用WebViewActivity基类
 */

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {

    protected WebView webView;

    public RelativeLayout titleBar;

    public ImageView msgButton;

    public ImageView rightButton;

    private LinearLayout backButton;
    private TextView titleText;

    private int msgButtonIcon;
    private int rightButtonIcon;

    private LinearLayout baseLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is set up first and the WebView, which starts loading, last. Both look
        // views up by id in the current content view, so a missing id leaves a null field, and the
        // setOnClickListener or getSettings call that follows throws NullPointerException.
        initTitleBar();
        initWebView();

    }

    private void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (LinearLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        msgButton = (ImageView) findViewById(R.id.msg_btn);
        rightButton = (ImageView) findViewById(R.id.right_btn);

        backButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initWebView() {
        baseLayout=(LinearLayout)findViewById(R.id.basewebviewlayout);
        webView = (WebView) findViewById(R.id.baseWebView);
        WebSettings settings = webView.getSettings();
        // JavaScript and zoom are set before loadUrl at the end of this method, so they apply to
        // the first page loaded.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

        // Every link navigation goes through shouldOverrideUrl; returning false, the default, lets
        // the WebView load the address itself, while returning true stops it from loading.
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrl(view, url);
            }
        });

        webView.loadUrl(getUrl());
    }

    /** 加载的地址：子类以getUrl、getWebUrl或getLoadUrl之一给出 */
    public String getUrl() {
        return getWebUrl();
    }

    public String getWebUrl() {
        return getLoadUrl();
    }

    public String getLoadUrl() {
        return "";
    }

    /** 页面自带标题栏，不用BaseActivity的标题栏 */
    @Override
    protected int getHeaderMode() {
        return 0;
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 加载进度条 */
    public void setLoadingBarVisible(boolean visible) {
        findViewById(R.id.webLoadingBar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 加载失败页 */
    public void setFailViewVisibility(int visibility) {
        findViewById(R.id.commonFailView).setVisibility(visibility);
    }

    /** 无内容页 */
    public void setEmptyViewVisibility(int visibility) {
        findViewById(R.id.commonEmptyView).setVisibility(visibility);
    }

    protected void showError(String message) {
        showMessage(message);
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMsgButtonVisibility(int visibility) {
        msgButton.setVisibility(visibility);
    }

    public void setMsgButtonIcon(int drawableId) {
        // The id is stored so getMsgButtonIcon can report the icon last set here; an icon set
        // directly on msgButton is not tracked.
        msgButtonIcon = drawableId;
        msgButton.setImageResource(drawableId);
    }

    public int getMsgButtonIcon() {
        return msgButtonIcon;
    }

    /**
     * Empty hook called from onClick for the message button; subclasses override it, as they do
     * onRightButtonClick.
     */
    public void onMsgButtonClick() {
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setRightButtonIcon(int drawableId) {
        rightButtonIcon = drawableId;
        rightButton.setImageResource(drawableId);
    }

    public void onRightButtonClick() {
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and leaves the activity only when the WebView
        // has nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is wrapped in the trace enter and exit calls, and the exit call runs after
        // the switch for each id, including unknown ones.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                // The title-bar back button uses onBackPressed, so it also walks the page history;
                // backBtnClick is not reached from here.
                onBackPressed();
                break;
            case R.id.right_btn:
                onRightButtonClick();
                break;
            case R.id.msg_btn:
                onMsgButtonClick();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 返回按钮点击事件，默认直接关闭当前页面
     */
    public void backBtnClick() {
        finish();
    }

    public boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected int getMenuLayoutId() {
        return 0;
    }

    @Override
    protected void onPause() {
        // The WebView is paused on every pause, before super.onPause.
        webView.onPause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy is called; the null check covers
        // a layout without the basewebviewlayout id.
        if (baseLayout != null) {
            baseLayout.removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }
}
