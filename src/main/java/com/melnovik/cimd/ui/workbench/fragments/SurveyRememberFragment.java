/*
 * Shows the doctor's survey send records in a paged list and lets a selected record be sent again
 * to the host activity's patient. Each page comes back from SendLogPresenter through
 * onRememberSuccess, which rebuilds the list on page 1 and appends on later pages. In send mode,
 * the send button passes each selected record to TemplateEditPresenter. onSaveSuccess then
 * broadcasts the result and closes the activity. A receiver registered in onCreate and
 * unregistered in onDestroy keeps the list and its empty view in step with edits made on other
 * screens.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.melnovik.cimd.ui.workbench.adapters.SurveyRememberAdapter;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyStartNewSurveyActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts.SendLogPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateEditPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyRememberView;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyEditView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyRememberReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyGetHasSelectedSendPatientResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyRememberResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateEditSaveResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters and as the load-more listener, so every network result
 * returns to this fragment through one of the callback methods below.
 */
public class SurveyRememberFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SurveyRememberView, SurveyEditView, LoadMoreLayout.OnLoadListener {
	/**
	 * 上下文环境
	 */
	private Context context;

	private View rootView;

	@ViewInject(R.id.surveyRememberListView)
	private ListView surveyListView;

	@ViewInject(R.id.commonNoDataView)
	public LinearLayout noDataView;

	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;

	/**
	 * Registered against the host activity in onCreate; it must be unregistered in onDestroy or
	 * the activity keeps delivering to a dead fragment.
	 */
	UpdateReceiver updateReceiver;

	SurveyRememberAdapter adapter;

	/**
	 * Data backing the adapter; it is replaced by a new list when page 1 arrives, and the adapter
	 * is rebuilt at the same time so the two stay on the same instance.
	 */
	public List<SurveyRememberResBean.ResJson.SurveyRememberData> surveyRememberDataList = new ArrayList<SurveyRememberResBean.ResJson.SurveyRememberData>();

	/**
	 * 请求每页的大小
	 */
	private int pageSize=10;

	boolean firstLoad = true;

	LoadingDialogManager loadingDialog;

	TemplateEditPresenter sendPresenter;

	/**
	 * Record most recently handed to saveTemplate; onSaveSuccess reads it to put the returned send
	 * status into the "surveySend" broadcast.
	 */
	AdviceMyTemplateResBean.ResJson.MyTemplate pendingTemplate;

	/**
	 * Copied from the host's fromFlag; true means read-only preview, with no bottom bar, no
	 * selection and no sending.
	 */
	boolean inPreviewMode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the layout's root layout params are not applied from a
		// container.
		rootView = inflater.inflate(R.layout.fragment_survey_remember, null);

		ViewUtils.inject(this, rootView);

		context = getActivity();

		sendPresenter = new TemplateEditPresenter(context, this);

		loadingDialog = new LoadingDialogManager(context);

		// The host must be a WorkBenchSurveyActivity; this cast and the later ones fail with any
		// other activity.
		inPreviewMode = ((WorkBenchSurveyActivity) getActivity()).fromFlag;

		if (inPreviewMode) {
			rootView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.cancelBtn).setOnClickListener(this);
			// sendButton is only assigned here, so in preview mode it stays null when handed to
			// the adapter.
			sendButton = (Button) rootView.findViewById(R.id.sendSurveyBtn);
			sendButton.setOnClickListener(this);
			((WorkBenchSurveyActivity) getActivity()).backBtn.setVisibility(View.GONE);

		}

		// Views must already be injected here, because this call wires listeners on loadMoreLayout
		// and surveyListView.
		initListAndLoad();

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 信息更新广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("workbench_survey_remember_update");
		filter.addAction("survey_select_sendremember");
		filter.addAction("update_surveyremember_page");

		updateReceiver = new UpdateReceiver();
		getActivity().registerReceiver(updateReceiver, filter);
	}

	Button sendButton;

	void initListAndLoad() {
		loadMoreLayout.setOnLoadListener(this);
		loadMoreLayout.setPageSize(pageSize);
		surveyListView.setOnItemClickListener(this);
		// Loads page 1 with the blocking dialog; later pages come through onLoadMore without it.
		requestSurveyRemember(true, 1);
	}

	/**
	 * Builds one paged request for the current doctor; showDialog is true only for the first load.
	 */
	void requestSurveyRemember(boolean showDialog, int pageNo) {
		if (showDialog) {
			showLoading();
		}
		// A fresh presenter per request; the reply arrives in onRememberSuccess or onFail, not as
		// a return value.
		SendLogPresenter sendLogPresenter = new SendLogPresenter(getActivity(), this);

		SurveyRememberReqBean reqBean = new SurveyRememberReqBean();
		SurveyRememberReqBean.JsonData jsonData=new SurveyRememberReqBean.JsonData();
		jsonData.setCurrentPage(pageNo);
		jsonData.setPageSize(pageSize);
		// Advice type is fixed at 2 for every page requested from this list.
		jsonData.setDoctorAdviceType(2);
		jsonData.setDoctorCid(CachedSession.getDoctorCid(getActivity()));
		reqBean.setJsonData(jsonData);
		// The fragment's tag goes with the request, so replies are tied to this fragment instance.
		sendLogPresenter.requestSendLog(getTag(), reqBean);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// Every selected row triggers its own saveTemplate call; with rows 2 and 5 selected, two
		// saves are sent and pendingTemplate ends up holding row 5's template.
		case R.id.sendSurveyBtn:
			// 单个发
			for (int i = 0; i < surveyRememberDataList.size(); i++) {
				if (surveyRememberDataList.get(i).isSelected()) {
					showLoadingDialog("正在发送");
					AdviceMyTemplateResBean.ResJson.MyTemplate temp = new AdviceMyTemplateResBean.ResJson.MyTemplate();
					pendingTemplate = temp;
					temp.setAuthor(surveyRememberDataList.get(i).getAuthor());
					temp.setEndDatetime(surveyRememberDataList.get(i).getEndDatetime());
					temp.setHospitalName(surveyRememberDataList.get(i).getHospitalName());
					temp.setJobTitleName(surveyRememberDataList.get(i).getJobTitleName());
					temp.setOfficeName(surveyRememberDataList.get(i).getOfficeName());
					temp.setQuestionnaireCid(surveyRememberDataList.get(i).getQuestionnaireCid());
					temp.setQuestionnaireTitle(surveyRememberDataList.get(i).getQuestionnaireTitle());
					temp.setQuestionnaireUrl(surveyRememberDataList.get(i).getQuestionnaireUrl());
					temp.setQuestionnaireSendLogCid(surveyRememberDataList.get(i).getCid());
					List<String> pids = new ArrayList<String>();
					// The recipient list always holds just the one patient taken from the host
					// activity.
					pids.add(((WorkBenchSurveyActivity) getActivity()).patientCid);
					sendPresenter.saveTemplate(temp, pids, context, 5);
				}
			}
			break;
		// Cancel closes the whole host activity, not just this fragment.
		case R.id.cancelBtn:
			getActivity().finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		CMLog.e(this.getClass().getName(), "click item : " + position);
		// 跳转调查
		Intent intent = new Intent(getActivity(), WorkBenchSurveyStartNewSurveyActivity.class);
		AdviceMyTemplateResBean.ResJson.MyTemplate temp = new AdviceMyTemplateResBean.ResJson.MyTemplate();
		// The position is used directly as an index into surveyRememberDataList, so the adapter
		// must show that list in the same order.
		SurveyRememberResBean.ResJson.SurveyRememberData data = surveyRememberDataList.get(position);
		temp.setAdviceSource(data.getAdviceSource());
		temp.setAuthor(data.getAuthor());
		temp.setDoctorAdviceType(data.getDoctorAdviceType());
		temp.setHospitalName(data.getHospitalName());
		temp.setJobTitleName(data.getJobTitleName());
		temp.setOfficeName(data.getOfficeName());
		temp.setQuestionnaireCid(data.getQuestionnaireCid());
		temp.setQuestionnaireTitle(data.getQuestionnaireTitle());
		temp.setQuestionnaireUrl(data.getQuestionnaireUrl());
		// Only an expiry flag of 1 maps to true; 0 or any other value maps to false.
		temp.setExpired(data.getIsExpired() == 1 ? true : false);
		temp.setEndDatetime(data.getEndDatetime());
		temp.setQuestionnaireSendLogCid(data.getCid());
		temp.setSendStatus(data.getSendStatus());
		temp.setAnswerTotal(data.getAnswerTotal());
		temp.setIsExpir(data.getIsExpired());
		temp.setSendTotal(data.getSendTotal());
		temp.setPatientCid(((WorkBenchSurveyActivity) getActivity()).patientCid);
		intent.putExtra("templateObj", temp);
		// The detail screen gets fromType 1 in preview mode and 3 in send mode, plus the raw
		// preview flag under "from".
		if (inPreviewMode) {
			intent.putExtra("fromType", 1);
		} else {
			intent.putExtra("fromType", 3);
		}
		intent.putExtra("from", inPreviewMode);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	/**
	 * Clears every pending state for either kind of request: the load-more busy flag, the page
	 * dialog and the send dialog.
	 */
	@Override
	public void onFail(final String error) {
		loadMoreLayout.setLoading(false);
		hideLoading();
		dismissLoadingDialog();
	}

	@Override
	public void onRememberSuccess(SurveyRememberResBean response) {
		hideLoading();
		// Page 1 covers both the first load and a reload from the top, so it discards old rows and
		// builds a new adapter. Selection is enabled only outside preview mode.
		if (loadMoreLayout.getCurrentPage() == 1) {
			surveyRememberDataList = new ArrayList<>();
			surveyRememberDataList.addAll(response.getResultJson().getData());
			adapter = new SurveyRememberAdapter(context, surveyRememberDataList, inPreviewMode ? false : true,
					sendButton);
			surveyListView.setAdapter(adapter);
		} else {
			// Later pages append to the same list instance the adapter already holds, so
			// notifyDataSetChanged is enough.
			surveyRememberDataList.addAll(response.getResultJson().getData());
			adapter.notifyDataSetChanged();
		}

		// An empty first page shows the host's empty view; any rows hide it.
		if (surveyRememberDataList != null && surveyRememberDataList.size() == 0) {
			((WorkBenchSurveyActivity)getActivity()).showEmptyView("您还没有发起过调查哦",
					noDataView);
		} else {
			((WorkBenchSurveyActivity)getActivity()).hideEmptyView(noDataView);
		}
		// Reports how many rows this page returned, so LoadMoreLayout can compare it with the page
		// size of 10 set in initListAndLoad.
		loadMoreLayout.loadMoreComplete(response.getResultJson().getData().size());
	}

	@Override
	public void onRemindCount(int result) {
		loadMoreLayout.setLoading(false);
		hideLoading();
	}

	@Override
	public void onSysFail(int errorCode, String errorMsg) {

	}

	/**
	 * The dialog is created again on demand because hideLoading drops the reference after
	 * dismissing it.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialogManager(context);
		}
		loadingDialog.show("");
	}

	/**
	 * Nulling after dismiss means a second call does nothing, and the next showLoading builds a
	 * new dialog.
	 */
	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onLoadMore(int pageNo) {
		// Paging requests run without the blocking dialog; LoadMoreLayout supplies the page
		// number.
		requestSurveyRemember(false, pageNo);
	}

	@Override
	public void onSaveSuccess(final SurveyTemplateEditSaveResBean.ResJson response) {
		dismissLoadingDialog();
		Alert.getInstance(context).showSuccess(getResources().getString(R.string.send_success_string),
				new MToast.Callback() {
					@Override
					public void finished() {
						Intent intent = new Intent("surveySend");
						intent.putExtra("surveyTitle", response.getData().getQuestionnaireTitle());
						intent.putExtra("surveyDate", response.getData().getEndDatetime());
						intent.putExtra("surveyUrl", response.getData().getQuestionnaireUrl());
						intent.putExtra("surveySendLogCid", response.getData().getQuestionnaireSendLogCid());
						// The server's send status is copied onto the local template before it is
						// sent in the broadcast.
						pendingTemplate.setSendStatus(response.getData().getSendStatus()); //修改发送状态
						intent.putExtra("surveyObj", pendingTemplate);
						getActivity().sendBroadcast(intent);
						getActivity().finish();
					}
				});
	}

	@Override
	public void onSaveError(int errorCode, String error) {
		dismissLoadingDialog();
	}

	@Override
	public void onSelectedPatientsLoaded(SurveyGetHasSelectedSendPatientResBean.ResJson response) {

	}

	@Override
	public void onLoadError(int errorCode, String error) {

	}

	/**
	 * Handles three actions: updating or inserting a record, refreshing the empty view, and a
	 * delayed switch to the record view.
	 */
	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A template arrives from another screen. Without fromEditSave, the first row with the
			// same questionnaireCid is overwritten and moved to the top, so [A, B, C] with C
			// updated becomes [C', A, B]. With no match, the list is left unchanged.
			if ("workbench_survey_remember_update".equals(intent.getAction())) {
				AdviceMyTemplateResBean.ResJson.MyTemplate temp = (AdviceMyTemplateResBean.ResJson.MyTemplate) intent
						.getSerializableExtra("templateObj");
				CMLog.e(SurveyRememberFragment.this.getClass().getName() + "--", temp.getQuestionnaireUrl() + "----");
				boolean isSave = intent.getBooleanExtra("fromEditSave", false);
				if (!isSave) {
					// 更新
					for (int i = 0; i < surveyRememberDataList.size(); i++) {
						if (temp.getQuestionnaireCid().equals(
								surveyRememberDataList.get(i).getQuestionnaireCid())) {
							SurveyRememberResBean.ResJson.SurveyRememberData data = surveyRememberDataList
									.get(i);
							// The row is removed before its fields change and is re-added at index
							// 0, which is why the loop breaks right after.
							surveyRememberDataList.remove(i);
							data.setAdviceSource(temp.getAdviceSource());
							data.setAnswerTotal(temp.getAnswerTotal());
							data.setAuthor(temp.getAuthor());
							data.setCid(temp.getQuestionnaireSendLogCid());
							data.setDoctorAdviceType(temp.getDoctorAdviceType());
							data.setEndDatetime(temp.getEndDatetime());
							data.setHospitalName(temp.getHospitalName());
							data.setIsExpired(temp.getIsExpir());
							data.setJobTitleName(temp.getJobTitleName());
							data.setOfficeName(temp.getOfficeName());
							data.setQuestionnaireCid(temp.getQuestionnaireCid());
							data.setQuestionnaireTitle(temp.getQuestionnaireTitle());
							data.setQuestionnaireUrl(temp.getQuestionnaireUrl());
							data.setSendStatus(temp.getSendStatus());
							data.setSendTotal(temp.getSendTotal());
							surveyRememberDataList.add(0, data);
							break;
						}
					}
				} else {
					// 插入
					SurveyRememberResBean.ResJson.SurveyRememberData data = new SurveyRememberResBean.ResJson.SurveyRememberData();
					data.setAdviceSource(temp.getAdviceSource());
					data.setAnswerTotal(temp.getAnswerTotal());
					data.setAuthor(temp.getAuthor());
					data.setCid(temp.getQuestionnaireSendLogCid());
					data.setDoctorAdviceType(temp.getDoctorAdviceType());
					data.setEndDatetime(temp.getEndDatetime());
					data.setHospitalName(temp.getHospitalName());
					data.setIsExpired(temp.getIsExpir());
					data.setJobTitleName(temp.getJobTitleName());
					data.setOfficeName(temp.getOfficeName());
					data.setQuestionnaireCid(temp.getQuestionnaireCid());
					data.setQuestionnaireTitle(temp.getQuestionnaireTitle());
					data.setQuestionnaireUrl(temp.getQuestionnaireUrl());
					data.setSendStatus(temp.getSendStatus());
					data.setSendTotal(temp.getSendTotal());
					surveyRememberDataList.add(0, data);
				}
				// After the update or insert, the empty view follows the new list size.
				if (surveyRememberDataList != null && surveyRememberDataList.size() > 0) {
					((WorkBenchSurveyActivity) getActivity()).hideEmptyView(noDataView);
				} else {
					((WorkBenchSurveyActivity) getActivity()).showEmptyView("您还没有发起过调查哦",
							noDataView);
				}
				// The adapter is null until the first page has loaded, so a broadcast before then
				// changes only the list.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else if ("update_surveyremember_page".equals(intent.getAction())) {
				if (surveyRememberDataList != null && surveyRememberDataList.size() > 0) {
					((WorkBenchSurveyActivity)getActivity()).hideEmptyView(noDataView);
				} else {
					((WorkBenchSurveyActivity)getActivity()).showEmptyView("您还没有发起过调查哦",
							noDataView);
				}
			} else if ("survey_select_sendremember".equals(intent.getAction())) {
				// Defers showSurveyRecord by 200 ms on the thread that runs this receiver, so the
				// host switches views after the current broadcast has been handled.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((WorkBenchSurveyActivity) getActivity()).showSurveyRecord();
					}
				}, 200);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate.
		getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Redraws the rows when the fragment returns, so changes made to the shared list while it
		// was hidden become visible.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
}
