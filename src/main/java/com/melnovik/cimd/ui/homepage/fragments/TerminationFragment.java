/*
 * Shows a paged list of follow-up plans for the cached doctor, filtered by a fixed plan status and
 * fetched through FollowUpRequester, with pull-to-refresh, load-more, a tap-to-retry failure view
 * and an empty view. onCreateView inflates the layout once and reuses it afterwards, and initViews
 * wires the listeners and starts the first load. Every request goes through loadData, which reads
 * currentPage, pageSize and planStatus. Each trigger sets the isRefreshing and isLoadingMore flags
 * before calling loadData, and TerminationCallback reads them to decide whether to replace the
 * list, append to it, or handle the result as an initial load. Tapping a row opens
 * SeeReviewRecordActivity with that row's plan identifiers.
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
import com.melnovik.cimd.ui.homepage.activitys.request.FollowUpRequester;
import com.melnovik.cimd.ui.homepage.activitys.callback.FollowUpCallback;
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
 * The fragment implements all three listener interfaces itself, so one instance handles retry
 * clicks, load-more and pull-to-refresh.
 */
@NBSInstrumented
public class TerminationFragment extends BaseFragment implements View.OnClickListener, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    private Context context;

    private View rootView;

    /**
     * Passed as the request tag on every follow-up list request.
     */
    private String TAG = "TerminationFragment";

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullRefreshView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    /**
     * 空的数据提示
     */
    @ViewInject(R.id.empty)
    private RelativeLayout emptyView;
    /**
     * 数据加载失败时上面遮挡列表的view
     */
    @ViewInject(R.id.statisticFailView)
    LinearLayout failView;

    /**
     * Starts at 1. onLoadMore increments it; refresh, retry and reload reset it to 1; onSysFail
     * steps it back after a failed load-more.
     */
    private int currentPage = 1;

    private int pageSize = 20;

    /**
     * Sent unchanged in every request as the plan status filter.
     */
    private int planStatus = 1;

    /**
     * When this flag and isLoadingMore are both false, loadData shows the blocking dialog and the
     * callback uses its initial-load branch, the only branch that toggles the empty view.
     */
    private boolean isRefreshing = false;

    private boolean isLoadingMore = false;

    private boolean initialLoad = false;

    private FollowUpRequester followUpRequester;

    /**
     * The adapter is built on this same list object, so it is changed in place with clear and
     * addAll and then notified, never reassigned.
     */
    private List<FollowUpResBean.ResultJsonBean.DataBean> dataList = new ArrayList<FollowUpResBean.ResultJsonBean.DataBean>();

    private FollowUpPlanActivity planActivity;

    private FollowUpListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent. The cached root must be detached from its old container
        // before it is returned again, or adding it would fail.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflation, injection and initViews run only once per fragment instance, so listeners
            // and the first request are not repeated when the view is recreated.
            rootView = inflater.inflate(R.layout.fragment_termination, null);
            context = getActivity();
            // Fills the @ViewInject fields. It must run before initViews, which uses them.
            ViewUtils.inject(this, rootView);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        planActivity = new FollowUpPlanActivity();
        followUpRequester = new FollowUpRequester(context, new TerminationCallback());

        isRefreshing = false;
        isLoadingMore = false;
        initialLoad = true;
        // Both flags are false here, so the first request shows the loading dialog and its result
        // goes through the initial-load branch.
        loadData();

        /**
         *  点击加载失败时，重新加载数据的点击事件
         */
        failView.setOnClickListener(this);

        /**
         *  下拉刷新
         */
        pullRefreshView.setOnHeaderRefreshListener(this);

        /**
         *  上拉加载
         */
        loadMoreLayout.setOnLoadListener(this);
        // Seeds the load-more layout with the same starting page and page size that loadData
        // sends.
        loadMoreLayout.setCurrentPage(currentPage);
        loadMoreLayout.setPageSize(pageSize);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The clicked position indexes dataList directly because the adapter shows that
                // list. For example, tapping the third row (position 2) sends planType, planCid
                // and cid from dataList.get(2).
                Intent intent = new Intent(context,SeeReviewRecordActivity.class);
                intent.putExtra("INTENT_DOCTOR_CID", CachedSession.getDoctorCid(context));
                intent.putExtra("INTENT_PLAN_TYPE",dataList.get(position).getPlanType());
                // A fixed review-schedule label is sent for every row of this list.
                intent.putExtra("INTENT_REVIEW_SCHEDULE", "已终止");
                intent.putExtra("INTENT_TEMPLECT_CID",dataList.get(position).getPlanCid());
                intent.putExtra("INTENT_BUSINESS_CID",dataList.get(position).getCid());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private void loadData() {
        //isLoadingMore: 如果在上拉刷新列表状态下 就不显示网络等待条
        //isRefreshing: 如果在下拉刷新列表状态下 就不显示网络等待条
        if (!isLoadingMore & !isRefreshing)
            showLoadingDialog();

        FollowUpReqBean followUpReqBean = new FollowUpReqBean();
        // JsonDataBean is an inner class, so it must be created through an existing
        // FollowUpReqBean instance.
        FollowUpReqBean.JsonDataBean jsonDataBean = followUpReqBean.new JsonDataBean();
        jsonDataBean.setCurrentPage(currentPage);
        jsonDataBean.setPageSize(pageSize);
        jsonDataBean.setDoctorCid(CachedSession.getDoctorCid(context));
        jsonDataBean.setPlanStatus(planStatus);
        followUpReqBean.setJsonData(jsonDataBean);
        // The response or error arrives in TerminationCallback, which interprets it using the
        // flags set before this call.
        followUpRequester.requestFollowUpList(TAG, followUpReqBean);
    }

    @Override
    public void onLoadMore(int page) {
        isRefreshing = false;
        isLoadingMore = true;
        // With pageSize 20, the first load-more after page 1 requests page 2, which holds items 21
        // to 40.
        currentPage++;
        loadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isRefreshing = true;
        isLoadingMore = false;
        currentPage = 1;
        // The load-more layout is reset too, so its page count matches currentPage again after a
        // refresh.
        loadMoreLayout.setCurrentPage(currentPage);
        loadData();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.statisticFailView:
                // The retry leaves both flags false, so the reloaded page 1 goes through the
                // initial-load branch and can show the empty view again.
                currentPage = 1;
                isRefreshing = false;
                isLoadingMore = false;
                loadData();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public class TerminationCallback extends FollowUpCallback {

        @Override
        public void onFollowUpListResult(FollowUpResBean result) {
            dismissLoadingDialog();
            failView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Called for every trigger, so a pull-to-refresh animation always ends once a result
            // arrives.
            pullRefreshView.onHeaderRefComplete();

            // A refresh replaces the whole list, but the empty view is not changed here.
            if (isRefreshing) {
                dataList.clear();
                dataList.addAll(result.getResultJson().getData());
                if (adapter == null) {
                    adapter = new FollowUpListAdapter(context, dataList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (isLoadingMore) {
                // A load-more appends the new page below the rows already shown.
                dataList.addAll(result.getResultJson().getData());
                if (adapter == null) {
                    adapter = new FollowUpListAdapter(context, dataList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }else {
                // Initial, retry and reload loads land here. An empty page shows the empty view in
                // place of the list.
                dataList.clear();
                if (result.getResultJson().getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    dataList.addAll(result.getResultJson().getData());
                    if(adapter == null) {
                        adapter = new FollowUpListAdapter(context,dataList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            // Reports to the load-more layout how many items this page returned, in all three
            // branches.
            loadMoreLayout.loadMoreComplete(result.getResultJson().getData().size());
        }

        @Override
        public void onFail(String msg) {
            dismissLoadingDialog();
            pullRefreshView.onHeaderRefComplete();
            if (isLoadingMore) {
                // On a failed load-more, pageSize is passed as the item count.
                loadMoreLayout.loadMoreComplete(pageSize);
            }
            // The failure view covers the list, and tapping it calls onClick, which retries from
            // page 1.
            failView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int errorType, String error) {
            // Unlike onFail, this changes no view visibility and only ends the loading states
            // and alerts.
            dismissLoadingDialog();
            pullRefreshView.onHeaderRefComplete();
            if (isLoadingMore) {
                // Stepping back lets the next load-more ask for the same page again. For example,
                // if the request for page 3 fails, currentPage returns to 2 and the next
                // onLoadMore requests 3.
                currentPage--;
                loadMoreLayout.loadMoreComplete(pageSize);
            }
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }
    }

    //外界调用刷新数据
    public void reload(){
        // Unlike the retry click, this also resets the load-more layout's page, so later load-more
        // requests continue from page 2.
        currentPage = 1;
        isRefreshing = false;
        isLoadingMore = false;
        loadMoreLayout.setCurrentPage(currentPage);
        loadData();
    }


}
