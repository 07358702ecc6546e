/*
 * Shows the news tab: a horizontal strip of columns fetched from the server above a WebView that
 * displays the selected column's page. onCreateView inflates and injects the views and caches the
 * root view; onViewCreated then sets up the adapter, presenter, WebView and listeners before
 * requesting the columns. When the columns arrive, the first is selected and loaded, and tapping
 * the strip moves the selection and loads that column's URL. Page scripts open article details
 * through a JavaScript bridge, and the header buttons open messages or the saved-article list.
 */
package com.melnovik.cimd.ui.academiccircle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.academiccircle.adapter.ColumnsAdapter;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsCollectListActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsDetailActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.NewsCollectPresenter;
import com.melnovik.cimd.ui.academiccircle.beans.request.AcademicCircleColumnsReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.AcademicCircleColumnsRespBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.AcademicCircleColumnsRespBean.ResultData;
import com.melnovik.cimd.ui.message.activitys.MessageActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.CustomWebView;
import com.melnovik.common.util.view.horizontallistview.HorizontalListView;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 学术圈-----资讯
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class AcademicCircleFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.back)
    LinearLayout backButton;

    @ViewInject(R.id.title)
    TextView titleView;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView refreshView;

    @ViewInject(R.id.hlvCustomListWithDividerAndFadingEdge)
    HorizontalListView columnsListView;

    @ViewInject(R.id.msg_btn)
    ImageView msgButton;

    @ViewInject(R.id.baseWebView)
    CustomWebView webView;

    @ViewInject(R.id.left_imageview)
    ImageView leftImage;

    // Holds the first column's URL once the columns arrive. Until then it is null, including when
    // initWebView loads it.
    String currentUrl;

    // Cached so that a repeated onCreateView returns the same inflated view tree.
    private View rootView;

    // Assigned in onCreateView. initViews runs later, in onViewCreated, and passes it to the
    // presenter and the adapter.
    private Context context;
    private DisplayImageOptions displayOptions;



    // Created in initViews and shared with columnsAdapter. The callback refills it in place so the
    // adapter's reference stays valid.
    List<AcademicCircleColumnsRespBean.ResultData> columns;

    NewsCollectPresenter columnsRequester;
    class ColumnsCallback extends com.melnovik.cimd.ui.academiccircle.activitys.callback.AcademicCircleCallBack {

        @Override
        public void onColumnsResult(AcademicCircleColumnsRespBean response) {
            super.onColumnsResult(response);
            // Clears the old entries and refills the same list so the adapter sees the new data.
            columns.clear();
            columns.addAll(response.getResultJson().getData());
            // Every flag is cleared first, and then only the first entry is marked. An empty reply
            // leaves nothing selected and loads no page.
            for (int i = 0; i < columns.size(); i++) {
                columns.get(i).setSelected(false);
            }
            if (!columns.isEmpty()) {
                // getItem(0) returns the same object as columns.get(0), because the adapter wraps
                // this list.
                ResultData r = (ResultData) columnsAdapter.getItem(0);
                r.setSelected(true);
            }
            columnsAdapter.notifyDataSetChanged();
            if (!columns.isEmpty()) {
                currentUrl = columns.get(0).getCmsUrl();
                webView.loadUrl(currentUrl);
            }
            // A new listener is set on every successful reply and replaces the previous one. Taps
            // made before the first reply have no listener.
            columnsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    // item and r below are the same object, since both come from the same list at
                    // the same position.
                    ResultData item = (ResultData) columnsListView.getAdapter().getItem(position);
                    for (int i = 0; i < columns.size(); i++) {
                        columns.get(i).setSelected(false);
                    }
                    ResultData r = (ResultData) columnsAdapter.getItem(position);
                    r.setSelected(true);
                    columnsAdapter.notifyDataSetChanged();
                    webView.loadUrl(item.getCmsUrl());
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        }

        /**
         * A failure only ends the pull-to-refresh animation. The columns and the page shown are
         * left unchanged.
         */
        @Override
        public void onFail(String inter) {
            //关闭刷新动画
            refreshView.onHeaderRefComplete();
        }

        @Override
        public void onSysFail(int requestCode, String inter) {
            //关闭刷新动画
            refreshView.onHeaderRefComplete();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because it creates the presenter that requestColumns uses and
        // the adapter the callback fills.
        initViews();
        initWebView();
        initListeners();
        requestColumns();
    }

    private void initViews() {
        displayOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        columnsRequester = new NewsCollectPresenter(new ColumnsCallback(), context);
        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // helpHandJsObj.
        webView.addJavascriptInterface(this, "helpHandJsObj");
        columns = new ArrayList<ResultData>();
        columnsAdapter = new ColumnsAdapter(context, columns);
        columnsListView.setAdapter(columnsAdapter);
        leftImage.setBackground(null);
        leftImage.setImageResource(R.drawable.nav__s102_shoucangjia);
        msgButton.setImageResource(R.drawable.nav_s102_xiaoxi);
        msgButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.academic_circle_str);

    }


    ColumnsAdapter columnsAdapter;

    private void initWebView() {
        WebSettings ws = webView.getSettings();
        // JavaScript must be enabled for pages to call the bridge added in initViews.
        ws.setJavaScriptEnabled(true);//设置webview支持javascript脚本
        ws.setSupportZoom(false);//不支持缩放
        ws.setBuiltInZoomControls(false);//不支持缩放工具条
         /* 设置编码 */
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        /*
         * 链接在当前WebView中打开
         */
        webView.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.loadUrl(currentUrl);
    }

    // Called by page scripts through the bridge, on the WebView's JavaScript thread rather than
    // the UI thread. Each argument is forwarded to NewsDetailActivity as an extra under a key of
    // the same name.
    @JavascriptInterface
    public void getArctitleDetails(String articleCid, String articleTitle, String articleForeword, String articleAuthor, String articleLogo, String columnName, String webUrl) {
        CMLog.e("TAG", "articleTitle is : " + articleTitle + "arcticleUrl is " + webUrl);
        Intent i = new Intent(context, NewsDetailActivity.class);
        i.putExtra("webUrl", webUrl);
        i.putExtra("articleCid", articleCid);
        i.putExtra("articleTitle", articleTitle);
        i.putExtra("articleForeword", articleForeword);
        i.putExtra("articleAuthor", articleAuthor);
        i.putExtra("articleLogo", articleLogo);
        i.putExtra("columnName", columnName);
        context.startActivity(i);
    }

    void requestColumns() {
        AcademicCircleColumnsReqBean requestbean = new AcademicCircleColumnsReqBean();
        com.melnovik.cimd.ui.academiccircle.beans.request.AcademicCircleColumnsReqBean.JsonData jsondata = new com.melnovik.cimd.ui.academiccircle.beans.request.AcademicCircleColumnsReqBean.JsonData();

        // The account id is read from UserPrefs each time columns are requested.
        String cid = new UserPrefs(context).getCid();
        jsondata.setAccountCid(cid);
        jsondata.setAccountType(AppConstants.accountType);
        requestbean.setJsonData(jsondata);
        columnsRequester.queryColumns(context, "AcademicCircleFragment", requestbean);
    }



    /**
     * @description 监听器
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once. Later calls reuse rootView but still re-inject the
        // fields and refresh context.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_academic_circle_main_layout, null);
        }
        ViewUtils.inject(this, rootView);
        context = getActivity();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.msg_btn:       //消息
                Intent intent = new Intent(context, MessageActivity.class);
                context.startActivity(intent);
                break;
            case R.id.back:
                // The view with the back id opens the saved-article list rather than closing the
                // screen; initViews gives its image the favourites icon.
                intent = new Intent(context, NewsCollectListActivity.class);
                context.startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /************************************************************************************
     * 重写生命周期方法
     ************************************************************************************/
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setDrawable(Drawable drawable){
        // msgButton is injected in onCreateView, so this only works once the view has been
        // created.
        msgButton.setImageDrawable(drawable);
    }


}
