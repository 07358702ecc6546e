/*
 * Shows the signed-in user's own posts as a paged list, taking the user cid from CachedSession for
 * each request. Requests go through a ComeOnListPresenter to MyPostListCallback. The callback
 * reads the isRefreshing and isLoadingMore flags to choose whether a page replaces, extends or
 * rebuilds postList; pull-to-refresh, load-more, the fail-view retry and the broadcast receiver
 * set those flags. A receiver registered in onCreate and unregistered in onDestroy reloads from
 * page 1 when ACTION_REFRESH_MY_POST arrives. A scroll listener drives a floating year label that
 * fades in as the first row scrolls away.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyPostActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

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

    @ViewInject(R.id.statisticFailView)
    LinearLayout statisticFailView;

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
    private String className;
    private ComeOnListPresenter presenter;
    private Context mContext;
    /**
     * Backing list shared with MyPostAdapter; every update clears or adds in place so the adapter
     * keeps seeing the same instance.
     */
    private List<MyPostListResBean.ResultJsonBean.DataBean> postList = new ArrayList<MyPostListResBean.ResultJsonBean.DataBean>();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private PostRefreshBroadcast refreshReceiver;

    /**
     * 年份
     */
    @ViewInject(R.id.tv_year)
    private TextView yearText;
    /**
     * 悬停年份高度
     */
    private float yearSuspendHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        setTitleText("我的帖子");
        className = MyPostActivity.class.getSimpleName();
        initListeners();

        presenter = new ComeOnListPresenter(mContext, new MyPostListCallback());

        loadData();
        // Nine actions are registered, but onReceive starts a reload only for
        // ACTION_REFRESH_MY_POST.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_POST_PUBLISHED);
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_REFRESH_MY_POST);
        intentFilter.addAction("update_post_content_patient");
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_POST_DELETED);
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_POST_COMMENTED);
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_COMMENT_DELETED);
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_POST_LIKED);
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_POST_UNLIKED);
        intentFilter.addAction(AppConstants.ActionConstants.ACTION_POST_REPLIED);
        refreshReceiver = new PostRefreshBroadcast();
        registerReceiver(refreshReceiver, intentFilter);
        ViewUtils.inject(this);
    }

    private void initListeners() {
        isRefreshing = false;
        isLoadingMore = false;
        yearText.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        // The fail view is wired once here; onFail makes it visible, and tapping it reloads page
        // 1.
        statisticFailView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setCurrentPage(pageNum);
        loadMoreLayout.setPageSize(pageSize);
        loadMoreLayout.setmOnScrollListener(scrollListener);
    }

    /**
     * 初始化悬停年份高度
     */
    private void initYearSuspendHeight() {
        // A value of 0 means not yet read; until it is set, the fade in onScroll uses full
        // opacity.
        if (yearSuspendHeight == 0) {
            yearSuspendHeight = mContext.getResources().getDimension(R.dimen.year_suspend_height);
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_post;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(mContext, PatientPostsdetailsActivity.class);
        // This list has no header view, so positions index postList directly.
        intent.putExtra("cardBean", postList.get(position).getCardCid());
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
            case R.id.statisticFailView:
                // Both flags are cleared so the callback takes its third branch, which clears
                // postList and rebuilds it from page 1.
                pageNum = 1;
                isRefreshing = false;
                isLoadingMore = false;
                loadData();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadData() {
        // The progress dialog is skipped for load-more requests and shown for every other load.
        if (!isLoadingMore) {
            showProgressDialog();
        }
        MyPostListReqBean postListReqBean = new MyPostListReqBean();
        MyPostListReqBean.JsonDataBean jsonDataBean = postListReqBean.new JsonDataBean();
        // The cid comes from the cached session, so the request is for the current user's own
        // posts.
        jsonDataBean.setLoginUserCid(CachedSession.getUserCid(context));
        jsonDataBean.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsonDataBean.setPageNum(pageNum);
        jsonDataBean.setPageSize(pageSize);

        postListReqBean.setJsonData(jsonDataBean);

        //发送网络请求，加载帖子列表
        presenter.loadMyPostList(className, postListReqBean);
    }


    private class MyPostListCallback extends ComeOnListListener {
        @Override
        public void onPostListLoaded(MyPostListResBean result) {
            super.onPostListLoaded(result);
            dismissProgressDialog();
            // Any success hides the fail view and shows the list; the third branch may hide the
            // list again for an empty result.
            statisticFailView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            refreshView.onHeaderRefComplete();
            // A refresh replaces the contents in place; if no adapter exists yet, e.g. because the
            // first load was empty, one is created here.
            if (isRefreshing) {
                postList.clear();
                postList.addAll(result.getResultJson().getData());
                if (adapter == null) {
                    adapter = new MyPostAdapter(mContext, postList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (isLoadingMore) {
                // Appends the new page, e.g. 10 posts from page 2 after the 10 from page 1 make 20
                // rows.
                postList.addAll(result.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else {
                // Covers the first load, the fail-view retry and the refresh broadcast. The list
                // is cleared first so that reloading page 1 does not duplicate rows.
                postList.clear();
                int postListNum = result.getResultJson().getData().size();
                if (postListNum > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    postList.addAll(result.getResultJson().getData());
                    if (adapter == null) {
                        adapter = new MyPostAdapter(mContext, postList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Read once rows exist, for the fade in onScroll.
                    initYearSuspendHeight();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            // This passes the size of the page just loaded, not the total list size.
            loadMoreLayout.loadMoreComplete(result.getResultJson().getData().size());
        }

        @Override
        public void onFail(String result) {
            dismissProgressDialog();
            // A network failure replaces the whole list area with the fail view, whichever request
            // failed; tapping it reloads page 1.
            statisticFailView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Here the total number of posts held is passed, e.g. 20 after two pages.
            loadMoreLayout.loadMoreComplete(postList.size());
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));


        }

        @Override
        public void onSysFail(int errorTypeId, String errorTypeName) {
            dismissProgressDialog();
            // Only a system failure rolls back pageNum, and it leaves the list on screen without
            // showing the fail view.
            if (isLoadingMore) {
                pageNum--;
            }
            loadMoreLayout.loadMoreComplete(postList.size());
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));

        }
    }


    @Override
    public void onLoadMore(int currentPage) {
        // pageNum is restored if this request ends in a system failure. After a network failure,
        // a retry from the fail view starts again at page 1.
        pageNum++;
        isLoadingMore = true;
        isRefreshing = false;
        loadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // isRefreshing makes the callback clear postList before adding page 1.
        pageNum = 1;
        isLoadingMore = false;
        isRefreshing = true;

        // Resets the layout's counter so load-more continues from page 1.
        loadMoreLayout.setCurrentPage(pageNum);
        loadData();
    }

    @Override
    public void onDestroy() {
        // Matches the registerReceiver call in onCreate and runs before the base teardown.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    public class PostRefreshBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 with both flags cleared, the same way as the fail-view retry.
            if (AppConstants.ActionConstants.ACTION_REFRESH_MY_POST.equals(intent.getAction())) {
                pageNum = 1;
                isRefreshing = false;
                isLoadingMore = false;
                loadData();
            }
        }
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
                    // A top of 0 or more means the first row is fully in view, so the label is
                    // hidden.
                    if (top >= 0) {
                        yearText.setVisibility(View.INVISIBLE);
                    } else {
                        float alpha;
                        // The fade follows how far the first row has scrolled up. With
                        // yearSuspendHeight 48 and top -12, alpha is 0.25; below -48, the else
                        // branch sets 1.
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

                // The label shows the card year of the topmost visible post with 年 appended.
                MyPostListResBean.ResultJsonBean.DataBean item = postList.get(firstVisibleItem);
                yearText.setText(String.format("%s年", item.getCardYear()));
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };
}
