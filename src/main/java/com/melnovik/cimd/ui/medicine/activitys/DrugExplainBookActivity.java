/*
 * Displays a drug's instruction text, received as an HTML string in the intent extra under
 * EXPLAIN_EXTRA_KEY, in a web view, keeping a progress dialog up until the page finishes loading.
 */
package com.melnovik.cimd.ui.medicine.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.CustomWebView;

public class DrugExplainBookActivity extends BaseActivity {

    /**
     * Key that callers use to put the HTML into the launching intent.
     */
    public static String EXPLAIN_EXTRA_KEY = "explain_book";

    private String explainHtml;

    @ViewInject(R.id.wv_aide)
    CustomWebView webView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_drug_explain_book;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        setTitleText("药品说明书");
        showProgressDialog();
        explainHtml = getIntent().getStringExtra(EXPLAIN_EXTRA_KEY);
        // Only an exactly empty string takes this branch and shows the network warning; any other
        // value goes to the web view.
        if("".equals(explainHtml)) Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later), true);
        else {
            // UTF-8 is set both as the default encoding and in the MIME type, so the string is
            // decoded as UTF-8.
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadData(explainHtml, "text/html; charset=UTF-8", null);
            // The progress dialog opened above is closed once the web view reports the page
            // finished.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgressDialog();
                }
            });
        }

    }

}
