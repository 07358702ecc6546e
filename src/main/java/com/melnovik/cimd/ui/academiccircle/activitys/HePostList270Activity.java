/*
 * Shows another user's posts as a paged list, sending the cid from the "patCid" extra as the login
 * user of each request. onCreate wires the listeners, builds a ComeOnListPresenter with
 * HePostListCallback and requests page 1. Pull-to-refresh resets to page 1 and load-more advances
 * pageNum, and each sets the isRefreshing or isLoadingMore flag. The callback reads those flags to
 * decide whether the returned page replaces, extends or first fills postList. A scroll listener on
 * the LoadMoreLayout keeps a floating year label on the topmost visible post and fades it in as
 * the first row scrolls up.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.academiccircle.adapter.MyPostAdapter;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.ComeOnListPresenter;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.ComeOnListListener;
import com.melnovik.cimd.ui.academiccircle.beans.request.MyPostListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.MyPostListResBean;
import com.melnovik.cimd.ui.homepage.beans.CardPostBean;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HePostList270Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    @ViewInject(R.id.back)
    private LinearLayout backButton;

    @ViewInject(R.id.empty)
    private RelativeLayout emptyView;

    @ViewInject(R.id.my_postListView)
    private ListView listView;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView refreshView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    /**
     * 适配器
     */
    private MyPostAdapter adapter;
    /**
     * 当前页码
     */
    private int pageNum = 1;
    /**
     * 页面容量
     */
    private int pageSize = 10;
    /**
     * 是否进行下拉刷新
     */
    private boolean isRefreshing = false;
    /**
     * 是否进行上拉加载更多
     */
    private boolean isLoadingMore = false;
    /**
     * Simple class name sent with every presenter request; set once in onCreate.
     */
    private String className;
    private ComeOnListPresenter presenter;
    private Context mContext;
    /**
     * Backing list shared with MyPostAdapter. The adapter is built over this same instance, so
     * pages are cleared and added in place and then notifyDataSetChanged is called; the list is
     * never swapped for a new one.
     */
    private List<MyPostListResBean.ResultJsonBean.DataBean> postList = new ArrayList<MyPostListResBean.ResultJsonBean.DataBean>();


    /**
     * 年份
     */
    @ViewInject(R.id.tv_year)
    private TextView yearText;
    /**
     * 悬停年份高度
     */
    private float yearSuspendHeight;
    /**
     * Cid of the user whose posts are listed, read from the "patCid" extra and sent as the login
     * user cid in every page request.
     */
    private String patientCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        setTitleText("他的帖子");
        className = HePostList270Activity.class.getSimpleName();
        patientCid = getIntent().getStringExtra("patCid");
        initListeners();

        // The presenter must exist before loadData runs, because loadData sends the first request
        // through it.
        presenter = new ComeOnListPresenter(mContext, new HePostListCallback());

        loadData();
        ViewUtils.inject(this);
    }

    private void initListeners() {
        isLoadingMore = false;
        isRefreshing = false;
        yearText.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        // The load-more layout starts at page 1 with pages of 10, the same values loadData puts in
        // each request.
        loadMoreLayout.setCurrentPage(pageNum);
        loadMoreLayout.setPageSize(pageSize);
        // Scroll events arrive through the load-more layout, and scrollListener uses them to drive
        // the floating year label.
        loadMoreLayout.setmOnScrollListener(scrollListener);
    }

    /**
     * 初始化悬停年份高度
     */
    private void initYearSuspendHeight() {
        // A value of 0 means not yet read. This runs only after a first non-empty page, so until
        // then the fade in onScroll falls back to full opacity.
        if (yearSuspendHeight == 0) {
            yearSuspendHeight = mContext.getResources().getDimension(R.dimen.year_suspend_height);
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_he_post_list270;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(mContext, PatientPostsdetailsActivity.class);
        CardPostBean cardBean = new CardPostBean();
        // Only the card cid is used: a CardPostBean is filled and read back, and the plain cid
        // string goes into the "cardBean" extra. Positions index postList directly because this
        // list has no header view.
        cardBean.setCardCid(postList.get(position).getCardCid());
        intent.putExtra("cardBean", cardBean.getCardCid());
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadData() {
        // The progress dialog is skipped for load-more requests and shown for the first load and
        // for refreshes.
        if (!isLoadingMore) {
            showProgressDialog();
        }
        MyPostListReqBean postListReqBean = new MyPostListReqBean();
        MyPostListReqBean.JsonDataBean jsonDataBean = postListReqBean.new JsonDataBean();
        jsonDataBean.setLoginUserCid(patientCid);
        jsonDataBean.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        // Before this runs, onLoadMore has already advanced pageNum or onHeaderRefresh has reset
        // it.
        jsonDataBean.setPageNum(pageNum);
        jsonDataBean.setPageSize(pageSize);

        postListReqBean.setJsonData(jsonDataBean);

        //发送网络请求，加载帖子列表
        presenter.loadMyPostList(className, postListReqBean);
    }


    private class HePostListCallback extends ComeOnListListener {
        @Override
        public void onPostListLoaded(MyPostListResBean result) {
            super.onPostListLoaded(result);
            dismissProgressDialog();
            // Ends the pull-to-refresh header on every successful result, even when the response
            // answers a load-more.
            refreshView.onHeaderRefComplete();
            // The flags record which action sent the request. A refresh replaces the list and a
            // load-more appends to it. Until a first non-empty load creates the adapter, both are
            // handled as a first load.
            if (isRefreshing && adapter != null) {
                postList.clear();
                postList.addAll(result.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else if (isLoadingMore && adapter != null) {
                postList.addAll(result.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page shows emptyView and leaves adapter null, so a later refresh
                // returns through this branch.
                int postListNum = result.getResultJson().getData().size();
                if (postListNum > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    postList.addAll(result.getResultJson().getData());
                    adapter = new MyPostAdapter(mContext, postList);
                    listView.setAdapter(adapter);
                    // Read here because the fade in onScroll needs it only once rows exist.
                    initYearSuspendHeight();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            // Reports how many posts this page returned, e.g. 10 for a full page or 4 for a short
            // last page.
            loadMoreLayout.loadMoreComplete(result.getResultJson().getData().size());
        }

        @Override
        public void onFail(String result) {
            dismissProgressDialog();
            refreshView.onHeaderRefComplete();
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again, e.g. a failed request for page 3 leaves pageNum at 2.
            if (isLoadingMore) {
                pageNum--;
                loadMoreLayout.loadMoreComplete(pageSize);
            }
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));

        }

        @Override
        public void onSysFail(int errorTypeId, String errorTypeName) {
            dismissProgressDialog();
            refreshView.onHeaderRefComplete();
            // Same rollback as in onFail; only the alert shown differs.
            if (isLoadingMore) {
                pageNum--;
                loadMoreLayout.loadMoreComplete(pageSize);
            }
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));

        }
    }


    @Override
    public void onLoadMore(int currentPage) {
        // Advanced before loadData so the request carries the next page; both failure callbacks
        // step it back.
        pageNum++;
        isLoadingMore = true;
        isRefreshing = false;
        loadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageNum = 1;
        isLoadingMore = false;
        isRefreshing = true;
        // Resets the layout's page counter too, so paging restarts from page 1 after the refresh.
        loadMoreLayout.setCurrentPage(pageNum);
        loadData();
    }


    private LoadMoreLayout.OnScrollListener scrollListener = new LoadMoreLayout.OnScrollListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With one row or none there is nothing to label, and the label is left as it is.
            if (totalItemCount > 1) {
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = view.getChildAt(0);
                    int top = firstVisibleItemView.getTop();
                    int height = firstVisibleItemView.getHeight();
                    // A top of 0 or more means the first row sits fully in view at the top, so the
                    // label is hidden.
                    if (top >= 0) {
                        yearText.setVisibility(View.INVISIBLE);
                    } else {
                        float alpha;
                        // The fade grows with how far the first row has scrolled up. With
                        // yearSuspendHeight 60 and top -30, alpha is 0.5; once top passes -60, the
                        // else branch sets full opacity.
                        if (yearSuspendHeight > 0 && top >= -yearSuspendHeight) {
                            alpha = Math.abs(top / yearSuspendHeight);
                            if (alpha > 1.0f) {
                                alpha = 1.0f;
                            }
                        } else {
                            alpha = 1.0f;
                        }
                        yearText.setAlpha(alpha);
                        yearText.setVisibility(View.VISIBLE);
                    }
                }

                // The label shows the card year of the topmost visible post with 年 appended;
                // firstVisibleItem indexes postList directly because there is no header.
                MyPostListResBean.ResultJsonBean.DataBean item = postList.get(firstVisibleItem);
                yearText.setText(String.format("%s年", item.getCardYear()));
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };
}
