/*
 * WebView that enables JavaScript and DOM storage, adds a stored header map to page loads, and
 * keeps its own WebViewClient installed for good. setWebViewClient only swaps the delegate that
 * ProxyWebViewClient forwards each overridden callback to, so main-frame errors still reach
 * LoadListener after a caller sets a client. Stored headers are copied into a new map for each
 * loadUrl and merged under any headers passed to that call. init runs from every constructor, so
 * each instance gets the same settings and, when its context implements CommonJavascriptInterface,
 * the same JS bridge.
 */
package com.melnovik.common.util.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovik.common.util.CMLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共 WebView：
 * <ul>
 * <li>setHttpHeadParam 设置的请求头会随每次 loadUrl 带上（javascript: 除外），用于 H5 页面的身份校验；</li>
 * <li>主页面加载出错时回调 LoadListener.onError，调用方自己 setWebViewClient 也不受影响；</li>
 * <li>所在 Context 实现了 CommonJavascriptInterface 时，以 "cttqWebView" 注册给 JS。</li>
 * </ul>
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class CustomWebView extends WebView {

    /** CommonJavascriptInterface 注册给 JS 时用的名字 */
    public static final String JS_INTERFACE_NAME = "cttqWebView";

    /**
     * 各 H5 页面都会调用的原生方法，实现类的方法需加 @JavascriptInterface。
     */
    public interface CommonJavascriptInterface {

        /**
         * 跳转到 App 的某个页面，code 为页面编号，jsonData 为页面参数。
         */
        @JavascriptInterface
        void gotoAppPage(int code, String jsonData);

        /**
         * 页面告知返回时是否要先提示"内容将不保存"。
         */
        @JavascriptInterface
        void isShowBackWarning(boolean isShowBackWarning);
    }

    /**
     * 主页面加载出错的回调。
     */
    public interface LoadListener {
        void onError(WebView view, int errorCode, String description, String failingUrl);
    }

    // Final, but its contents are replaced on each setHttpHeadParam call.
    private final Map<String, String> httpHeadParams = new HashMap<String, String>();

    private LoadListener loadListener;

    /** 调用方设置的 WebViewClient，各回调都转给它 */
    private WebViewClient clientDelegate = new WebViewClient();

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // JavaScript must be on for pages to call the bridge registered below.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        // Calls super because this class's setWebViewClient only changes the delegate; going
        // through it here would never install the proxy.
        super.setWebViewClient(new ProxyWebViewClient());
        // JS can call every @JavascriptInterface method on the context object, not only the two
        // declared in CommonJavascriptInterface.
        if (context instanceof CommonJavascriptInterface) {
            addJavascriptInterface(context, JS_INTERFACE_NAME);
        }
    }

    /**
     * 设置之后每次 loadUrl 都带上的请求头，会替换之前设置的；null 表示清空。
     */
    public void setHttpHeadParam(Map<String, String> headParams) {
        // Clearing first means keys from an earlier call never linger. The entries are copied, so
        // later changes to the caller's map have no effect.
        httpHeadParams.clear();
        if (headParams != null) {
            httpHeadParams.putAll(headParams);
        }
    }

    /**
     * 供shouldOverrideUrlLoading使用：here为true时在本页加载url，否则交给浏览器打开；总是返回true。
     */
    public static boolean loadHereOrOutside(WebView view, String url, boolean here) {
        // Always returning true stops the WebView from loading the URL itself. When here is true,
        // view.loadUrl on a CustomWebView adds the stored headers.
        if (here) {
            view.loadUrl(url);
        } else {
            try {
                // If no app can handle the URL, the ActivityNotFoundException is only logged.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                CMLog.e("dynamic", "no handler for url");
            }
        }
        return true;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void loadUrl(String url) {
        // A null url, no stored headers, or a javascript: url loads without extra headers.
        // Otherwise a copy of the stored headers is passed, independent of later setHttpHeadParam
        // calls.
        if (url == null || httpHeadParams.isEmpty() || url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, new HashMap<String, String>(httpHeadParams));
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url == null || httpHeadParams.isEmpty() || url.startsWith("javascript:")) {
            super.loadUrl(url, additionalHttpHeaders);
            return;
        }
        // Per-call headers go in last, so they win on equal keys; e.g. stored {A:1} plus extra
        // {A:2, B:3} gives {A:2, B:3}.
        Map<String, String> headers = new HashMap<String, String>(httpHeadParams);
        if (additionalHttpHeaders != null) {
            headers.putAll(additionalHttpHeaders);
        }
        super.loadUrl(url, headers);
    }

    /**
     * 不直接替换内部的 WebViewClient，而是让内部的把回调转给 client，这样出错回调照常工作。
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // null restores a plain WebViewClient, so the proxy always has a delegate.
        clientDelegate = client == null ? new WebViewClient() : client;
    }

    private void notifyError(WebView view, int errorCode, String description, String failingUrl) {
        if (loadListener != null) {
            loadListener.onError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 把回调转给调用方的 WebViewClient，主页面出错时另外通知 LoadListener。
     */
    private class ProxyWebViewClient extends WebViewClient {

        /**
         * Both overloads forward, so a delegate that overrides either one is honored. Callbacks
         * not overridden in this class never reach the delegate and get WebViewClient's defaults.
         */
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return clientDelegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return clientDelegate.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            clientDelegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            clientDelegate.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            clientDelegate.onLoadResource(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return clientDelegate.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return clientDelegate.shouldInterceptRequest(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The delegate runs first, then LoadListener. On API 23 and up the platform calls the
            // request overload below instead, so each error notifies the listener only once.
            clientDelegate.onReceivedError(view, errorCode, description, failingUrl);
            notifyError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            clientDelegate.onReceivedError(view, request, error);
            // Errors for subresources such as images or scripts reach the delegate but not
            // LoadListener.
            if (request != null && request.isForMainFrame()) {
                notifyError(view, error.getErrorCode(),
                        error.getDescription() == null ? null : error.getDescription().toString(),
                        request.getUrl() == null ? null : request.getUrl().toString());
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // HTTP error statuses are only forwarded; LoadListener is not notified of them.
            clientDelegate.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient behavior cancels the load on an SSL error unless the
            // delegate handles it differently.
            clientDelegate.onReceivedSslError(view, handler, error);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            clientDelegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }
}
