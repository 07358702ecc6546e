/*
 * Shows the signed-in doctor's follow-up plans with plan status 0 as a paged list. It supports
 * pull-to-refresh and load-more, opens a plan's review record on tap, and terminates a plan on
 * long press after confirmation. Every list load goes through requestPlans. Each caller first sets
 * the refreshing and loadingMore flags, and RunningResponseHandler reads them to decide whether to
 * replace the rows, append a page, or rebuild the list with the empty view. Confirmed terminations
 * queue their cid; the success callback removes that row locally and then broadcasts
 * PLAN_TERMINATED. Any failure clears the queue and gives back a load-more page.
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
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.homepage.activitys.FollowUpPlanActivity;
import com.melnovik.cimd.ui.homepage.activitys.request.FollowUpRequester;
import com.melnovik.cimd.ui.homepage.activitys.callback.FollowUpCallback;
import com.melnovik.cimd.ui.homepage.adapters.FollowUpListAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.FollowUpReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.TerminationReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.FollowUpResBean;
import com.melnovik.cimd.ui.homepage.beans.response.TerminationResBean;
import com.melnovik.cimd.ui.workbench.activitys.SeeReviewRecordActivity;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the three listeners itself, so the retry tap, load-more and pull-to-refresh each
 * reset the paging state before calling requestPlans.
 */
@NBSInstrumented
public class RunningFragment extends BaseFragment implements View.OnClickListener, LoadMoreLayout.OnLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private Context context;

    private View rootView;

    private FollowUpRequester requester;

    private FollowUpPlanActivity activity;

    /**
     * Passed with both the list request and the termination request, so every request from this
     * fragment shares one tag.
     */
    private String requestTag = RunningFragment.class.getSimpleName();

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullRefreshView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.statisticFailView)
    LinearLayout failView;

    @ViewInject(R.id.empty)
    private RelativeLayout emptyView;

    private FollowUpListAdapter adapter;

    /**
     * Cids of confirmed terminations awaiting a response, oldest first. onTerminationSuccess
     * drops the matching row.
     */
    private List<String> pendingTerminateCids = new ArrayList<String>();

    /**
     * One-based page sent to the server. onLoadMore raises it before its request, and
     * endFailedRequest lowers it again if that page fails.
     */
    private int currentPage = 1;

    private int pageSize = 20;

    /**
     * Status filter sent with every list request; this class never changes it from 0.
     */
    private int planStatus = 0;

    /**
     * Set by pull-to-refresh. It makes the list callback replace the rows instead of appending
     * them, and keeps the loading dialog hidden.
     */
    private boolean refreshing = false;

    /**
     * Set only by onLoadMore. The success callback and endFailedRequest clear it once the page is
     * answered.
     */
    private boolean loadingMore = false;

    private boolean initialLoad = false;

    /**
     * Rows given to the adapter; the callbacks and refreshList change them in place and then
     * notify the adapter.
     */
    private List<FollowUpResBean.ResultJsonBean.DataBean> dataList = new ArrayList<FollowUpResBean.ResultJsonBean.DataBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the view built on the first call. The cached root is detached from its
        // old parent first, because a view with a parent cannot be added to another.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_running, null);
            context = getActivity();
            // Fills the @ViewInject fields from rootView, and initView uses those fields, so this
            // call must come first.
            ViewUtils.inject(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        activity = new FollowUpPlanActivity();
        // The handler is an inner class, so its callbacks can update this fragment's views, paging
        // fields and termination queue.
        requester = new FollowUpRequester(context, new RunningResponseHandler());
        refreshing = false;
        loadingMore = false;
        initialLoad = true;
        // The first load runs with both flags false, so the loading dialog shows and the result
        // takes the rebuild-or-empty branch.
        requestPlans();

        failView.setOnClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setCurrentPage(currentPage);
        loadMoreLayout.setPageSize(pageSize);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes dataList directly. The plan's cid is captured now, so the later
                // response removes this row even if rows shift before it arrives.
                confirmTerminate(position, dataList.get(position).getCid());
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Passes the user's cid, the row's plan type, its template planCid and its own cid
                // as the business cid, plus a fixed status label.
                Intent intent = new Intent(context, SeeReviewRecordActivity.class);
                intent.putExtra("INTENT_DOCTOR_CID", CachedSession.getUserCid(context));
                intent.putExtra("INTENT_PLAN_TYPE", dataList.get(position).getPlanType());
                intent.putExtra("INTENT_REVIEW_SCHEDULE", "进行中");
                intent.putExtra("INTENT_TEMPLECT_CID", dataList.get(position).getPlanCid());
                intent.putExtra("INTENT_BUSINESS_CID", dataList.get(position).getCid());
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private void requestPlans() {
        // Shows the dialog only for a first load, a retry or refreshList; pull-to-refresh and
        // load-more have their own indicators.
        if (!loadingMore & !refreshing) {
            showLoadingDialog();
        }
        FollowUpReqBean requestParam = new FollowUpReqBean();
        FollowUpReqBean.JsonDataBean jsonDataBean = requestParam.new JsonDataBean();
        jsonDataBean.setCurrentPage(currentPage);
        jsonDataBean.setPageSize(pageSize);
        jsonDataBean.setDoctorCid(CachedSession.getUserCid(context));
        jsonDataBean.setPlanStatus(planStatus);
        requestParam.setJsonData(jsonDataBean);
        requester.requestFollowUpList(requestTag, requestParam);
    }

    private void terminatePlan(String cid) {
        TerminationReqBean requestParam = new TerminationReqBean();
        TerminationReqBean.JsonDataBean jsonDataBean = requestParam.new JsonDataBean();
        jsonDataBean.setCid(cid);
        requestParam.setJsonData(jsonDataBean);
        // The answer arrives in onTerminationSuccess, or in onFail or onSysFail.
        requester.requestTermination(requestTag, requestParam);
    }

    @Override
    public void onLoadMore(int count) {
        refreshing = false;
        loadingMore = true;
        // Advanced before the request, so from page 2 this asks for page 3; endFailedRequest steps
        // it back if the request fails.
        ++currentPage;
        requestPlans();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshing = true;
        loadingMore = false;
        currentPage = 1;
        // Keeps LoadMoreLayout's page counter in step with the page requested from the server.
        loadMoreLayout.setCurrentPage(currentPage);
        requestPlans();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.statisticFailView:
                // A retry always restarts from page 1 with both flags cleared, so its result
                // rebuilds the list or shows the empty view.
                currentPage = 1;
                refreshing = false;
                loadingMore = false;
                requestPlans();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public class RunningResponseHandler extends FollowUpCallback {

        @Override
        public void onFollowUpListResult(FollowUpResBean jsonBean) {
            dismissLoadingDialog();
            failView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            pullRefreshView.onHeaderRefComplete();
            // Refresh replaces every row with page 1, and creates the adapter if no earlier result
            // has built one yet.
            if (refreshing) {
                dataList.clear();
                dataList.addAll(jsonBean.getResultJson().getData());
                if (adapter == null) {
                    adapter = new FollowUpListAdapter(context, dataList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if (loadingMore) {
                dataList.addAll(jsonBean.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else {
                dataList.clear();
                if (jsonBean.getResultJson().getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    dataList.addAll(jsonBean.getResultJson().getData());
                    if (adapter == null) {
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

            // Reports how many rows this page held to LoadMoreLayout, which was given pageSize in
            // initView.
            loadMoreLayout.loadMoreComplete(jsonBean.getResultJson().getData().size());
            // refreshing is not cleared here; it stays set until a later load-more, retry or
            // refreshList clears it.
            loadingMore = false;
        }

        @Override
        public void onTerminationSuccess(TerminationResBean jsonBean) {
            super.onTerminationSuccess(jsonBean);
            dismissLoadingDialog();
            // Drops the row chosen at confirmation, found by cid, locally instead of reloading the
            // page.
            if (!pendingTerminateCids.isEmpty()) {
                // Pairs this response with the oldest queued cid; the pairing holds only if
                // termination responses arrive in the order they were sent.
                String cid = pendingTerminateCids.remove(0);
                for (int i = 0; i < dataList.size(); i++) {
                    // Removes only the first row with that cid, and leaves the list as it is if no
                    // row matches.
                    if (cid != null && cid.equals(dataList.get(i).getCid())) {
                        dataList.remove(i);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            // Sent after every termination success, even when no row matched, so receivers
            // registered for this action hear of each one.
            intent.setAction(AppConstants.ActionConstants.PLAN_TERMINATED);
            context.sendBroadcast(intent);
        }

        @Override
        public void onFail(String msg) {
            dismissLoadingDialog();
            // Shows the retry view in place of both the list and the empty view.
            failView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            endFailedRequest();
            // Reports the current row count here, rather than the size of a page.
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        /** Ends the pull to refresh, drops pending requests and gives back a failed page. */
        private void endFailedRequest() {
            pullRefreshView.onHeaderRefComplete();
            // A failure of any request drops every queued termination, so a termination success
            // that comes afterwards finds the queue empty and removes no row.
            pendingTerminateCids.clear();
            if (loadingMore) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                --currentPage;
                loadingMore = false;
                loadMoreLayout.setCurrentPage(currentPage);
            }
        }

        @Override
        public void onSysFail(int failCode, String msg) {
            dismissLoadingDialog();
            endFailedRequest();
            // Unlike onFail, this leaves the list and empty view visible and does not show the
            // retry view.
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }

    }

    private void confirmTerminate(final int position, final String cid) {
        DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
            @Override
            public String getMessage() {
                return "确定终止复查计划？\n终止后不可恢复";
            }

            @Override
            public String getConfirmText() {
                return "终止";
            }

            @Override
            public void onConfirm() {
                // Queued before the request goes out, so the cid is already waiting when
                // onTerminationSuccess runs.
                pendingTerminateCids.add(cid);
                terminatePlan(cid);
            }
        });
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Unlike pull-to-refresh, this empties the visible list at once, so no rows show while the
        // reload from page 1 runs.
        dataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        // Both flags are false, so the loading dialog shows and the result takes the
        // rebuild-or-empty branch.
        refreshing = false;
        loadingMore = false;
        loadMoreLayout.setCurrentPage(currentPage);
        requestPlans();
    }

}
