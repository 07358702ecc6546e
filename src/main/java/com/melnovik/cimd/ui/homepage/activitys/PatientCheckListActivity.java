/*
 * Lists the patient check-in entries and opens PatientCheckDetailsActivity for the one tapped.
 * Each onResume shows loading and calls requestList. Its ListCallback then either refills the
 * entry list and shows the list or a no-data view, or shows a fail view. On failure the fail view
 * becomes clickable, and tapping it repeats the request. The entry list is the same instance given
 * to CheckListAdapter, so the callback changes it in place and then notifies the adapter.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.CheckCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.PatientCheckRequest;
import com.melnovik.cimd.ui.homepage.adapters.CheckListAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.PatientCheckListReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.CheckListBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者检查单Activity.<br>
 */
public class PatientCheckListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private LinearLayout headView;
	private CheckListAdapter adapter;
	@ViewInject(R.id.checkListView)
	private ListView listView;
	private List<CheckListBean> checkLists;
	private String tag;
	@ViewInject(R.id.commonFailView)
	private LinearLayout failView;
	@ViewInject(R.id.commonNoDataView)
	private LinearLayout noDataView;
	@ViewInject(R.id.commonNoDataTxt)
	private TextView noDataTxt;
	@ViewInject(R.id.commonFailTxt)
	private TextView failTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkLists = new ArrayList<CheckListBean>();
		adapter = new CheckListAdapter(context, checkLists);
		// A non-selectable header is added before setAdapter, so list positions count the header
		// as position 0, which onItemClick accounts for.
		headView = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.top_posts_headview, null);
		listView.addHeaderView(headView, null, false);
		listView.setAdapter(adapter);
		tag = PatientCheckListActivity.class.getSimpleName();
		listView.setOnItemClickListener(this);
		setTitleText(getString(R.string.patient_checklist_title_string));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_checklist;
	}
	
	@Override
	protected void onResume() {
		// Reloading on every resume refreshes the list after returning from the details screen,
		// for example when an entry was accepted there and that screen finished.
		showLoading();
		requestList();
		super.onResume();
		// onPageStart and onPageEnd get the same title label so that the page's start and end
		// match up.
		StatService.onPageStart(this, getString(R.string.patient_checklist_title_string));
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		StatService.onPageEnd(this, getString(R.string.patient_checklist_title_string));
	}
	
	void requestList() {
		PatientCheckListReqBean reqBean = new PatientCheckListReqBean();
		// The request carries a fresh JsonData with no fields set here.
		reqBean.setJsonData(reqBean.new JsonData());
		new PatientCheckRequest(new ListCallback(), context).queryPatientCheckList(tag, reqBean);
	}

	public class ListCallback extends CheckCallback {
		@Override
		public void showCheckList(List<CheckListBean> checkListBeans) {
			dismissLoading();
			// Clearing before adding replaces the entries rather than appending them, so repeated
			// resumes never duplicate entries. An empty result of 0 entries shows the no-data view
			// and hides the list.
			checkLists.clear();
			if(checkListBeans.size() < 1) {
				noDataView.setVisibility(View.VISIBLE);
				noDataTxt.setText(getString(R.string.patient_checklist_nodata_string));
				failView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				failView.setVisibility(View.GONE);
			}
			checkLists.addAll(checkListBeans);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onFail(String url) {
			dismissLoading();
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			failTxt.setText(getString(R.string.common_fail_remind_string));
			// The fail view acts as a retry button only after a failure; onClick then shows
			// loading and calls requestList again.
			failView.setOnClickListener(PatientCheckListActivity.this);
		}

		@Override
		public void onSysFail(int failCode, String url) {
			dismissLoading();
			noDataView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			failTxt.setText(getString(R.string.common_fail_remind_string));
			// Same handling as onFail; failCode is not shown to the user.
			failView.setOnClickListener(PatientCheckListActivity.this);
		}
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.commonFailView:
			showLoading();
			requestList();
			break;
		default:
			break;
		}
		super.onClick(view);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Passes the tapped bean as the "checkListBean" extra that PatientCheckDetailsActivity
		// reads in initData.
		Intent intent = new Intent(context, PatientCheckDetailsActivity.class);
		// position - 1 skips the list header view
		intent.putExtra("checkListBean", checkLists.get(position - 1));
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
}
