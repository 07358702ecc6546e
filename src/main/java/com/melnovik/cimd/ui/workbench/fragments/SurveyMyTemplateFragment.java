/*
 * Shows the doctor's collected survey templates as a paged list and keeps that list in step with
 * changes made on other screens. loadTemplates sends a page request through
 * TemplateCollectPresenter, and onTemplateLoaded either rebuilds templateList and its adapter for
 * page 1 or appends later pages that loadMoreLayout asks for. Broadcasts and results from the
 * start-survey screen add, update or remove entries in the same templateList, then refresh the
 * adapter and the empty view. The host must be WorkBenchSurveyActivity. Its fromFlag hides the
 * bottom bar, or shows it with cancel and launch buttons for the selected templates.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.workbench.adapters.SurveyTemplateAdapter;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyStartNewSurveyActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyStartNewSurveyEditActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateCollectPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.AdviceTemplateView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyMyTemplateReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SurveyMyTemplateFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdviceTemplateView,
		LoadMoreLayout.OnLoadListener {

	@ViewInject(R.id.surveyMyTemplateListView)
	private ListView surveyMyTemplateListView;
	@ViewInject(R.id.cancelBtn)
	private Button cancelBtn;

	Button launchSurveyButton;
	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;
	@ViewInject(R.id.commonNoDataView)
	public LinearLayout commonNoDataView;

	private View rootView;

	private Context context;

	SurveyTemplateAdapter adapter;

	/**
	 * Backing list for the adapter. Page 1 replaces it with a new list and a new adapter, later
	 * pages append to it, and broadcasts and activity results edit it in place before
	 * notifyDataSetChanged.
	 */
	List<AdviceMyTemplateResBean.ResJson.MyTemplate> templateList = new ArrayList<AdviceMyTemplateResBean.ResJson.MyTemplate>();

	/**
	 * Passed both to loadMoreLayout and to every request, so the layout and the requests use the
	 * same page length.
	 */
	private int pageSize = 6;

	LoadingDialogManager loadingDialog;

	/**
	 * Copied once from the host's fromFlag. It decides the bottom bar's visibility, is inverted to
	 * form the adapter's third argument, and is forwarded as the from extra to the screens started
	 * here.
	 */
	boolean isFromWorkbench;

    boolean hasMore=true;

	SurveyCollectUpateBroadcast collectUpdateReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The receiver registered here is unregistered in onDestroy. SurveyCollectUpateBroadcast
		// handles both actions.
		rootView = inflater.inflate(R.layout.fragment_survey_my_template, null);
		ViewUtils.inject(this, rootView);
		context = getActivity();

		IntentFilter filter = new IntentFilter();
		filter.addAction("workbench_survey_collect_update");
		filter.addAction("upate_surveymytemplate_page");
		collectUpdateReceiver = new SurveyCollectUpateBroadcast();
		getActivity().registerReceiver(collectUpdateReceiver, filter);

		loadingDialog = new LoadingDialogManager(context);

		// Throws ClassCastException unless the host is WorkBenchSurveyActivity, which also
		// supplies patientCid, backBtn and the empty-view helpers used throughout.
		isFromWorkbench = ((WorkBenchSurveyActivity) getActivity()).fromFlag;
		if (isFromWorkbench) {
			rootView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.cancelBtn).setOnClickListener(this);
			// launchSurveyButton is assigned only in this branch, so in workbench mode the adapter
			// receives null for it.
			launchSurveyButton = (Button) rootView
					.findViewById(R.id.lunchSurveyBtn);
			launchSurveyButton.setOnClickListener(this);

			((WorkBenchSurveyActivity) getActivity()).backBtn
					.setVisibility(View.GONE);
		}
		
		initViews();

		return rootView;
	}

	void initViews() {
		loadMoreLayout.setOnLoadListener(this);
		loadMoreLayout.setPageSize(pageSize);
		surveyMyTemplateListView.setOnItemClickListener(this);
		cancelBtn.setOnClickListener(this);

		// The first load asks for page 1 with the loading dialog shown.
		loadTemplates(true, 1);
	}

	/**
	 * flag true shows the blocking dialog for the first load, and false skips it for load-more.
	 * The request carries the page, pageSize, the doctor cid from CachedSession and advice type 2,
	 * and the reply comes back through this fragment's AdviceTemplateView callbacks.
	 */
	void loadTemplates(boolean flag, int currentPage) {

		if (flag) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialogManager(context);
			}
			loadingDialog.show("");
		}

		TemplateCollectPresenter SurveyMyTemplatePresenter = new TemplateCollectPresenter(
				context, this);

		SurveyMyTemplateReqBean surveyMyTemplateReqBean = new SurveyMyTemplateReqBean();
		SurveyMyTemplateReqBean.JsonData jsonData = new SurveyMyTemplateReqBean.JsonData();

		jsonData.setCurrentPage(currentPage);
		jsonData.setPageSize(pageSize);
		jsonData.setDoctorCid(CachedSession
				.getDoctorCid(context));
		jsonData.setDoctorAdviceType(2);

		surveyMyTemplateReqBean.setJsonData(jsonData);

		SurveyMyTemplatePresenter.requestCollect(getClass()
				.getName(), surveyMyTemplateReqBean);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(getActivity(),
				WorkBenchSurveyStartNewSurveyActivity.class);
		// patientCid is written onto the list item itself before it goes into the intent, so the
		// entry in templateList keeps it as well.
		templateList
				.get(position)
				.setPatientCid(
						((WorkBenchSurveyActivity) getActivity()).patientCid);

		intent.putExtra("templateObj", templateList.get(position));
		intent.putExtra("fromType", 2);
		intent.putExtra("from", isFromWorkbench);
		// Request code 1000. onActivityResult, however, reacts only when the result code is 1000.
		startActivityForResult(intent, 1000);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {

		case R.id.cancelBtn:
			getActivity().finish();
			break;

		case R.id.lunchSurveyBtn:
			// Every selected template starts its own edit screen, so two selected rows open two
			// activities, and no selection does nothing.
			for (int i = 0; i < templateList.size(); i++) {
				if (templateList.get(i).isSelected()) {
					Intent intent = new Intent(getActivity(),
							WorkBenchSurveyStartNewSurveyEditActivity.class);
					templateList
							.get(i)
							.setPatientCid(
									((WorkBenchSurveyActivity) getActivity()).patientCid);

					intent.putExtra("from", isFromWorkbench);
					intent.putExtra("templateObj", templateList.get(i));
					startActivity(intent);
				}
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	// 回调
	@Override
	public void onSysFail(int errorCode, String message) {
	}

	@Override
	public void onFail(String errorMsg) {
		// Clears loadMoreLayout's loading state so that a failed request does not leave it marked
		// as loading.
		loadingDialog.dismiss();
		loadMoreLayout.setLoading(false);
	}

	@Override
	public void onTemplateLoaded(AdviceMyTemplateResBean.ResJson data) {
		// The page number is read back from loadMoreLayout, not from the request. For example, a
		// reply while it reports page 3 is appended, while page 1 discards the old list and builds
		// a new adapter.
		if (loadMoreLayout.getCurrentPage() == 1) {
			templateList = new ArrayList<AdviceMyTemplateResBean.ResJson.MyTemplate>();
			templateList.addAll(data.getData());
			adapter = new SurveyTemplateAdapter(context, templateList,
					isFromWorkbench ? false : true, launchSurveyButton);
			surveyMyTemplateListView.setAdapter(adapter);
		} else {
			templateList.addAll(data.getData());
			adapter.notifyDataSetChanged();
		}

		if (templateList != null && templateList.size() == 0) {
			((WorkBenchSurveyActivity) getActivity()).showEmptyView(
					"您还没有收藏过调查表哦", commonNoDataView);
		} else {
			((WorkBenchSurveyActivity) getActivity())
					.hideEmptyView(commonNoDataView);
		}

		// Reports how many items this page returned, for example 6 for a full page of pageSize 6
		// or fewer on the last page.
		loadMoreLayout.loadMoreComplete(data.getData().size());

		loadingDialog.dismiss();
	}

	@Override
	public void onTemplateError(int errorCode, String errorMsg) {
		loadingDialog.dismiss();
		loadMoreLayout.setLoading(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CMLog.e(getClass().getName(), "result:" + resultCode);
		// 医生收藏调查表列表
		if (1000 == resultCode) {
			AdviceMyTemplateResBean.ResJson.MyTemplate template = (AdviceMyTemplateResBean.ResJson.MyTemplate) data
					.getSerializableExtra("templateObj");
			// Matches by questionnaireCid and acts on the first match only. isCollected 1 copies
			// the flag onto the entry, any other value removes it, and no match leaves the list
			// unchanged.
			for (int i = 0; i < templateList.size(); i++) {
				if (template.getQuestionnaireCid().equals(
						templateList.get(i).getQuestionnaireCid())) {
					if (template.getIsCollected() == 1) {
						templateList.get(i).setIsCollected(
								template.getIsCollected());
					} else {
						templateList.remove(i);
					}
					adapter.notifyDataSetChanged();
					break;
				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoadMore(int page) {
		
		// Load-more requests skip the loading dialog and ask for the page that loadMoreLayout
		// supplies.
		loadTemplates(false, page);

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView, so broadcasts stop reaching this fragment
		// once it is destroyed.
		getActivity().unregisterReceiver(collectUpdateReceiver);
		super.onDestroy();
	}

	/**
	 * Both actions recheck the empty view, but only workbench_survey_collect_update changes the
	 * list.
	 */
	public class SurveyCollectUpateBroadcast extends BroadcastReceiver {

		/**
		 * Set while the broadcast template is found in the list. Because it is a field, every path
		 * resets it to false before the next broadcast arrives.
		 */
		boolean flag = false;

		@Override
		public void onReceive(Context receiverContext, Intent intent) {

			if ("workbench_survey_collect_update".equals(intent.getAction())) {
				AdviceMyTemplateResBean.ResJson.MyTemplate template = (AdviceMyTemplateResBean.ResJson.MyTemplate) intent
						.getSerializableExtra("templateObj");

				CMLog.e(getClass().getName(), template.getQuestionnaireTitle());

				// For example, a template already listed with isCollected 2 is removed. One
				// already listed with any other value returns at once without refreshing. One not
				// listed with isCollected 1 is inserted at index 0, so the newest collection
				// appears first.
				for (int i = 0; i < templateList.size(); i++) {
					if (template.getQuestionnaireCid().equals(
							templateList.get(i).getQuestionnaireCid())) {
						CMLog.e(getClass().getName(),
								template.getQuestionnaireTitle()
										+ template.getIsCollected());
						flag = true;
						if (template.getIsCollected() == 2) {// 取消收藏
							templateList.remove(i);
						} else {
							flag = false;
							return;
						}

						break;
					}
				}

				if (!flag) {
					CMLog.e(getClass().getName(), "not exist.");
					// 加入收藏
					if (template.getIsCollected() == 1) {
						templateList.add(0, template);
					}
				}
				flag = false;

				// The empty view is rechecked after each change, so removing the last template
				// shows it and an insert into an empty list hides it.
				if (templateList != null && templateList.size() == 0) {
					((WorkBenchSurveyActivity) getActivity()).showEmptyView(
							"您还没有收藏过调查表哦", commonNoDataView);
				} else {
					((WorkBenchSurveyActivity) getActivity())
							.hideEmptyView(commonNoDataView);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}else if("upate_surveymytemplate_page".equals(intent.getAction())){
				
				// This action only rechecks the empty view against the current list and does not
				// reload anything.
				if (templateList != null && templateList.size() == 0) {
					((WorkBenchSurveyActivity) getActivity()).showEmptyView(
							"您还没有收藏过调查表哦", commonNoDataView);
				} else {
					((WorkBenchSurveyActivity) getActivity())
							.hideEmptyView(commonNoDataView);
				}
			}
		}

	}

	@Override
	public void onResume() {
		// Refreshes the rows on return, since entries may have been edited while another screen
		// was in front.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		
		CMLog.e(getClass().getName(), "onResume()");
		super.onResume();
	}

}
