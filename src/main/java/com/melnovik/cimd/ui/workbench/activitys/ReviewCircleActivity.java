/*
 * Shows the current user's paged list of review entries, which ReviewPresenter fetches and
 * ReviewListAdapter draws from the shared reviewList. requestReviewList sends currentPage and
 * pageSize, and the presenter answers through onMessagesLoaded, onFail, onSysFail or
 * onMessagesRefreshDone. Pull-to-refresh resets to page 1, the load-more footer moves to later
 * pages, and tapping the failure view retries. Rows are also patched in place from detail-screen
 * results in onActivityResult and from two broadcasts handled by the inner receiver. The receiver
 * is registered in initView and unregistered in onDestroy.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.adapters.ReviewListAdapter;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ReviewPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewMessageView;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewMessageReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDetailListBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewMessageBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 描述 复诊圈首页
 *
 */
public class ReviewCircleActivity extends BaseActivity implements AdapterView.OnItemClickListener,ReviewMessageView,LoadMoreLayout.OnLoadListener,PullToRefreshView.OnHeaderRefreshListener
{
	@ViewInject(R.id.commonNoDataView) LinearLayout noDataView;
	@ViewInject(R.id.commonNoDataTxt) TextView noDataText;
	@ViewInject(R.id.commonFailView) LinearLayout failView;
    @ViewInject(R.id.refresh_review) PullToRefreshView refreshView;
    @ViewInject(R.id.lv_review_patient) ListView patientListView;
    @ViewInject(R.id.layout_load_more) LoadMoreLayout loadMoreLayout;
    ReviewListAdapter adapter = null;
    List<ReviewMessageBean.Datum> reviewList = null;
    private int currentPage = 1;
    private ReviewPresenter presenter = null;
    int pageSize = 10;
    ReviewCircleReceiver receiver = null;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	/**
    	 *  从详情界面返回列表界面，更新列表界面复诊历史记录列表
    	 */
    	if(256 == requestCode && resultCode == 768)
    	{
    		ReviewMessageBean.Datum datum = (ReviewMessageBean.Datum) data.getSerializableExtra("backDetail");
    		for(ReviewMessageBean.Datum dt:reviewList){
        		if (TextUtils.equals(datum.getCheckCid(), dt.getCheckCid())) 
        		{
        			// set is not a structural change, so it is allowed inside the for-each.
        			// indexOf finds the first element equal to dt, and the loop stops after one
        			// replacement.
        			reviewList.set(reviewList.indexOf(dt), datum);
        			break;
        		}
        	}
    		adapter.notifyDataSetChanged();
    	}else if(256 == requestCode && resultCode == 512){
    		List<ReviewDetailListBean.Datum> dList = (List<ReviewDetailListBean.Datum>)data.getSerializableExtra("backList");
    		for(ReviewDetailListBean.Datum dd: dList)
    		{
    			for(ReviewMessageBean.Datum dt:reviewList){
            		if (TextUtils.equals(dd.getCheckCid(), dt.getCheckCid())) {
            			dt.setCheckContent(dd.getCheckContent());
            			break;
            		}
            	}
    		}
    		adapter.notifyDataSetChanged();
    	}
    }
    
	@SuppressWarnings("deprecation")
    @Override
    protected void initView(Bundle savedInstanceState)
    {
		super.initView(savedInstanceState);
		setRightVisibility(View.VISIBLE);
		setTitle(R.string.review_circle_title_string);
		// The receiver patches reviewList directly, so it must be registered only after the list
		// exists and be unregistered in onDestroy.
		receiver = new ReviewCircleReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melnovik.cimd.broadcast.reviewnewaddreceive");
		filter.addAction("com.melnovik.cimd.broadcast.reviewupdatereceive");
		registerReceiver(receiver, filter);
		
		Drawable searchIcon = getResources().getDrawable(R.drawable.nav_tianjia);
  	    // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
  	    // to the icon's minimum size first.
  	    searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
  	    rightButton.setCompoundDrawables(null, null, searchIcon, null);
		
		presenter = new ReviewPresenter(this, this);
		setupAdapter();
		noDataText.setText(getString(R.string.review_nodata_string));
		// The list shows noDataView whenever the adapter has no rows, such as after a successful
		// empty first page.
		patientListView.setEmptyView(noDataView);
		// The loading dialog covers the first request, and each presenter callback dismisses it.
		showLoadingDialog();
		requestReviewList();
    }
	
	/**
	 * The adapter holds this same list instance, so every later change to reviewList needs only
	 * notifyDataSetChanged. Reassigning reviewList would detach it from the adapter. The footer is
	 * given the same page size the request uses.
	 */
	private void setupAdapter()
	{
		reviewList = new ArrayList<ReviewMessageBean.Datum>();
		adapter = new ReviewListAdapter(this, reviewList);
		patientListView.setAdapter(adapter);
		patientListView.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		loadMoreLayout.setPageSize(pageSize);
		loadMoreLayout.setOnLoadListener(this);
	}
	
	/**
	 * Reads currentPage when it runs, not when it is scheduled. The delayed load-more and retry
	 * runnables therefore use whatever page is current at that moment.
	 */
	private void requestReviewList()
	{
		ReviewMessageReqBean bean = new ReviewMessageReqBean(this);
		ReviewMessageReqBean.JsonData data = bean.new JsonData();
		data.setCurrentPage(currentPage);
		data.setDocCid(CachedSession.getUserCid(this));
		data.setPageLength(pageSize);
		bean.setJsonData(data);
		presenter.requestMessageList(this.getClass().getSimpleName(), bean);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Page start here and page end in onPause bracket each visible period for the statistics
	    // service.
	    StatService.onPageStart(context, getString(R.string.baidu_review_string));
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    StatService.onPageEnd(context, getString(R.string.baidu_review_string));
	}
	
	@Override
	protected void onDestroy() 
	{
		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_workbench_review_circle;
	}
	
	@Override
	protected void onRightBtnClick() 
	{
		super.onRightBtnClick();
		startActivity(new Intent(this, ReviewPatientContactsActivity.class));
	}
	
	@Override
	public void onFail(String msg) 
	{
		dismissLoadingDialog();
		refreshView.onHeaderRefComplete();
		loadMoreLayout.setLoading(false);
		// Only a first-page failure replaces the list with the failure view. A failure on a later
		// page keeps the rows already loaded and just stops the loading indicators.
		if (currentPage == 1)
        {
            refreshView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onMessagesLoaded(List<ReviewMessageBean.Datum> reviewDatumList)
	{
		dismissLoadingDialog();
		refreshView.onHeaderRefComplete();
		// Restores the list that a previous first-page failure hid.
		if(refreshView.getVisibility() == View.GONE)
		{
			refreshView.setVisibility(View.VISIBLE);
		}
		if(failView.getVisibility() != View.GONE)
		{
			failView.setVisibility(View.GONE);
		}
		
		// Page 1 replaces the rows and later pages append. For example, a refresh returning 10
		// rows leaves 10, and a following page 2 of 10 rows makes 20.
		if(currentPage == 1)
		{
			reviewList.clear();
		}
		reviewList.addAll(reviewDatumList);
		adapter.notifyDataSetChanged();
		// The footer receives the size of this page only, not the running total.
		loadMoreLayout.loadMoreComplete(reviewDatumList.size());
	}

	@Override
	public void onMessagesRefreshDone()
	{
		// Does the same cleanup as the failure callbacks but also always shows a failure alert,
		// even on later pages.
		if(currentPage == 1)
		{
			refreshView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
		}
		dismissLoadingDialog();
    	refreshView.onHeaderRefComplete();
		loadMoreLayout.setLoading(false);
		Alert.getInstance(context).showFailure(getString(R.string.getdata_failure_string));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = null;
		// Rows with isEdit 1 open the send screen. All others open the message screen in review
		// mode. Both receive the checkId and a PatientInfo rebuilt from the row's fields, with
		// pinyin left empty.
		if(reviewList.get(position).getIsEdit() == 1)
		{
			intent = new Intent(this, ReviewCircleSendActivity.class);
		}else {
			intent = new Intent(this, ReviewCircleMessageActivity.class);
			intent.putExtra("isreview", true);
		}
		intent.putExtra("checkId", reviewList.get(position).getCheckCid());
		PatientInfo info = new PatientInfo();
		info.setAge(reviewList.get(position).getAge());
		info.setPatientCid(reviewList.get(position).getPatientCid());
		info.setPatientName(reviewList.get(position).getPatientName());
		info.setPeriod(reviewList.get(position).getPeriod());
		info.setPhoto(reviewList.get(position).getPatientPhoto());
		info.setPinyin("");
		info.setSex(reviewList.get(position).getSex());
		info.setSicknessCid(reviewList.get(position).getSicknessKindCid());
		info.setSicknessName(reviewList.get(position).getSicknessKindName());
		info.setStage(reviewList.get(position).getStageName());
		info.setStageCid(reviewList.get(position).getStageCid());
		intent.putExtra("patientInfo", info);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) 
	{
		// The activity's and the footer's page counters are both reset to 1 so they stay in step.
		currentPage = 1;
		loadMoreLayout.setCurrentPage(currentPage);
		requestReviewList();
	}

	@Override
	public void onLoadMore(int currentPage) 
	{
		// The page number from the footer is stored now, and the request is sent 1000 ms later on
		// the footer's handler.
		this.currentPage = currentPage;
		loadMoreLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            	requestReviewList();
            }
        }, 1000);
	}

	@Override
	public void onSysFail(int statusCode, String msg)
	{
		dismissLoadingDialog();
        loadMoreLayout.setLoading(false);
		refreshView.onHeaderRefComplete();
        if (currentPage == 1)
        {
            refreshView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
        }
	}

	@OnClick({R.id.commonFailView})
	@Override
	public void onClick(View v)
	{
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.commonFailView:
	            // The failure view only appears when currentPage is 1, so this retry reloads the
	            // first page after a 200 ms delay.
	            new Handler().postDelayed(new Runnable()
	            {
	                @Override
	                public void run()
	                {
	                    showLoadingDialog();
	                    requestReviewList();
	                }
	            }, 200);
	            break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
     * 描述 广播
     * <p>
     */
    class ReviewCircleReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Builds a new row from the broadcast's patientInfo, checkId, checkItmes and isedit
			// extras, stamps sendTime with the current time, and inserts it at the top without
			// asking the server. info must not be null.
			if ("com.melnovik.cimd.broadcast.reviewnewaddreceive".equals(intent.getAction())) 
			{
				ReviewMessageBean messageBean = new ReviewMessageBean();
				ReviewMessageBean.Datum datum = messageBean.new Datum();
				PatientInfo info = (PatientInfo)intent.getSerializableExtra("patientInfo");
				datum.setAge(info.getAge());
				datum.setCheckCid(intent.getStringExtra("checkId"));
				datum.setCheckContent("");
				datum.setCheckOptionShow(intent.getStringExtra("checkItmes"));
				datum.setIsEdit(intent.getIntExtra("isedit", 0));
				datum.setPatientCid(info.getPatientCid());
				datum.setPatientName(info.getPatientName());
				datum.setPatientPhoto(info.getPhoto());
				datum.setPeriod(info.getPeriod());
				datum.setSendTime(System.currentTimeMillis());
				datum.setSex(info.getSex());
				datum.setSicknessKindCid(info.getSicknessCid());
				datum.setSicknessKindName(info.getSicknessName());
				datum.setStageCid(info.getStageCid());
				datum.setStageName(info.getStage());
				reviewList.add(0,datum);
				adapter.notifyDataSetChanged();
			}else if("com.melnovik.cimd.broadcast.reviewupdatereceive".equals(intent.getAction())){
				// With type true (the default), the matching row's isEdit and check items are
				// updated. With type false, the row is removed. Breaking right after the remove
				// keeps the for-each from calling next on the changed list.
				String checkId = intent.getStringExtra("checkId");
				for(ReviewMessageBean.Datum dt:reviewList){
	        		if (TextUtils.equals(checkId, dt.getCheckCid())) 
	        		{
		        		//是否编辑
		        		boolean type = intent.getBooleanExtra("type", true);
		        		if(type)
		        		{
		        			dt.setIsEdit(intent.getIntExtra("isedit", 0));
		        			dt.setCheckOptionShow(intent.getStringExtra("checkItmes"));
		        		}else{
		        			reviewList.remove(dt);
		        		}
		        		adapter.notifyDataSetChanged();
		        		break;
	        		}
	        	}
			}
		}

	}
}
