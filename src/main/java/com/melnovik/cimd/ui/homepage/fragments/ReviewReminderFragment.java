/*
 * Shows the signed-in doctor's follow-up plan templates of plan type 1 as a paged list. It
 * supports pull-to-refresh and load-more, opens a template for sending on tap, and deletes one on
 * long press after confirmation. Every list load goes through requestTemplates. Each caller first
 * sets the refreshing and loadingMore flags, and ReviewReminderResponseHandler reads them to
 * decide whether to replace the rows, append a page, or rebuild the list with the empty view.
 * Confirmed deletes queue their planCid so the success callback can remove that row in place. A
 * failure rolls back a load-more page, and a tap on the retry view reloads from page one.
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
import com.melnovik.cimd.ui.homepage.adapters.ReviewTemplateAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.DeleteTemplateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.MyTemplateReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.DeleteTemplateResBean;
import com.melnovik.cimd.ui.homepage.beans.response.MyTemplateResBean;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMutiSendNewsActivity;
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
 * reset the paging state before calling requestTemplates.
 */
@NBSInstrumented
public class ReviewReminderFragment extends BaseFragment implements View.OnClickListener, LoadMoreLayout.OnLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private Context context;

    private View rootView;

    private FollowUpRequester requester;

    /**
     * Passed with both the list request and the delete request, so every request from this
     * fragment shares one tag.
     */
    private String requestTag = ReviewReminderFragment.class.getSimpleName();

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

    private ReviewTemplateAdapter adapter;

    /**
     * planCids of confirmed deletes awaiting a response, oldest first. onDeleteTemplateSuccess
     * removes the matching row.
     */
    private List<String> pendingDeleteCids = new ArrayList<String>();

    /**
     * Sent with both the list and the delete requests and never changed here; the item click also
     * passes a literal 1 as the plan type.
     */
    private int planType = 1;

    /**
     * One-based page sent to the server. onLoadMore raises it before its request, and
     * endFailedRequest lowers it again if that page fails, so two loaded pages followed by a
     * failed third leave it at 2.
     */
    private int currentPage = 1;

    private int pageSize = 20;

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

    /**
     * Rows given to the adapter; the callbacks change them in place and then notify the adapter.
     */
    private List<MyTemplateResBean.ResultJsonBean.DataBean> dataList = new ArrayList<MyTemplateResBean.ResultJsonBean.DataBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the view built on the first call. The cached root is detached from its
        // old parent first, because a view that already has a parent cannot be added to another.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated without a parent; the container attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_review_reminder, null);
            context = getActivity();
            // Fills the @ViewInject fields from rootView, and initView uses those fields, so this
            // call must come first.
            ViewUtils.inject(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        // The handler is an inner class, so its callbacks can update this fragment's views, paging
        // fields and delete queue.
        requester = new FollowUpRequester(context, new ReviewReminderResponseHandler());
        refreshing = false;
        loadingMore = false;
        // The first load runs with both flags false, so the loading dialog shows and the result
        // takes the rebuild-or-empty branch.
        requestTemplates();

        failView.setOnClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setCurrentPage(currentPage);
        loadMoreLayout.setPageSize(pageSize);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes dataList directly. The planCid is captured now, so the later
                // response removes this row even if rows shift before it arrives.
                confirmDelete(position, dataList.get(position).getPlanCid());
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Passes the doctor cid held statically on FollowUpPlanActivity, together with
                // this row's template cid and name.
                Intent intent = new Intent(context, ReviewCircleMutiSendNewsActivity.class);
                intent.putExtra("INTENT_DOCTOR_CID", FollowUpPlanActivity.doctorCid);
                intent.putExtra("INTENT_TEMPLECT_CID", dataList.get(position).getPlanCid());
                intent.putExtra("INTENT_TEMPLECT_NAME", dataList.get(position).getPlanName());
                intent.putExtra("INTENT_PLAN_TYPE", 1);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    private void requestTemplates() {
        // Shows the dialog only for a first load, a retry or refreshList; pull-to-refresh and
        // load-more have their own indicators.
        if (!loadingMore & !refreshing) {
            showLoadingDialog();
        }
        MyTemplateReqBean requestParam = new MyTemplateReqBean();
        MyTemplateReqBean.JsonDataBean jsonDataBean = requestParam.new JsonDataBean();
        jsonDataBean.setCreatorType(AppConstants.CREATOR_TYPE);
        jsonDataBean.setDoctorCid(CachedSession.getUserCid(context));
        jsonDataBean.setPlanType(planType);
        jsonDataBean.setCurrentPage(currentPage);
        jsonDataBean.setPageSize(pageSize);
        requestParam.setJsonData(jsonDataBean);
        requester.requestMyTemplates(requestTag, requestParam);
    }

    private void deleteTemplate(String planCid) {
        DeleteTemplateReqBean requestParam = new DeleteTemplateReqBean();
        DeleteTemplateReqBean.JsonDataBean jsonDataBean = requestParam.new JsonDataBean();
        jsonDataBean.setPlanCid(planCid);
        jsonDataBean.setPlanType(planType);
        requestParam.setJsonData(jsonDataBean);
        requester.requestDeleteTemplate(requestTag, requestParam);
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
                requestTemplates();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLoadMore(int count) {
        refreshing = false;
        loadingMore = true;
        // Advanced before the request, so from page 2 this asks for page 3; endFailedRequest steps
        // it back if the request fails.
        ++currentPage;
        requestTemplates();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshing = true;
        loadingMore = false;
        currentPage = 1;
        // Keeps LoadMoreLayout's page counter in step with the page requested from the server.
        loadMoreLayout.setCurrentPage(currentPage);
        requestTemplates();
    }

    public class ReviewReminderResponseHandler extends FollowUpCallback {

        @Override
        public void onMyTemplateSuccess(MyTemplateResBean jsonBean) {
            super.onMyTemplateSuccess(jsonBean);
            dismissLoadingDialog();
            failView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Ends the header spinner on every success, whichever path started the request.
            pullRefreshView.onHeaderRefComplete();
            // Creates the adapter on the first result, so the refresh and append branches below
            // always have one to notify.
            if (adapter == null) {
                adapter = new ReviewTemplateAdapter(context, dataList);
                listView.setAdapter(adapter);
            }
            if (refreshing) {
                dataList.clear();
                dataList.addAll(jsonBean.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else if (loadingMore) {
                dataList.addAll(jsonBean.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else {
                dataList.clear();
                if (jsonBean.getResultJson().getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    dataList.addAll(jsonBean.getResultJson().getData());
                    adapter = new ReviewTemplateAdapter(context, dataList);
                    listView.setAdapter(adapter);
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
        public void onDeleteTemplateSuccess(DeleteTemplateResBean jsonBean) {
            // Removes the row chosen at confirmation, found by planCid, and updates the list
            // locally instead of reloading it.
            if (!pendingDeleteCids.isEmpty()) {
                // Pairs this response with the oldest queued planCid; the pairing holds only if
                // delete responses arrive in the order the deletes were sent.
                String cid = pendingDeleteCids.remove(0);
                for (int i = 0; i < dataList.size(); i++) {
                    // Removes only the first row with that planCid, and leaves the list as it is
                    // if no row matches.
                    if (cid != null && cid.equals(dataList.get(i).getPlanCid())) {
                        dataList.remove(i);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String msg) {
            dismissLoadingDialog();
            // Gives back a failed load-more page before the retry view replaces the list and the
            // empty view.
            endFailedRequest();
            failView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Reports the current row count here, rather than the size of a page.
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        /** Ends the pull to refresh, drops pending requests and gives back a failed page. */
        private void endFailedRequest() {
            pullRefreshView.onHeaderRefComplete();
            // A failure of any request drops every queued delete, so a delete success that comes
            // afterwards finds the queue empty and only notifies the adapter.
            pendingDeleteCids.clear();
            if (loadingMore) {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again.
                currentPage--;
                loadingMore = false;
                loadMoreLayout.setCurrentPage(currentPage);
            }
        }

        @Override
        public void onSysFail(int failCode, String msg) {
            dismissLoadingDialog();
            endFailedRequest();
            // Unlike onFail, this leaves the list and empty view as they are and does not show the
            // retry view.
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }

    }

    private void confirmDelete(final int position, final String cid) {
        DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
            @Override
            public String getMessage() {
                return "是否删除？";
            }

            @Override
            public String getConfirmText() {
                return "确认";
            }

            @Override
            public void onConfirm() {
                // Queued before the request goes out, so the planCid is already waiting when the
                // success callback runs.
                pendingDeleteCids.add(cid);
                deleteTemplate(cid);
            }
        });
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Public full reload from page 1. Both flags are false, so the loading dialog shows and
        // the result rebuilds the list or shows the empty view.
        currentPage = 1;
        refreshing = false;
        loadingMore = false;
        loadMoreLayout.setCurrentPage(currentPage);
        requestTemplates();
    }

}
