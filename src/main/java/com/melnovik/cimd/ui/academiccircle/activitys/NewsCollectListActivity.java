/*
 * Shows the signed-in user's saved articles as a paged list whose rows can be swiped and deleted.
 * onCreate wires a NewsCollectPresenter to a CollectCallback, binds the shared collects list to a
 * CollectAdapter, registers a broadcast receiver and requests page 1. LoadMoreLayout then calls
 * onLoadMore for each later page, and each list result is appended to collects. Page 1 clears
 * collects first. Deleting a row stores its index in selectedPosition and sends a cancel request,
 * and the callback removes that row only when the reply carries the cancel-success code. The
 * receiver drops rows whose article id matches a broadcast extra, and onDestroy unregisters it.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.NewsCollectPresenter;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.AcademicCircleCallBack;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectListResBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectRespBean;
import com.melnovik.cimd.ui.personalcenter.adapter.CollectAdapter;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenu;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuCreator;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuItem;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectListActivity extends BaseActivity implements View.OnClickListener, LoadMoreLayout.OnLoadListener {

    /**
     * Used as the request tag for cancel requests in deleteCollect. List requests are tagged with
     * the fully qualified class name instead.
     */
    private static final String TAG = NewsCollectListActivity.class.getSimpleName();

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.back)
    private LinearLayout backButton;

    /**
     * 没有收藏布局
     */
    @ViewInject(R.id.no_collect_tips_layout)
    public LinearLayout noCollectTipsLayout;


    @ViewInject(R.id.homepageCollectListView)
    private SwipeMenuListView collectListView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;


    Context context;

    CollectAdapter collectAdapter;

    BroadcastReceiver updateReceiver;

    /**
     * One list instance is shared by the adapter, the callbacks and the receiver. It is only
     * changed in place, so every change must be followed by notifyDataSetChanged for the rows to
     * refresh.
     */
    List<NewsCollectListResBean.ResultJson.Data> collects = new ArrayList<NewsCollectListResBean.ResultJson.Data>();

    /**
     * 收藏网络请求类
     */
    NewsCollectPresenter collectRequester;

    /**
     * An inner class, so its handlers can reach the activity's list, adapter, views and
     * selectedPosition directly. The presenter built in onCreate calls these handlers with its
     * results.
     */
    class CollectCallback extends AcademicCircleCallBack {

        @Override
        public void onCollectListResult(NewsCollectListResBean response) {
            super.onCollectListResult(response);
            dismissProgressDialog();
            // The layout's current page decides between replacing and appending. A page-1 reply,
            // including the first load, replaces the list; any other page is added after the
            // existing rows.
            if(loadMoreLayout.getCurrentPage()==1){
                collects.clear();
            }
            // Receives the size of this page's data before the items are appended. An empty page
            // reports zero.
            loadMoreLayout.loadMoreComplete(response.getResultJson().getData().size());
            collects.addAll(response.getResultJson().getData());
            collectAdapter.notifyDataSetChanged();
            updateEmptyView();

        }


        @Override
        public void onCollectResult(NewsCollectRespBean response) {
            super.onCollectResult(response);
            hideLoading();
            NewsCollectRespBean.ResultJson rj = response.getResultJson();
            // The reply's message code picks the alert shown. BS156 shows collect_success, BE163
            // collect_failed, BS155 cancel_success and BE164 cancel_failed. Only BS155 changes the
            // list.
            if ("BS156".equals(rj.getMsgCode())) {

                Alert.getInstance(context).showSuccess(context.getString(R.string.collect_success));
            } else if ("BE163".equals(rj.getMsgCode())) {

                Alert.getInstance(context).showSuccess(getResources().getString(R.string.collect_failed));

            } else if ("BS155".equals(rj.getMsgCode())) {

                Alert.getInstance(context).showSuccess(context.getString(R.string.cancel_success));
                // Removes by the index stored when the swipe menu was tapped, not by article id.
                // For example, deleting the fourth row stores 3, and a BS155 reply removes
                // collects.get(3) and then resets the marker to -1.
                collects.remove(selectedPosition);
                selectedPosition = -1;
                collectAdapter.notifyDataSetChanged();

            } else if ("BE164".equals(rj.getMsgCode())) {

                Alert.getInstance(context).showSuccess(context.getString(R.string.cancel_failed));

            }

            // Runs for every code, including ones none of the branches match.
            updateEmptyView();
        }

        @Override
        public void onFail(String inter) {
            // Ends the loading indicator and clears any pending deletion index. It also turns off
            // the load-more layout's loading flag.
            hideLoading();
            updateEmptyView();
            selectedPosition = -1;
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int requestCode, String inter) {
            // Same as onFail except that selectedPosition is left as it was.
            hideLoading();
            updateEmptyView();
            loadMoreLayout.setLoading(false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the presenter and adapter are built because both receive it. The swipe menu
        // creator in initViews also reads it.
        this.context = this;
        collectRequester = new NewsCollectPresenter(new CollectCallback(), context);

        collectAdapter = new CollectAdapter(context, collects);

        collectListView.setAdapter(collectAdapter);

        updateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String cid = intent.getStringExtra("cid");
                // Only this action is acted on; the filter below registers nothing else.
                if ("com.melnovik.d.update_collectlist".equals(action)) {
                    for(int i=0;i<collects.size();i++){
                        // Compares each row's article id with the broadcast's "cid" extra. Each
                        // match is removed and the adapter refreshed at once.
                        if(collects.get(i).getArticleCid().equals(cid)){
                            collects.remove(i);
                            collectAdapter.notifyDataSetChanged();
                        }
                    }
                    return;
                }

            }
        };

        IntentFilter filter = new IntentFilter();

        filter.addAction("com.melnovik.d.update_collectlist");

        // Registered on every creation. onDestroy balances it with unregisterReceiver.
        registerReceiver(updateReceiver, filter);

        initViews();

        // Only the first page is requested here; later pages arrive through onLoadMore.
        requestCollects(1);

    }


    void initViews() {
        titleView.setText(R.string.homepage_collections_package_str);
        backButton.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        // Matches the fixed page size of 10 sent in requestCollects.
        loadMoreLayout.setPageSize(10);

        // Each row's menu gets exactly one item, so its index is always 0. Index 0 is the only
        // case the click listener handles.
        SwipeMenuCreator ca = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem DeleteItem = new SwipeMenuItem(context.getApplicationContext());
                DeleteItem.setBackground(new ColorDrawable(Color.rgb(245, 247, 250)));
                // The item is 90 dp wide, converted to pixels for the current screen density.
                DeleteItem.setWidth(DensityUtil.dip2px(context, 90));
                DeleteItem.setIcon(R.drawable.btn_s102_shanchu);
                menu.addMenuItem(DeleteItem);
            }
        };

        collectListView.setMenuCreator(ca);

        collectListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The index is stored before the request goes out so that onCollectResult
                        // knows which row to remove once the server confirms.
                        selectedPosition = position;
                        deleteCollect(collects.get(position).getArticleCid());
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Builds a list request with the account id from CachedSession, the given page number and a
     * page size of 10. The reply reaches CollectCallback.onCollectListResult.
     */
    void requestCollects(int pageCode) {
        NewsCollectListReqBean reqbean = new NewsCollectListReqBean();
        NewsCollectListReqBean.JsonData jsondata = new NewsCollectListReqBean.JsonData();
        jsondata.setAccountCid(CachedSession.getUserCid(this));
        jsondata.setAccountType(AppConstants.accountType);
        jsondata.setCurrentPage(pageCode);
        jsondata.setPageSize(10);
        reqbean.setJsonData(jsondata);
        collectRequester.queryCollectList(this.getClass().getName(), reqbean);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:            //返回
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * -1 means no deletion is pending. The menu click sets it; a BS155 reply or onFail resets it.
     */
    int selectedPosition = -1;

    /**
     * Takes the account id from UserPrefs, whereas requestCollects reads it from CachedSession.
     * The loading view shown here is hidden by onCollectResult, onFail or onSysFail.
     */
    public void deleteCollect(String articleCid) {
        showLoading();
        NewsCollectReqBean reqbean = new NewsCollectReqBean();
        NewsCollectReqBean.JsonData jsondata = new NewsCollectReqBean.JsonData();

        String cid = new UserPrefs(this).getCid();
        jsondata.setAccountCid(cid);
        jsondata.setAccountType(AppConstants.accountType);
        jsondata.setOperateType(2);//2为取消收藏
        jsondata.setArticleCid(articleCid);

        reqbean.setJsonData(jsondata);
        collectRequester.collectArticle(context, TAG, reqbean);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when no receiver was created.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    /**
     * 更新空状态
     */
    private void updateEmptyView() {
        // Only the empty case is handled here. With zero items the tip layout is shown and the
        // list hidden; otherwise visibility is left as it is.
        if (collects == null || collects.size() == 0) {
            noCollectTipsLayout.setVisibility(View.VISIBLE);
            collectListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage_collect_list;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public void onLoadMore(int currentPage) {
        requestCollects(currentPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the statistics page opened in onResume. Both calls must use the same page name to
        // form a pair.
        StatService.onPageEnd(this, "收藏夹");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "收藏夹");
    }

}
