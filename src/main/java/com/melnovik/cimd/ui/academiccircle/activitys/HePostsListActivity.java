/*
 * Lists another user's posts in pages of 10. Each call builds a new PostListPresenter with card
 * list type 3 and the "patCid" extra as login user cid, and the activity itself is the
 * PostListCallback. Page 1 results replace the list and later pages are appended, with
 * LoadMoreLayout passing the next page number to onLoadMore. A failed load swaps the list for a
 * fail view that retries the current page when tapped, and an empty first page shows a no-data
 * message instead of the list.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.academiccircle.adapter.HePostsAdapter;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.PostListPresenter;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.PostListCallback;
import com.melnovik.cimd.ui.academiccircle.listener.PostItemListener;
import com.melnovik.cimd.ui.academiccircle.beans.PostListDataBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.PostListReqBean;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HePostsListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PostListCallback, LoadMoreLayout.OnLoadListener {

    @ViewInject(R.id.hePostListView)
    private ListView listView;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.commonFailView)
    private LinearLayout failView;

    @ViewInject(R.id.commonNoDataView)
    private LinearLayout noDataView;
    private TextView noDataText;

    private Context mContext;
    private HePostsAdapter adapter;
    private List<PostListDataBean.CardListInfoBean> postList;
    private int pageNum = 1;
    private LinearLayout headView;
    private String className;
    private String patientCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        mContext = this;
        patientCid = getIntent().getStringExtra("patCid");
        className = HePostsListActivity.class.getSimpleName();
        // Created before the adapter that receives it; showData later hands the adapter any
        // replacement list through setPostList.
        postList = new ArrayList<>();
        listView.setOnItemClickListener(this);
        headView = (LinearLayout) getLayoutInflater().inflate(R.layout.top_posts_headview, null);
        // Added as not selectable, so taps on the header don't reach onItemClick, but it shifts
        // every post's list position by one.
        listView.addHeaderView(headView, null, false);
        adapter = new HePostsAdapter(mContext, postList, new HePostsAdapterListener());
        listView.setAdapter(adapter);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setCurrentPage(pageNum);
        setTitleText("他的帖子");

        noDataView.findViewById(R.id.addPatientTip).setVisibility(View.GONE);
        noDataText = (TextView) noDataView.findViewById(R.id.commonNoDataTxt);
        noDataText.setText("他还没有在康复圈发过帖子");

        // The progress dialog covers the first request and fail-view retries, not load-more pages.
        showProgressDialog();
        loadData();
        failView.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    void loadData() {
        PostListReqBean reqBean = new PostListReqBean(mContext);
        PostListReqBean.JsonData jsonData = reqBean.new JsonData(mContext);
        jsonData.setCardListType(3);
        jsonData.setPageNum(pageNum);
        jsonData.setPageSize(10);
        jsonData.setLoginUserCid(patientCid);
        reqBean.setJsonData(jsonData);
        // A fresh presenter is made for each request, and this activity receives its result.
        new PostListPresenter(mContext, this).loadPostList(className, reqBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent i = new Intent(mContext, PatientPostsdetailsActivity.class);
        // Subtracts 1 for the header view: tapping the first post gives position 1, which is
        // postList index 0.
        i.putExtra("cardBean", postList.get(position - 1).getCardCid());
        startActivity(i);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hepostslist;
    }

    /**
     * 绑定列表数据
     */
    private void showData(PostListDataBean data) {
        if (pageNum == 1) {
            // Page 1 replaces the list reference with the server's list. A null or empty result is
            // replaced by a new empty list, so later appends and the adapter still have a list to
            // work on.
            postList = data.getCardListInfo();
            if (postList == null || postList.size() < 1) {
                postList = new ArrayList<>();
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadMoreLayout.setVisibility(View.GONE);
            }
            adapter.setPostList(postList);
            // Setting the adapter again makes the list rebind to the replaced data.
            listView.setAdapter(adapter);
        } else {
            if (data.getCardListInfo() != null) {
                // A null page adds nothing, and the load-more below then completes with a count of
                // 0.
                postList.addAll(data.getCardListInfo());
            }
            adapter.setPostList(postList);
            adapter.notifyDataSetChanged();
        }
        List<PostListDataBean.CardListInfoBean> cardList = data.getCardListInfo();
        loadMoreLayout.loadMoreComplete(cardList == null ? 0 : cardList.size());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Retries with the current pageNum, so a failure on page 3 retries page 3.
            case R.id.commonFailView:
                showProgressDialog();
                loadData();
                break;
            default:
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLoadMore(int currentPage) {
        pageNum = currentPage;
        loadData();
    }

    @Override
    public void onPostListLoaded(PostListDataBean data) {
        dismissProgressDialog();
        // The list views are shown first because showData may hide them again when page 1 is
        // empty.
        listView.setVisibility(View.VISIBLE);
        loadMoreLayout.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        showData(data);
    }

    /**
     * 加载失败
     */
    @Override
    public void onPostListFailed() {
        dismissProgressDialog();
        listView.setVisibility(View.GONE);
        loadMoreLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
        // The fail view gets its click listener only here, after a failure, and onClick retries
        // from it.
        failView.setOnClickListener(this);
        // Clears the load-more loading state left by the failed request.
        loadMoreLayout.setLoading(false);
    }

    class HePostsAdapterListener extends PostItemListener {
        @Override
        public void onCardClick(PostListDataBean.CardListInfoBean card, int position) {

        }

        @Override
        public void onReplyClick(PostListDataBean.CardListInfoBean.ReplyListBean reply, int position) {

        }
    }
}
