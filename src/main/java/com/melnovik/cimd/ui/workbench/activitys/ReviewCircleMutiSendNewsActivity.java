/*
 * Composes a review reminder (planType 1) or another reminder for several patients and hands it to
 * ReviewPlanSender. onCreate reads recipients and an optional template from the intent and sets
 * labels by plan type. With a template cid, it loads the template; ReviewRecordCallback fills
 * selectedContacts and planItems, shifts the dates and renders them. The patient picker and the
 * detail editor return through onActivityResult, which updates the shared lists and redraws. The
 * send button is enabled only while both lists are non-empty. Editing a template's first item
 * moves the later items with it until any other edit turns this off.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanItem;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanListener;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanParams;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanSender;
import com.melnovik.cimd.ui.workbench.activitys.presenter.ReviewRecordLoader;
import com.melnovik.cimd.ui.workbench.activitys.callback.ResponseCallback;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean;
import com.melnovik.cimd.ui.workbench.beans.request.TemplateDetailsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.FlowLayout;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述:复查圈多人转发页面
 */
@NBSInstrumented
public class ReviewCircleMutiSendNewsActivity extends BaseActivity {

	/**
	 * Passed as the request tag when the template details are loaded.
	 */
	private static final String TAG8 = ReviewCircleMutiSendNewsActivity.class
			.getSimpleName();

	@ViewInject(R.id.doctorHortationContentEt)
	EditText adviceEditText;

	@ViewInject(R.id.btnSendReview)
	Button sendButton;

	@ViewInject(R.id.addTabFlowLayout)
	FlowLayout contactsFlowLayout;

	// 详情进行的设置
	@ViewInject(R.id.ll_review_details_abroad)
	LinearLayout abroadDetailsLayout;
	// 放置详情
	@ViewInject(R.id.ll_review_details)
	LinearLayout detailsLayout;
	// 没有详情
	@ViewInject(R.id.tv_no_review_details)
	TextView noDetailsText;
	@ViewInject(R.id.tv_details_title)
	TextView detailsTitleText;
	@ViewInject(R.id.tv_charge_title)
	TextView chargeTitleText;
	@ViewInject(R.id.tv_object_title)
	TextView objectTitleText;
	@ViewInject(R.id.iv_add_review_details)
	ImageView addDetailsImage;

	@ViewInject(R.id.rl_remind)
	RelativeLayout remindLayout;
	@ViewInject(R.id.iv_remind)
	ImageView remindImage;

	/**
	 * Created on the first send and reused afterwards; it shows the progress dialog when sending
	 * starts and dismisses it when sending completes.
	 */
	private ReviewPlanListener sendCallback;

	/**
	 * Shared recipient list: rendered as tags by showContacts, sent as patient cids, and handed to
	 * the picker and the detail editor as a Serializable.
	 */
	List<WorkContacts> selectedContacts = new ArrayList<WorkContacts>();

	/**
	 * Replaced in onCreate by the cached user cid, which is sent as the doctor cid.
	 */
	public String doctorCid = "";
	/**
	 * Both calendars are reused for every card in showReviewDetails, so afterwards they hold only
	 * the last card's times.
	 */
	public Calendar startCalendar = Calendar.getInstance();
	public Calendar endCalendar = Calendar.getInstance();
	/**
	 * Plan items in display order; start and end are millisecond timestamps kept as decimal
	 * strings and parsed with Long.valueOf wherever they are compared or shifted.
	 */
	List<PlanItemListBean> planItems = new ArrayList<PlanItemListBean>();
	/**
	 * Used as the initial advice text, and again at send time when the field is left empty.
	 */
	String defaultReviewAdvice = "请遵医嘱按时来院复查。";
	String defaultRemindAdvice = "请遵医嘱按时来院。";
	/**
	 * 1 selects the review wording, images and REVIEW_REMIND mode; any other value selects the
	 * other-reminder variants.
	 */
	int planType = 1;
	/**
	 * Sent unchanged with the plan; a loaded template overwrites it with its own value.
	 */
	int combine = 1;
	/**
	 * Empty means a new plan; non-empty turns on template loading, the REVIEW_MODLE remind type
	 * and automatic date shifting.
	 */
	String templateCid = "";
	String templateName = "";
	// 是否自动调整时间（日历控件详情不断变化，故会自动调整其他的时间）
	boolean autoShiftEnabled = true;
	/**
	 * Set once a template loads and consumed by the next onWindowFocusChanged, which clears it
	 * whether or not the hint is shown.
	 */
	boolean needsRemindLayout = false;
	/**
	 * Start of the template's first item minus the load time; subtracting it moves that start to
	 * the moment of loading.
	 */
	long timeOffset;
	// 判断是否是患者详情页面过来的
	boolean isPatientInfoMode = false;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_workbench_review_circle_muti_send_news;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read after super.onCreate so the inherited context is set; the same cid is sent both as
		// doctor and as creator.
		doctorCid = CachedSession.getUserCid(context);
		Intent intent = this.getIntent();
		planType = intent.getIntExtra("INTENT_PLAN_TYPE", 1);
		templateCid = intent
				.getStringExtra("INTENT_TEMPLECT_CID");
		templateName = intent
				.getStringExtra("INTENT_TEMPLECT_NAME");
		isPatientInfoMode = intent.getBooleanExtra(
				"INTENT_PATIENT_USER_INFO", false);
		// Optional recipients chosen before this screen opened; when absent the list starts empty.
		List<WorkContacts> contacts = (List<WorkContacts>) intent
				.getSerializableExtra("INTENT_PATIENT_CONTENT_SET");
		if (contacts != null) {
			selectedContacts.addAll(contacts);
		}

		initPlanViews();
		// Drawn before any template loads so the add tag shows at once; the callback redraws once
		// template patients are appended.
		showContacts(selectedContacts);
		if (!StringUtil.isEmpty(templateCid)) {
			String title = templateName
					+ ((1 == planType) ? "复查提醒"
							: "提醒");
			setTitleText(title);
			// Kept invisible rather than gone until onWindowFocusChanged decides whether the hint
			// should appear.
			remindLayout.setVisibility(View.INVISIBLE);
			// The dialog is dismissed in each of the three callback paths.
			this.showProgressDialog();
			loadTemplateDetails();
		}

	}

	/**
	 * Applies the wording for the plan type; onCreate replaces the title afterwards when a
	 * template name is shown.
	 */
	private void initPlanViews() {
		if (1 == planType) {
			setTitleText("发起复查提醒");
			adviceEditText.setText(defaultReviewAdvice);
			noDetailsText.setText("暂无复查详情");
			detailsTitleText.setText("复查详情");
			chargeTitleText.setText("复查嘱咐");
			objectTitleText.setText("复查对象");
			addDetailsImage.setImageResource(R.drawable.v271_btn_xinzengfuchaxiangqing);
			remindImage.setImageResource(R.drawable.v271_help_fuchamuban);
		} else {
			setTitleText("发起其他提醒");
			adviceEditText.setText(defaultRemindAdvice);
			noDetailsText.setText("暂无提醒详情");
			detailsTitleText.setText("提醒详情");
			chargeTitleText.setText("嘱咐");
			objectTitleText.setText("提醒对象");
			addDetailsImage.setImageResource(R.drawable.v271_btn_xinzengtixingxiangqing);
			remindImage.setImageResource(R.drawable.v271_help_qitamuban);
		}
		// The activity is the listener for all three views, and onClick dispatches on the view id.
		sendButton.setOnClickListener(this);
		addDetailsImage.setOnClickListener(this);
		remindLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnSendReview:
			submitReview();
			break;
		case R.id.iv_add_review_details:
			Intent intent = new Intent(context,
					AddReviewDetailsActivity.class);
			intent.putExtra("INTENT_DOCTOR_CID", doctorCid);
			intent.putExtra("INTENT_PATIENT_CONTENT_SET",
					(Serializable) selectedContacts);
			intent.putExtra("INTENT_PLAN_TYPE", planType);
			intent.putExtra("INTENT_TEMPLECT_NAME",
					templateName);
			// When items exist, the end timestamp of the last one is passed, parsed from its
			// string.
			if (planItems.size() > 0) {
				intent.putExtra("INTENT_LAST_SELECT_TIME",
						Long.valueOf(planItems.get(planItems.size() - 1).getEndDatetime()));

			}
			// Request 768; the editor's answer is handled by the resultCode 769 branch in
			// onActivityResult.
			startActivityForResult(intent, 768);
			break;
		case R.id.rl_remind:
			// GONE hides the hint for good, because onWindowFocusChanged shows it only once.
			remindLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 加载模板详情
	 */
	private void loadTemplateDetails() {
		// An inner-class instance, so the callback can write this activity's lists and fields
		// directly.
		ResponseCallback callback = this.new ReviewRecordCallback();
		ReviewRecordLoader templateDetailsLoader = new ReviewRecordLoader(this,
				callback);
		TemplateDetailsReqBean body = new TemplateDetailsReqBean();
		TemplateDetailsReqBean.JsonDataBean data = body.new JsonDataBean();
		data.setDoctorCid(doctorCid);
		data.setTempletCid(templateCid);
		body.setJsonData(data);

		templateDetailsLoader.sendRequest(TAG8, body);
	}

	/**
	 * 发送复查提醒
	 */
	private void submitReview() {
		// Cids follow the order of selectedContacts; an empty list gives an empty array, though
		// the button stays disabled then.
		List<String> patientCids = new ArrayList<String>();
		for (WorkContacts contact : selectedContacts) {
			patientCids.add(contact.getCid());
		}

		String advice = adviceEditText.getText().toString();
		// A cleared advice field still sends the default sentence for the current plan type.
		if (StringUtil.isEmpty(advice)) {
			if (1 == planType) {
				advice = defaultReviewAdvice;
			} else {
				advice = defaultRemindAdvice;
			}
		}
		ReviewDetailsSendReqBean body = new ReviewDetailsSendReqBean();
		ReviewDetailsSendReqBean.JsonDataBean data = new ReviewDetailsSendReqBean.JsonDataBean();
		data.setPlanType(planType);
		data.setCombine(combine);
		data.setCreatorType(AppConstants.CREATOR_TYPE);
		data.setCreatorCid(CachedSession.getUserCid(context));
		data.setDoctorCid(doctorCid);
		data.setPatientCids(patientCids);
		data.setDocAdvise(advice);
		data.setTempletCid(templateCid);
		data.setTempletName(templateName);
		// The live planItems list is placed in the request, including any dates shifted by
		// template edits.
		data.setPlanItemList(planItems);
		body.setJsonData(data);

		if (sendCallback == null) {
			sendCallback = new ReviewPlanListener() {
				@Override
				public void onSendStart() {
					// 开始通知
					ReviewCircleMutiSendNewsActivity.this.showProgressDialog();
				}

				@Override
				public void onSendComplete(List<ReviewPlanItem> planItems) {
					ReviewCircleMutiSendNewsActivity.this.dismissProgressDialog();
				}
			};
		}

		ReviewPlanParams params = new ReviewPlanParams();
		ReviewPlanParams.RemindTypeEnum type;
		// Whether a template cid exists picks the remind type, matching the branch onCreate used
		// to load it.
		if (StringUtil.isEmpty(templateCid)) {
			type = ReviewPlanParams.RemindTypeEnum.REVIEW_NEW;
		} else {
			type = ReviewPlanParams.RemindTypeEnum.REVIEW_MODLE;
		}
		params
				.setRemindType(type);
		ReviewPlanParams.ReviewModeEnum reviewMode;
		if (1 == planType) {
			reviewMode = ReviewPlanParams.ReviewModeEnum.REVIEW_REMIND;
		} else {
			reviewMode = ReviewPlanParams.ReviewModeEnum.OTHER_REMIND;
		}
		params.setReviewMode(reviewMode);
		params.setTemplateName(templateName);
		// The sender runs the request and reports through sendCallback, so this method returns
		// before sending finishes.
		ReviewPlanSender.getInstance().sendReviewPlan(context, body, sendCallback, params);

	}

	private void updateSendButtonState() {
		// Called after every change to either list; both a recipient and a plan item are needed to
		// send.
		if (selectedContacts.size() > 0 && planItems.size() > 0) {
			sendButton.setEnabled(true);
			sendButton.setTextColor(this.getResources().getColor(
					R.color.white));
		} else {
			sendButton.setEnabled(false);
			sendButton.setTextColor(this.getResources().getColor(
					R.color.color_aab2bd));
		}
	}

	/**
	 * 接收模板详情的callback
	 */
	class ReviewRecordCallback extends ResponseCallback {

		/**
		 * Template patients are appended to selectedContacts, so recipients passed in the intent
		 * stay in the list.
		 */
		@Override
		public void onReviewRecordLoaded(ReviewRecordResBean successBean) {
			ReviewCircleMutiSendNewsActivity.this.dismissProgressDialog();
			ReviewRecordResBean.ResultJsonBean.DataBean data = successBean
					.getResultJson().getData();
			// add patients
			List<ReviewRecordResBean.ResultJsonBean.DataBean.PatientBean> patients = data
					.getPatient();
			for (ReviewRecordResBean.ResultJsonBean.DataBean.PatientBean patient : patients) {
				WorkContacts item = new WorkContacts();
				item.setCid(patient.getPatientCid());
				item.setUserName(patient.getPatientName());
				item.setPhoto(patient.getHeadUrl());
				selectedContacts.add(item);
			}

			// add plans
			List<ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean> planItems = data
					.getPlanItem();
			for (int i = 0; i < planItems.size(); i++) {
				ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean planItem = planItems
						.get(i);
				List<CheckoptionListBean> optionitems = new ArrayList<ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean>();

				List<com.melnovik.cimd.ui.workbench.beans.response.ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean.CheckoptionBean> options = planItem
						.getCheckoption();
				for (ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean.CheckoptionBean option : options) {
					ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean optionItem = new ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean();
					optionItem.setCheckEduCid(option.getEduCid());
					optionItem.setCheckEduUrl(option.getEduUrl());
					optionItem.setCheckEduName(option.getEduName());
					optionItem.setCheckOptionCid(option.getOptionCid());
					optionItem.setCheckOptionName(option.getOptionName());
					optionitems.add(optionItem);
				}

				PlanItemListBean planItemList = new PlanItemListBean();
				planItemList.setStartDatetime(String.valueOf(planItem
						.getStartDatetime()));
				planItemList.setEndDatetime(String.valueOf(planItem
						.getEndDatetime()));
				planItemList.setPeriodDays(planItem.getPeriodDays());
				planItemList.setRemindDetail(planItem.getRemindDetail());
				planItemList.setCheckoptionList(optionitems);
				
				// 模板传过来的时间是一个范围，故需要计算天数
				long planDay = (planItem.getEndDatetime() - planItem
						.getStartDatetime()) / (24 * 60 * 60 * 1000L);
				planItemList.setPlanDays(Integer.parseInt(String.valueOf(planDay)));

				ReviewCircleMutiSendNewsActivity.this.planItems
						.add(planItemList);
				// Only the first item sets the offset, so every item moves by the same amount and
				// the gaps between them stay.
				if(i == 0) {
					timeOffset = planItem
							.getStartDatetime() - System.currentTimeMillis();
				}
			}

			needsRemindLayout = true;
			combine = data.getCombine();
			
			// Subtracting the offset from every item moves the first start to about the load time
			// while keeping the gaps between items. This must run before showReviewDetails so the cards
			// show the shifted dates.
			shiftPlanDates(true, timeOffset);
			
			showContacts(selectedContacts);
			showReviewDetails();
			
			// Replaces the default advice set in initPlanViews with the template's own advice.
			adviceEditText.setText(data.getDocAdvise());

			// Needed here because both lists were filled without going through onActivityResult.
			updateSendButtonState();
		}

		/**
		 * Server-side failure and transport failure show the same warning after the dialog is
		 * closed.
		 */
		@Override
		public void onSysFail(int resultCode, String resultMsg) {
			ReviewCircleMutiSendNewsActivity.this.dismissProgressDialog();
			Alert.getInstance(ReviewCircleMutiSendNewsActivity.this.context)
					.showWarning(
							getString(R.string.network_error_operate_later),
							true);
		}

		@Override
		public void onFail(String errorMsg) {
			ReviewCircleMutiSendNewsActivity.this.dismissProgressDialog();

			Alert.getInstance(ReviewCircleMutiSendNewsActivity.this.context)
					.showWarning(
							getString(R.string.network_error_operate_later),
							true);
		}
	}

	// 平移计划时间；includeFirst为false时第一个计划不动
	private void shiftPlanDates(boolean includeFirst, long offset) {
		// Subtracts offset from both ends of each item, leaving the first item alone unless
		// includeFirst is true. An offset of 86400000 turns start "1000000000000" into
		// "999913600000", one day earlier; a negative offset moves items later.
		for (int i = 0; i < planItems.size(); i++) {
			PlanItemListBean plan = planItems.get(i);
			if (includeFirst || i != 0) {
				String diffStartDate = String.valueOf(Long.valueOf(plan
						.getStartDatetime()) - offset);
				plan.setStartDatetime(diffStartDate);
				String diffEndDate = String.valueOf(Long.valueOf(plan
						.getEndDatetime()) - offset);
				plan.setEndDatetime(diffEndDate);
			}
		}
	}

	private void replacePlanItem(int position,
			PlanItemListBean newPlanItem) {
		// The old dates are read before the item is replaced, because the comparison below needs
		// them.
		PlanItemListBean thePlanItem = planItems.get(position);
		String orgStartDate = thePlanItem.getStartDatetime();
		String orgEndDate = thePlanItem.getEndDatetime();
		String thisStartDate = newPlanItem.getStartDatetime();
		String thisEndDate = newPlanItem.getEndDatetime();

		planItems.set(position, newPlanItem);

		// Automatic shifting applies only to plans built from a template.
		if (!StringUtil.isEmpty(templateCid)) {
			// Nothing moves once shifting is disabled, or when the edit kept both dates.
			if (!autoShiftEnabled
					|| (orgStartDate.equals(thisStartDate) && orgEndDate
							.equals(thisEndDate)))
				return;
			if (position == 0) {
				// 修改第一个，其他的跟着动
				if (!orgEndDate.equals(thisEndDate)
						&& !orgStartDate.equals(thisStartDate)) {
					// Old start minus new start. Moving the first item 2 days later gives an
					// offset of minus 2 days, and subtracting that moves every other item 2 days
					// later too.
					long offset = Long.valueOf(orgStartDate)
							- Long.valueOf(thisStartDate);

					shiftPlanDates(false, offset);
				} else {
					// Changing only one end of the first item, or editing any later item, turns
					// shifting off for the rest of this screen.
					autoShiftEnabled = false;
				}
			} else {
				autoShiftEnabled = false;
			}
		}
	}

	public void showReviewDetails() {
		// The cards are rebuilt from planItems each time, which keeps card index and list index
		// the same for the click handler below.
		detailsLayout.removeAllViews();
		for (PlanItemListBean detail : planItems) {
			startCalendar.setTimeInMillis(Long.valueOf(detail
					.getStartDatetime()));
			endCalendar
					.setTimeInMillis(Long.valueOf(detail.getEndDatetime()));

			// 选择的项目
			StringBuffer projectName = new StringBuffer();
			List<CheckoptionListBean> project = detail.getCheckoptionList();
			for (int i = 0; i < project.size(); i++) {
				CheckoptionListBean item = project.get(i);
				projectName.append(item.getCheckOptionName() + "、");
			}
			String projectNameStr = "";
			// Drops the trailing separator; options A and B give "A、B、" and then "A、B", and no
			// options give an empty string that hides the row.
			if (projectName.length() > 1) {
				projectNameStr = projectName.substring(0,
						projectName.length() - 1);
			}

			View reviewPlanOwnView = this.getLayoutInflater().inflate(
					R.layout.item_review_details, null);

			TextView startYear = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_start_review_details_year);
			TextView startDay = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_start_review_details_day);
			TextView startWeek = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_start_review_details_week);
			TextView endYear = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_end_review_details_year);
			TextView endDay = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_end_review_details_day);
			TextView endWeek = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_end_review_details_week);
			TextView cycle = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_review_details_cycle);
			TextView remindCycle = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_review_details_remind_cycle);
			TextView remind = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_remind);
			TextView project2 = (TextView) reviewPlanOwnView
					.findViewById(R.id.tv_review_details_project);

			// Calendar.MONTH counts from zero, hence the +1 in the month text.
			startYear.setText(startCalendar.get(Calendar.YEAR) + "年");
			startDay.setText(startCalendar.get(Calendar.MONTH) + 1 + "月"
					+ startCalendar.get(Calendar.DAY_OF_MONTH) + "日");
			// Shortens the weekday label by swapping its prefix, for both the start and end cards.
			startWeek.setText(DateFormatUtils.getWeekOfDate(
					new Date(startCalendar.getTimeInMillis())).replace("星期",
					"周"));
			endYear.setText(endCalendar.get(Calendar.YEAR) + "年");
			endDay.setText(endCalendar.get(Calendar.MONTH) + 1
					+ "月" + endCalendar.get(Calendar.DAY_OF_MONTH) + "日");
			endWeek.setText(DateFormatUtils.getWeekOfDate(
					new Date(endCalendar.getTimeInMillis())).replace("星期", "周"));

			// Adds 1 so the count includes both the first and the last day.
			cycle.setText("共" + (detail.getPlanDays() + 1) + "天");

			remindCycle.setText("每" + detail.getPeriodDays() + "天提醒一次");

			// The remind and project rows collapse when they have nothing to show.
			remind.setVisibility((StringUtil.isEmpty(detail.getRemindDetail())) ? View.GONE
					: View.VISIBLE);
			remind.setText(detail.getRemindDetail());
			project2.setVisibility((StringUtil.isEmpty(projectNameStr)) ? View.GONE
					: View.VISIBLE);
			project2.setText(projectNameStr);

			reviewPlanOwnView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// The card's index in detailsLayout equals its index in planItems only because
					// showReviewDetails clears the layout and adds one card per item in list order.
					int position = ((ViewGroup) v.getParent()).indexOfChild(v);
					Intent intent = new Intent(context,
							AddReviewDetailsActivity.class);
					intent.putExtra("INTENT_DOCTOR_CID",
							doctorCid);
					intent
							.putExtra(
									"INTENT_REVIEW_DETAILS_POSITION",
									position);
					// Both the item and its position are sent, so the editor's reply can name
					// which item to replace or remove.
					intent.putExtra("INTENT_REVIEW_DETAILS",
							planItems.get(position));
					intent.putExtra("INTENT_PLAN_TYPE",
							planType);
					intent.putExtra("INTENT_TEMPLECT_NAME",
							templateName);
					startActivityForResult(intent, 768);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			detailsLayout.addView(reviewPlanOwnView);
		}

		// The placeholder text appears only when no cards were added.
		if (detailsLayout.getChildCount() > 0) {
			noDetailsText.setVisibility(View.GONE);
		} else {
			noDetailsText.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Rebuilds every tag. A delete icon removes its own tag view and the captured contact object
	 * from the field list, then refreshes the send button.
	 */
	private void showContacts(List<WorkContacts> selectedContacts) {
		contactsFlowLayout.removeAllViews();
		LayoutInflater inflater = this.getLayoutInflater();
		if (selectedContacts != null && selectedContacts.size() > 0) {

			for (final WorkContacts contact : selectedContacts) {

				int itemWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
				int itemHeight = dpToPx(context, 25);

				ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(
						itemWidth, itemHeight);
				param.setMargins(dpToPx(context, 10), dpToPx(
						context, 5), 0, 0);

				final RelativeLayout tagLayout = (RelativeLayout) inflater
						.inflate(R.layout.add_flowtab_item2, null);
				TextView tagText = (TextView) tagLayout
						.findViewById(R.id.tv_add_flowtab_item);
				ImageView delete = (ImageView) tagLayout
						.findViewById(R.id.iv_delete);
				
				tagText.setBackgroundResource(R.drawable.v1231_btn_xuanzhong3);
				tagText.setPadding(dpToPx(context, 15), 0, dpToPx(context, 15),
						0);
				tagText.setText(contact.getUserName());
				tagText.setTextColor(context.getResources().getColor(
						R.color.color_656D78));
				
				// In patient-detail mode the recipients are fixed, so delete icons are hidden.
				delete.setVisibility(isPatientInfoMode ? View.GONE : View.VISIBLE);

				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						contactsFlowLayout.removeView(tagLayout);
						ReviewCircleMutiSendNewsActivity.this.selectedContacts.remove(contact);
						updateSendButtonState();
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				contactsFlowLayout.addView(tagLayout, param);
			}
		}
		// The add tag comes after every patient tag and is left out in patient-detail mode.
		if (!isPatientInfoMode) {
			int itemWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
			int itemHeight = dpToPx(context, 25);

			ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(
					itemWidth, itemHeight);
			param.setMargins(dpToPx(context, 10), dpToPx(
					context, 5), 0, 0);

			RelativeLayout tagLayout = (RelativeLayout) inflater.inflate(
					R.layout.add_flowtab_item2, null);
			TextView tagText = (TextView) tagLayout
					.findViewById(R.id.tv_add_flowtab_item);
			tagText.setBackgroundResource(R.drawable.v271_btn_tianjiahuanzhe);
			tagText.setPadding(dpToPx(context, 15), 0, dpToPx(context, 15),
					0);

			tagText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(context,
							ReviewCheckPatientSelectActivity.class);
					intent.putExtra("fromReviewCheckSendPage", false);
					intent.putExtra("doctorCid", doctorCid);
					Bundle bundle = new Bundle();
					// The current selection is passed so the picker can mark patients already
					// chosen; its result comes back as request 257.
					bundle.putSerializable("selected",
							(Serializable) ReviewCircleMutiSendNewsActivity.this.selectedContacts);// 标注已选患者
					intent.putExtras(bundle);
					startActivityForResult(intent, 257);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			contactsFlowLayout.addView(tagLayout, param);
		}
	}

	/**
	 * Rounds to the nearest pixel; 25 dp at density 1.5 gives 37.5 + 0.5 = 38.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		int pxValue = (int) (dp * scale + 0.5f);
		return pxValue;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only after layout, when getTop and getHeight are valid, and only for templates with
		// more than one item.
		if (hasFocus && needsRemindLayout && planItems.size() > 1) {
			RelativeLayout.LayoutParams remindParams = ((RelativeLayout.LayoutParams) remindImage
					.getLayoutParams());
			// Lifts the hint image by its own height above the details block, then lowers it by 15
			// dp so it overlaps that block's top edge.
			remindParams.topMargin = abroadDetailsLayout.getTop()
					- remindImage.getHeight() + dpToPx(context, 15);
			remindImage.setLayoutParams(remindParams);
			remindLayout.setVisibility(View.VISIBLE);
		}
		// Cleared on every focus change, so later focus changes never show the hint again.
		needsRemindLayout = false;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the picker replaces the recipient list.
		if (257 == requestCode
				&& resultCode == RESULT_OK) {
			ArrayList<WorkContacts> selected = (ArrayList<WorkContacts>) data
					.getSerializableExtra("selected");

			// Clearing and refilling keeps the same list object that listeners and extras refer
			// to.
			selectedContacts.clear();
			selectedContacts.addAll(selected);

			showContacts(selected);
		} else if (769 == resultCode) {
			int position = data.getIntExtra(
					"INTENT_REVIEW_DETAILS_POSITION", -1);
			PlanItemListBean newPlanItem = (PlanItemListBean) data
					.getSerializableExtra("INTENT_REVIEW_DETAILS");
			// 1: 新增, 2: 修改, 3: 删除
			int delete = data.getIntExtra(
					"INTENT_REVIEW_DETAILS_DELETE_CHANFE", 1);
			// A new item is appended and turns off shifting; code 2 replaces the item at the
			// position, and code 3 removes it.
			if (position == -1
					&& delete == 1) {
				planItems.add(newPlanItem);
				autoShiftEnabled = false;
			} else if (delete == 2) {
				replacePlanItem(position, newPlanItem);
			} else if (delete == 3) {
				planItems.remove(position);
				autoShiftEnabled = false;
			}
			showReviewDetails();
		}
		
		// Runs for every result, including cancelled ones, so the button always matches the
		// current lists.
		updateSendButtonState();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it; onCreate is not run again, so
		// its extras are not read here.
		setIntent(intent);
	}
}
