/*
 * Lists the doctor's own reminder templates of plan type 2, twenty per page, opens the
 * group-message screen for a tapped template, and deletes a template after a long press and
 * confirmation. Refresh, load-more, retry and reload set currentPage and the refreshing and
 * loadingMore flags and call loadTemplates, and TemplateCallback branches on those flags when the
 * list arrives. Deletes go through the same requester and callback: confirmDelete queues the
 * planCid in pendingDeleteCids before sending, and onDeleteTemplateSuccess takes from the front of
 * that queue, so delete responses are matched to requests in the order the requests were sent.
 * Either failure callback empties the queue.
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
import com.melnovik.cimd.ui.homepage.activitys.callback.FollowUpCallback;
import com.melnovik.cimd.ui.homepage.activitys.request.FollowUpRequester;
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
 * 其他提醒Fragment
 */
@NBSInstrumented
public class OtherRemindersFragment extends BaseFragment implements View.OnClickListener, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    private View rootView;
    private Context context;
    /**
     * Tag passed with both list and delete requests.
     */
    private String requestTag = "OtherRemindersFragment";

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.empty)
    private RelativeLayout emptyView;

    private FollowUpRequester requester;
    private ReviewTemplateAdapter adapter;
    /**
     * Backing list shared with ReviewTemplateAdapter; rows are added and removed in place, and
     * then the adapter is notified.
     */
    private List<MyTemplateResBean.ResultJsonBean.DataBean> dataList = new ArrayList<>();
	/**
	 * planCids of confirmed deletes awaiting a response, oldest first. onDeleteTemplateSuccess
	 * removes the matching row from dataList.
	 */
	private List<String> pendingDeleteCids = new ArrayList<>();

	@ViewInject(R.id.statisticFailView)
    LinearLayout failView;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullRefreshView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    /**
     * Plan type sent with list and delete requests and passed to the group-message screen.
     */
    private int planType = 2;
    private int currentPage = 1;
    private int pageSize = 20;

    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的根View
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            // Inflated only once per fragment instance, so listener setup and the first request
            // are not repeated when the view is recreated.
            rootView = inflater.inflate(R.layout.fragment_other_reminder, null);
            context = getActivity();
            ViewUtils.inject(this, rootView);
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        // One callback instance receives both list and delete responses, so its failure handlers
        // run for either kind of request.
        requester = new FollowUpRequester(context, new TemplateCallback());
        refreshing = false;
        loadingMore = false;
        // With both flags false, this first request shows the loading dialog and its response
        // takes the first-page branch.
        loadTemplates();

        failView.setOnClickListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setCurrentPage(currentPage);
        loadMoreLayout.setPageSize(pageSize);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(position, dataList.get(position).getPlanCid());
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // 跳转到群发消息界面
                Intent intent = new Intent(context, ReviewCircleMutiSendNewsActivity.class);
                // The doctor id here comes from the static field on FollowUpPlanActivity, while
                // the requests use CachedSession.getDoctorCid.
                intent.putExtra("INTENT_DOCTOR_CID", FollowUpPlanActivity.doctorCid);
                // Row data is read from dataList by position because the adapter displays that
                // same list.
                intent.putExtra("INTENT_TEMPLECT_CID", dataList.get(position).getPlanCid());
                intent.putExtra("INTENT_TEMPLECT_NAME", dataList.get(position).getPlanName());
                intent.putExtra("INTENT_PLAN_TYPE", planType);
                startActivity(intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    // 获取我的随访/提醒
    private void loadTemplates() {
        // Only a first load, retry or reload shows the blocking dialog.
        if(!loadingMore && !refreshing) {
            showLoadingDialog();
        }

        MyTemplateReqBean myTemplateReqBean = new MyTemplateReqBean();
        MyTemplateReqBean.JsonDataBean jsonDataBean = myTemplateReqBean.new JsonDataBean();
        // Templates are filtered by creator type, the session's doctor and planType.
        jsonDataBean.setCreatorType(AppConstants.CREATOR_TYPE);
        jsonDataBean.setDoctorCid(CachedSession.getDoctorCid(context));
        jsonDataBean.setPlanType(planType);
        jsonDataBean.setCurrentPage(currentPage);
        jsonDataBean.setPageSize(pageSize);
        myTemplateReqBean.setJsonData(jsonDataBean);
        requester.requestMyTemplates(requestTag, myTemplateReqBean);
    }

	// 删除提醒模板
    private void deletePlan(String cid) {
        DeleteTemplateReqBean reqBean = new DeleteTemplateReqBean();
        DeleteTemplateReqBean.JsonDataBean jsonDataBean = reqBean.new JsonDataBean();
        // A delete is identified by planCid together with planType.
        jsonDataBean.setPlanCid(cid);
	    jsonDataBean.setPlanType(planType);
        reqBean.setJsonData(jsonDataBean);
        requester.requestDeleteTemplate(requestTag, reqBean);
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
                loadTemplates();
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
        loadTemplates();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshing = true;
        loadingMore = false;
        currentPage = 1;
        // Resets LoadMoreLayout's page as well, so its paging matches the fresh first page.
        loadMoreLayout.setCurrentPage(currentPage);
        loadTemplates();
    }

	private void confirmDelete(final int position, final String planCid) {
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
                // The planCid is queued before the request so the success callback knows which
                // row to remove.
                pendingDeleteCids.add(planCid);
                // The request is sent only after the cid is queued, so even an immediate response
                // finds its entry.
                deletePlan(planCid);
            }
        });
    }

    /**
     * Public restart from page 1 in first-load mode: unlike onHeaderRefresh, it shows the loading
     * dialog, and its response takes the branch that builds a new adapter.
     */
    public void reload() {
        currentPage = 1;
        refreshing = false;
        loadingMore = false;
        loadMoreLayout.setCurrentPage(currentPage);
        loadTemplates();
    }

    public class TemplateCallback extends FollowUpCallback {
        @Override
        public void onMyTemplateSuccess(MyTemplateResBean myTemplateResBean) {
            super.onMyTemplateSuccess(myTemplateResBean);
            dismissLoadingDialog();

            // Any successful list response hides the failure view left by an earlier onFail.
            failView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            pullRefreshView.onHeaderRefComplete();
            if(refreshing) {
                emptyView.setVisibility(View.GONE);
                dataList.clear();
                // A refresh replaces all rows and keeps the existing adapter if there is one.
                dataList.addAll(myTemplateResBean.getResultJson().getData());
                if(adapter == null) {
                    adapter = new ReviewTemplateAdapter(context, dataList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else if(loadingMore) {
                // The page is appended to the rows already loaded; the adapter was created by an
                // earlier page.
                dataList.addAll(myTemplateResBean.getResultJson().getData());
                adapter.notifyDataSetChanged();
            } else {
                dataList.clear();
                if(myTemplateResBean.getResultJson().getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    dataList.addAll(myTemplateResBean.getResultJson().getData());
                    // In this branch a new adapter is always created over the same dataList and
                    // set on the list.
                    adapter = new ReviewTemplateAdapter(context, dataList);
                    listView.setAdapter(adapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
            // Reports this page's item count, for example 20 or 7, to LoadMoreLayout, which was
            // given pageSize 20 in initViews.
            loadMoreLayout.loadMoreComplete(myTemplateResBean.getResultJson().getData().size());
            // loadingMore is cleared once the page is merged, so a later failure, for example from
            // a delete, does not roll back currentPage in onSysFail.
            loadingMore = false;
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
            // A failure cannot be tied to one queued delete, so every pending cid is dropped; a
            // delete success that arrives later finds the queue empty and only refreshes the
            // adapter.
            pendingDeleteCids.clear();
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int failCode, String errorInfo) {
            dismissLoadingDialog();
            if(loadingMore) {
                // Only load-more advanced currentPage; for example, page 3 failing returns it to
                // 2, so the next load-more asks for page 3 again.
                currentPage --;
            }
            pullRefreshView.onHeaderRefComplete();
            pendingDeleteCids.clear();
            loadMoreLayout.loadMoreComplete(dataList.size());
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }

	    @Override
	    public void onDeleteTemplateSuccess(DeleteTemplateResBean deleteTemplateResBean) {
		    // Removes by planCid, so the row is found even if the list has changed since the
		    // delete was confirmed.
		    if (!pendingDeleteCids.isEmpty()) {
			    // Takes the oldest queued cid; for example, with queue [A, B], A is removed from
			    // the queue and then A's row is removed from the list.
			    String cid = pendingDeleteCids.remove(0);
			    for (int i = 0; i < dataList.size(); i++) {
				    // A null cid matches no row, and the loop stops at the first matching row.
				    if (cid != null && cid.equals(dataList.get(i).getPlanCid())) {
					    dataList.remove(i);
					    break;
				    }
			    }
		    }
		    // The adapter is notified even when no row was removed.
		    adapter.notifyDataSetChanged();
	    }
    }
}
