/*
 * Shows the doctor's follow-up plans requested with plan status 3, twenty per page, and opens a
 * review-record screen when a row is tapped. onCreateView inflates and injects the view once, and
 * initViews sends the first request. Pull-to-refresh, load-more and a tap on the failure view each
 * set currentPage and the refreshing and loadingMore flags, then call loadPlans. PlanListCallback
 * reads those same flags when the response arrives to decide whether to replace the list, append
 * to it, or rebuild it with empty-state handling, so the flags must be set before each request is
 * sent.
 */
package com.melnovik.cimd.ui.homepage.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.homepage.activitys.FollowUpPlanActivity;
import com.melnovik.cimd.ui.homepage.activitys.callback.FollowUpCallback;
import com.melnovik.cimd.ui.homepage.activitys.request.FollowUpRequester;
import com.melnovik.cimd.ui.homepage.adapters.FollowUpListAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.FollowUpReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.FollowUpResBean;
import com.melnovik.cimd.ui.workbench.activitys.SeeReviewRecordActivity;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成Fragment
 */
@NBSInstrumented
public class CompleteFragment extends BaseFragment implements View.OnClickListener, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener{

    private View rootView;
    private Context context;
    /**
     * Tag passed with every list request to FollowUpRequester.
     */
    private String requestTag = "CompleteFragment";

    @ViewInject(R.id.listView)
    private ListView listView;

    private FollowUpRequester requester;
    private FollowUpListAdapter adapter;
    /**
     * Backing list shared with FollowUpListAdapter, which is built on this same instance, so the
     * callbacks change it in place and call notifyDataSetChanged instead of replacing it.
     */
    private List<FollowUpResBean.ResultJsonBean.DataBean> dataList = new ArrayList<>();

    @ViewInject(R.id.statisticFailView)
    LinearLayout failView;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullRefreshView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.empty)
    private RelativeLayout emptyView;

    /**
     * One-based page number sent in each request; load-more increments it, while refresh and retry
     * reset it to 1.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Status filter sent with every request; it never changes in this fragment.
     */
    private int planStatus = 3;

    /**
     * These two flags pick the branch in PlanListCallback; when both are false, loadPlans shows
     * the loading dialog and the response is handled as a fresh first page.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean initialLoad = false;

    private FollowUpPlanActivity planActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的根View
        if (null != rootView) {
            // A reused root can still be attached to the previous container; it is detached first
            // because a view that already has a parent cannot be added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // This branch runs only once per fragment instance, so injection, listener setup and
            // the first request are not repeated when the view is recreated.
            rootView = inflater.inflate(R.layout.fragment_complete, null);
            context = getActivity();
            ViewUtils.inject(this, rootView);
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        planActivity = new FollowUpPlanActivity();
        requester = new FollowUpRequester(context, new PlanListCallback());
        refreshing = false;
        loadingMore = false;
        initialLoad = true;
        // With both flags false, this first request shows the loading dialog and its response
        // takes the first-page branch.
        loadPlans();

        failView.setOnClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        // Gives LoadMoreLayout the same starting page and page size that the requests use.
        loadMoreLayout.setCurrentPage(currentPage);
        loadMoreLayout.setPageSize(pageSize);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // 已完成
                Intent reviewIntent = new Intent(context, SeeReviewRecordActivity.class);
                reviewIntent.putExtra("INTENT_DOCTOR_CID", CachedSession.getDoctorCid(context));
                // position indexes dataList directly because the adapter displays that same list.
                reviewIntent.putExtra("INTENT_PLAN_TYPE", dataList.get(position).getPlanType());
                reviewIntent.putExtra("INTENT_REVIEW_SCHEDULE", "已完成");
                reviewIntent.putExtra("INTENT_TEMPLECT_CID", dataList.get(position).getPlanCid());
                reviewIntent.putExtra("INTENT_BUSINESS_CID", dataList.get(position).getCid());
                startActivity(reviewIntent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * 获取随访/提醒列表数据
     */
    private void loadPlans() {
        // Only a first load or retry shows the blocking dialog; refresh and load-more rely on
        // their own indicators.
        if(!loadingMore & !refreshing) {
            showLoadingDialog();
        }

        FollowUpReqBean followUpReqBean = new FollowUpReqBean();
        FollowUpReqBean.JsonDataBean jsonDataBean = followUpReqBean.new JsonDataBean();
        jsonDataBean.setCurrentPage(currentPage);
        jsonDataBean.setPageSize(pageSize);
        jsonDataBean.setDoctorCid(CachedSession.getDoctorCid(context));
        jsonDataBean.setPlanStatus(planStatus);
        followUpReqBean.setJsonData(jsonDataBean);

        // The response reaches PlanListCallback, which reads the flags as they stand when it
        // arrives.
        requester.requestFollowUpList(requestTag, followUpReqBean);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch(v.getId()) {
            case R.id.statisticFailView:
                // Retrying from the failure view starts over at page 1 in first-load mode.
                currentPage = 1;
                refreshing = false;
                loadingMore = false;
                loadPlans();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLoadMore(int pageSize) {
        refreshing = false;
        loadingMore = true;
        // For example, after page 1 this requests page 2; if the request ends in onSysFail, it is
        // stepped back to 1.
        currentPage ++;
        loadPlans();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshing = true;
        loadingMore = false;
        currentPage = 1;
        // Resets LoadMoreLayout's page as well, so its paging matches the fresh first page.
        loadMoreLayout.setCurrentPage(currentPage);
        loadPlans();
    }

    public class PlanListCallback extends FollowUpCallback {
        @Override
        public void onFollowUpListResult(FollowUpResBean followUpResBean) {
            dismissLoadingDialog();

            failView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The refresh indicator is stopped for every successful response, whichever branch
            // follows.
            pullRefreshView.onHeaderRefComplete();
            if(refreshing) {
                dataList.clear();
                dataList.addAll(followUpResBean.getResultJson().getData());
                // Empty state is decided from the replaced list, so a refresh that returns no rows
                // shows the empty view.
                emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(dataList.isEmpty() ? View.GONE : View.VISIBLE);
                if(adapter == null) {
                    adapter = new FollowUpListAdapter(context, dataList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if(loadingMore) {
                // The page is appended; the adapter already exists because an earlier page created
                // it.
                dataList.addAll(followUpResBean.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else {
                dataList.clear();
                // First-load or retry branch: the list is cleared first, and the adapter is
                // created only if no earlier load made one.
                if(followUpResBean.getResultJson().getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    dataList.addAll(followUpResBean.getResultJson().getData());
                    if(adapter == null) {
                        adapter = new FollowUpListAdapter(context, dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            // Reports this page's item count, for example 20 or 7, to LoadMoreLayout, which was
            // given pageSize 20 in initViews.
            loadMoreLayout.loadMoreComplete(followUpResBean.getResultJson().getData().size());
        }

        @Override
        public void onFail(String errorInfo) {
            dismissLoadingDialog();

            // A network failure swaps the list for the failure view, which retries when it is
            // tapped.
            failView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            pullRefreshView.onHeaderRefComplete();
            // Passes the current list size rather than a page count, since no page arrived.
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int failCode, String errorInfo) {
            dismissLoadingDialog();
            // Only load-more advanced currentPage, so only that case rolls it back; for example,
            // page 3 failing returns it to 2, and the next load-more asks for page 3 again. The
            // list stays visible here, unlike in onFail.
            if(loadingMore) {
                currentPage --;
            }
            pullRefreshView.onHeaderRefComplete();
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }
    }
}
