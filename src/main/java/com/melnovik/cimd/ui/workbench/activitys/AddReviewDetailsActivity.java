/*
 * Shows a form for adding or editing one review or reminder plan entry: start date, repeat period
 * in days, duration in days, optional remind text and a set of checked check items. onCreate reads
 * the entry and its context from the launching Intent. initView sets titles and edit watchers by
 * plan type. initData either fills the form from a passed entry, or sets the start to the day
 * after the last selected time and requests check items. The watchers clamp day values, recompute
 * the end date and re-check whether Save is enabled. Save and delete both return result code 769
 * with a change kind, then finish.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants.ActionConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.adapters.ReviewCircleOptionAdapter;
import com.melnovik.cimd.ui.workbench.activitys.presenter.CheckItemRequester;
import com.melnovik.cimd.ui.workbench.activitys.callback.CheckItemResponseCallback;
import com.melnovik.cimd.ui.workbench.dialog.OptionSelectDialog;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCircleCheckItemNewsReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean.ResJson.PEduData;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean.Data;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean.OptionList;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 修改/添加复查／提醒详细
 * 
 */
@NBSInstrumented
public class AddReviewDetailsActivity extends BaseActivity implements ReviewCircleOptionAdapter.OnDataChangedListener {
    
    /**
     * Passed as the request tag when check items are requested.
     */
    private static final String TAG = AddReviewDetailsActivity.class.getSimpleName();

    @ViewInject(R.id.reviewContainerTv)
    TextView reviewContainerTv;

    @ViewInject(R.id.layoutTimeContainer)
    LinearLayout timeContainer;

    @ViewInject(R.id.planContentTimeTv)
    TextView planTimeTv;

    @ViewInject(R.id.planContentWeekTv)
    TextView planWeekTv;

    @ViewInject(R.id.tv_InputTimeContainer)
    TextView inputTimeTv;

    @ViewInject(R.id.et_repeat_time)
    EditText periodDaysEdit;

    @ViewInject(R.id.end_Time)
    EditText planDaysEdit;

    @ViewInject(R.id.viewLine_2)
    View dividerView;

    @ViewInject(R.id.icon_2)
    ImageView arrowIcon;

    @ViewInject(R.id.stop_time)
    LinearLayout stopTimeContainer;

    @ViewInject(R.id.end_time_days)
    TextView endDaysTv;

    @ViewInject(R.id.end_time_week)
    TextView endWeekTv;

    @ViewInject(R.id.btndelete)
    Button deleteBtn;

    @ViewInject(R.id.mgvReviewItem)
    MyGridView reviewGrid;

    @ViewInject(R.id.ll_remind_contents)
    LinearLayout remindContainer;

    @ViewInject(R.id.et_remind_contents)
    EditText remindContentEdit;

    /**
     * Shows optionList in the grid and calls onDataChanged through setCallback, which re-checks
     * the Save button.
     */
    ReviewCircleOptionAdapter adapter = null;// 复查项.

    TimePickerView timePicker = null;// 时间控件
    /**
     * Null until an edited entry is filled, updateDateViews picks a default, or the picker sets
     * it; Save stays disabled while it is null.
     */
    Date startDate = null;// 计划开始时间.
    /**
     * -1 means no earlier plan time was passed, so the default start becomes the day after
     * nowMillis instead.
     */
    long lastSelectTime = -1L;// 最后一个要复查/提醒计划的时间.
    /**
     * Captured once when the activity is constructed; every "today" comparison and the picker's
     * year range use this fixed instant, not the clock at the time of the call.
     */
    long nowMillis = System.currentTimeMillis();
    /**
     * Scratch calendar shared by updateDateViews and updateEndDate; each use sets its time before
     * adding days, so no state carries between calls.
     */
    public Calendar calendar = Calendar.getInstance();

    public String doctorCid = "";// 医生cid

    /**
     * Set only by updateEndDate when a duration is present, and written to the entry as its end
     * time on save.
     */
    long endTimeMillis;// 结束时间

    /**
     * Backing list of the grid; after an edited entry is filled it ends with one extra unchecked
     * item.
     */
    List<OptionList> optionList = new ArrayList<OptionList>();

    PatientEduReceiver receiver = null;// 患者教育接收者.

    List<WorkContacts> patientContacts = new ArrayList<WorkContacts>();

    PlanItemListBean planItem;// 详细数据

    /**
     * -1 marks a new entry; saveAndReturn sends change kind 1 for -1 and 2 otherwise.
     */
    int position = -1;// 点中详细的位置

    /**
     * Strings written back by PeriodTextWatcher and PlanDaysTextWatcher when they clamp; the upper
     * checks there compare against the literals 365 and 3000.
     */
    String maxPeriodDays = "365";// 最大复查提醒周期
    String minPeriodDays = "1";// 最小复查提醒周期
    String maxPlanDays = "3000";// 最大持续时间
    String minPlanDays = "1";// 最小持续时间

    /**
     * 1 selects the review wording and hides the remind text field; any other value selects the
     * reminder wording.
     */
    int planType = 1;// 计划类型.

    /**
     * Rebuilt for each checked item in saveAndReturn, so after a save it holds only the last one
     * built.
     */
    CheckoptionListBean checkOption;
    String templateName = "";// 模版名称

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_review_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        doctorCid = intent.getStringExtra("INTENT_DOCTOR_CID");
        patientContacts = (List<WorkContacts>) intent.getSerializableExtra("INTENT_PATIENT_CONTENT_SET");
        // -1 is the default when the extra is absent, matching the "no earlier time" check in
        // updateDateViews.
        lastSelectTime = intent.getLongExtra("INTENT_LAST_SELECT_TIME", -1L);
        // -1 when absent, which marks a new entry.
        position = intent.getIntExtra("INTENT_REVIEW_DETAILS_POSITION", -1);
        planItem = (PlanItemListBean) intent.getSerializableExtra("INTENT_REVIEW_DETAILS");
        planType = intent.getIntExtra("INTENT_PLAN_TYPE", 1);
        templateName = intent.getStringExtra("INTENT_TEMPLECT_NAME");
        // initView must run first: it attaches the text watchers, so the setText calls made while
        // initData fills an edited entry already clamp values, update the end date and refresh
        // Save.
        initView();
        initData();
    }

    private void initView() {
        // Plan type 1 means review; every other value takes the reminder branch.
        if (1 == planType) {
            setTitleText("添加复查详情");
            reviewContainerTv.setText("复查项目");
            remindContainer.setVisibility(View.GONE);
        } else {
            setTitleText("添加提醒详情");
            reviewContainerTv.setText("检查项目");
            remindContainer.setVisibility(View.VISIBLE);
        }
        // A template name, when present, replaces the title set just above.
        if (!StringUtil.isEmpty(templateName)) {
            setTitleText(templateName + (1 == planType ? "复查详情" : "详情"));
        }
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        // Save starts disabled; refreshSaveButton enables it once a start date and both day fields
        // are present.
        rightButton.setEnabled(false);
        timeContainer.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        planDaysEdit.addTextChangedListener(new PlanDaysTextWatcher());
        periodDaysEdit.addTextChangedListener(new PeriodTextWatcher());
        remindContentEdit.addTextChangedListener(new RemindTextWatcher());
    }

    private void initData() {
        // Registered here and unregistered in onDestroy; it copies a chosen education item onto
        // one row of optionList.
        receiver = new PatientEduReceiver();// 创建复查事件接受者.
        IntentFilter filter = new IntentFilter(ActionConstants.PATIENT_EDU_SELECTED_ACTION);
        registerReceiver(receiver, filter);

        adapter = new ReviewCircleOptionAdapter(optionList, this, "");// 复查适配器.
        reviewGrid.setAdapter(adapter);
        adapter.setCallback(this);
        // A passed entry means edit mode, which shows Delete and skips the check item request.
        if (planItem != null) {
            deleteBtn.setVisibility(View.VISIBLE);
            fillReviewDetails();// 填充复查详细数据.
        } else {
            deleteBtn.setVisibility(View.GONE);
            // Passing a null selected date makes updateDateViews pick and store the default start
            // date.
            updateDateViews(new Date(nowMillis), startDate);
            // Dismissed by every method of CheckItemCallback.
            showProgressDialog();
            requestCheckItems();// 创建状态才去请求检查项目.
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base handler runs before the switch on this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutTimeContainer:// 选择时间.
                hideKeyboard();
                showTimePicker();
                break;
            case R.id.btndelete:// 删除详细复查提醒项目.
                showDeleteDialog();
                break;
            case R.id.right_btn:// 保存复查提醒计划详细.
                hideKeyboard();
                saveAndReturn();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 填充复查详细.
     */
    private void fillReviewDetails() {
        // Each setText fires the watchers added in initView, so the period is clamped and, for the
        // duration, updateEndDate runs while startDate still holds its previous value.
        periodDaysEdit.setText(String.valueOf(planItem.getPeriodDays()));
        planDaysEdit.setText(String.valueOf(planItem.getPlanDays()));
        remindContentEdit.setText(planItem.getRemindDetail());
        // The start time is stored as a string of epoch milliseconds; Long.valueOf throws
        // NumberFormatException if it is not numeric.
        startDate = new Date(Long.valueOf(planItem.getStartDatetime()));
        updateDateViews(new Date(nowMillis), startDate);
        // Recomputes the end date from the restored start, because the watcher run caused by the
        // duration setText above used the earlier start.
        updateEndDate(String.valueOf(planItem.getPlanDays()));
        optionList.clear();
        // Every saved option becomes a checked row, copying its option and education ids, names
        // and URL.
        for (CheckoptionListBean bean : planItem.getCheckoptionList()) {
            OptionList list = new OptionList();
            list.setCheckEduCid(bean.getCheckEduCid());
            list.setCheckEduName(bean.getCheckEduName());
            list.setCheckEduUrl(bean.getCheckEduUrl());
            list.setCheckOptionCid(bean.getCheckOptionCid());
            list.setCheckOptionName(bean.getCheckOptionName());
            list.setCheck(true);
            optionList.add(list);
        }
        // One unchecked row with no ids is appended last; onActivityResult inserts new rows before
        // it, and saveAndReturn skips it because only checked rows are saved.
        OptionList list = new OptionList();
        list.setCheck(false);
        optionList.add(optionList.size(), list);
        adapter.notifyDataSetChanged();
        refreshSaveButton();
    }

    /**
     * 
     * 请求检查项目
     * 
     */
    private void requestCheckItems() {
        List<String> list = new ArrayList<String>();
        // Collects the cid of each patient contact for the request.
        for (WorkContacts contacts : patientContacts) {
            list.add(contacts.getCid());
        }
        CheckItemRequester requester = new CheckItemRequester(AddReviewDetailsActivity.this, new CheckItemCallback());
        ReviewCircleCheckItemNewsReqBean newsReqBean = new ReviewCircleCheckItemNewsReqBean(AddReviewDetailsActivity.this);
        ReviewCircleCheckItemNewsReqBean.JsonData json = newsReqBean.new JsonData();
        json.setDocCid(doctorCid);
        json.setPatientCid(list);
        // Sickness kind and stage are sent as empty strings.
        json.setSicknessKindCid("");
        json.setStageCid("");
        newsReqBean.setJsonData(json);
        requester.request(TAG, newsReqBean);
    }

    /**
     * 
     * 显示删除对话框
     * 
     */
    private void showDeleteDialog() {
        DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {

            @Override
            public String getMessage() {
                return "确定删除此条详情？";
            }

            @Override
            public String getConfirmText() {
                return "删除";
            }

            @Override
            public String getCancelText() {
                return "取消";
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(AddReviewDetailsActivity.this.context, ReviewCircleMutiSendNewsActivity.class);
                intent.putExtra("INTENT_REVIEW_DETAILS_POSITION", position);
                intent.putExtra("INTENT_REVIEW_DETAILS_DELETE_CHANFE", 3);
                setResult(769, intent);
                finish();
            }

        });
    }

    /**
     * 
     * 保存数据
     * 
     */
    private void saveAndReturn() {
        // A new entry object is made only when adding; when editing, the passed object is updated
        // in place and sent back.
        if (planItem == null) {
            planItem = new PlanItemListBean();
        }
        // Save is enabled only while startDate is set, so this relies on refreshSaveButton having
        // gated the button.
        planItem.setStartDatetime("" + startDate.getTime());
        planItem.setEndDatetime("" + endTimeMillis);
        // Both day fields are non-empty whenever Save is enabled, and the watchers keep them
        // within 1 to 365 and 1 to 3000.
        planItem.setPeriodDays(Integer.valueOf(periodDaysEdit.getText().toString()));
        planItem.setPlanDays(Integer.valueOf(planDaysEdit.getText().toString()));
        planItem.setRemindDetail(remindContentEdit.getText().toString().trim());
        List<CheckoptionListBean> list = new ArrayList<CheckoptionListBean>();
        OptionList optionList;
        // Only checked rows are copied, so unchecked rows and the trailing empty row are dropped.
        for (int i = 0; i < this.optionList.size(); i++) {
            optionList = this.optionList.get(i);
            if (optionList.isCheck()) {
                checkOption = new CheckoptionListBean();
                checkOption.setCheckEduCid(optionList.getCheckEduCid());
                checkOption.setCheckEduName(optionList.getCheckEduName());
                checkOption.setCheckEduUrl(optionList.getCheckEduUrl());
                checkOption.setCheckOptionCid(optionList.getCheckOptionCid());
                checkOption.setCheckOptionName(optionList.getCheckOptionName());
                list.add(checkOption);
            }
        }
        planItem.setCheckoptionList(list);
        Intent intent = new Intent(context, ReviewCircleMutiSendNewsActivity.class);
        intent.putExtra("INTENT_REVIEW_DETAILS", planItem);
        intent.putExtra("INTENT_REVIEW_DETAILS_POSITION", position);
        // Change kind 1 means added and 2 means edited; with position 4 the kind is 2, and a new
        // entry (-1) gives 1.
        intent.putExtra("INTENT_REVIEW_DETAILS_DELETE_CHANFE", position == -1 ? 1 : 2);
        setResult(769, intent);
        finish();
    }

    /**
     * 
     * 隐藏软件盘
     * 
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = AddReviewDetailsActivity.this.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (currentFocus != null) {
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 
     * 显示时间控件
     * 
     */
    private void showTimePicker() {
        // Built once and reused; the year range is three years either side of the year of
        // nowMillis, so year Y allows Y-3 through Y+3.
        if (timePicker == null) {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(nowMillis);
            timePicker = new TimePickerView(this, Type.YEAR_MONTH_DAY);
            timePicker.setCyclic(false);
            timePicker.setTitle(getString(R.string.review_toast_choose_time_string));
            timePicker.setCancelable(true);
            timePicker.setRange(instance.get(Calendar.YEAR) - 3, instance.get(Calendar.YEAR) + 3);
            timePicker.setOnTimeSelectListener(new TimeSelectListener());
        }
        // Each opening preselects the current start date.
        timePicker.setTime(startDate);
        timePicker.show();
    }

    /**
     * 
     * 更新界面时间控制.
     * 
     * @param now
     * @param selectedDate
     */
    public void updateDateViews(Date now, Date selectedDate) {
        // With no selected date, the default is one day after lastSelectTime, or one day after
        // nowMillis when it is -1; the result is also stored as startDate. A last time on the 2nd
        // of a month gives the 3rd.
        if (selectedDate == null) {
            if (-1 != lastSelectTime) {
                calendar.setTimeInMillis(lastSelectTime);
            } else {
                calendar.setTimeInMillis(nowMillis);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            selectedDate = calendar.getTime();
            startDate = selectedDate;
        }
        // The weekday label is shortened by replacing "星期" with "周".
        planWeekTv.setText(DateFormatUtils.getWeekOfDate(selectedDate).replace("星期", "周"));
        planTimeTv.setText(DateFormatUtils.dateToString(selectedDate, "yyyy-MM-dd"));
        try {
            // A non-negative gap shows "N天后" and a negative one shows its absolute value with
            // "天前"; a gap of -2 shows "2天前".
            int days = DateFormatUtils.daysBetween(now, selectedDate);
            if (days >= 0) {
                inputTimeTv.setText("" + Math.abs(days) + "天后");
            } else {
                inputTimeTv.setText("" + Math.abs(days) + "天前");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * 更新结束时间.
     * 
     */
    public void updateEndDate(String str) {
        // An empty duration hides the whole end date row; TimeSelectListener checks the divider's
        // visibility to know whether an end date is showing.
        if (StringUtil.isEmpty(str)) {
            dividerView.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            stopTimeContainer.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            arrowIcon.setVisibility(View.VISIBLE);
            stopTimeContainer.setVisibility(View.VISIBLE);
            // The end date counts from startDate, or from nowMillis when no start is set yet.
            if (startDate == null) {
                calendar.setTimeInMillis(nowMillis);
            } else {
                calendar.setTimeInMillis(startDate.getTime());
            }
            // End is start plus the duration in calendar days; a start on the 1st with duration 10
            // ends on the 11th.
            calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(str));
            endTimeMillis = calendar.getTimeInMillis();
            Date date = new Date(endTimeMillis);
            endWeekTv.setText(DateFormatUtils.getWeekOfDate(date).replace("星期", "周"));
            endDaysTv.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
        }
    }

    @Override
    public void onDataChanged() {
        refreshSaveButton();
    }

    /**
     * 
     * 刷新保存标题
     * 
     */
    private void refreshSaveButton() {
        // Save needs a start date, a period and a duration; the remind text does not affect it,
        // even though its watcher calls this method.
        if (null != startDate && !StringUtil.isEmpty(periodDaysEdit.getText().toString()) && !StringUtil.isEmpty(planDaysEdit.getText().toString())) {
            rightButton.setEnabled(true);
        } else {
            rightButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 256/512 request and result pair carries a check item model.
        if (requestCode == 256 && resultCode == 512) {// 自定义复查项目返回
            OptionModel model = (OptionModel) data.getSerializableExtra("checkItemModel");
            boolean isEdit = false;
            for (OptionList tempList : optionList) {
                // A row matches only on an equal, non-empty option cid; it is checked and its
                // education fields are overwritten, while its name stays as it was.
                if (TextUtils.equals(tempList.getCheckOptionCid(), model.getCheckOptionCid()) && !TextUtils.isEmpty(model.getCheckOptionCid())) {// 如果模板中有相同的检查项目，就选中这个项目.
                    tempList.setCheck(true);
                    tempList.setCheckEduCid(model.getCheckEduCid());
                    tempList.setCheckEduName(model.getCheckEduName());
                    tempList.setCheckEduUrl(model.getCheckEduUrl());
                    isEdit = true;
                    break;
                }
            }
            // With no match, the model is added as a new checked row with an empty option cid.
            if (!isEdit) {
                OptionList list = new OptionList();
                list.setCheckEduCid(model.getCheckEduCid());
                list.setCheckEduName(model.getCheckEduName());
                list.setCheckOptionName(model.getCheckOptionName());
                list.setCheckOptionCid(model.getCheckOptionCid());
                list.setCheckEduUrl(model.getCheckEduUrl());
                list.setCheck(true);
                list.setOptionCid("");
                // Inserts before the last row when there are two or more rows; a size of 3 gives
                // index 2. With 0 or 1 rows it inserts at index 0, so a single existing row stays
                // last.
                optionList.add(optionList.size() > 1 ? optionList.size() - 1 : 0, list);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs for every result, not only the custom check item one.
        refreshSaveButton();
    }

    @Override
    protected void onDestroy() {
        // The receiver is null if initData never ran, so unregistering is skipped.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * 复查的事件选择后的接收广播
     */
    class PatientEduReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The position extra is an index into optionList; a missing extra gives -1 and is
            // ignored, as is any index past the end.
            if (ActionConstants.PATIENT_EDU_SELECTED_ACTION.equals(action)) {
                PEduData pEduData = (PEduData) intent.getSerializableExtra("patientEduData");
                int position = intent.getIntExtra("position", -1);
                if (pEduData != null && position >= 0) {
                    if (optionList != null && optionList.size() > position) {
                        // Only the education fields change; the row's checked state is left as it
                        // was.
                        optionList.get(position).setCheckEduCid(pEduData.getPatientEduCid());
                        optionList.get(position).setCheckEduName(pEduData.getPatientEduTitle());
                        optionList.get(position).setCheckEduUrl(pEduData.getPatientEduUrl());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 
     * 提醒内容输入框.
     * 
     */
    class RemindTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSaveButton();
        }
    }

    /**
     * 
     * 复查周期输入控制
     * 
     */
    class PeriodTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            // An empty field is not clamped; refreshSaveButton then disables Save.
            if (!StringUtil.isEmpty(value)) {
                int days = Integer.valueOf(value);
                // 0 becomes "1" and anything above 365 becomes "365"; typing 400 shows 365. The
                // setText fires this watcher again with an in-range value, so it stops there, and
                // the cursor is moved to the end.
                if (days == 0) {
                    periodDaysEdit.setText(minPeriodDays);
                    periodDaysEdit.setSelection(minPeriodDays.length());
                } else if (days > 365) {
                    periodDaysEdit.setText(maxPeriodDays);
                    periodDaysEdit.setSelection(maxPeriodDays.length());
                }
            }
            refreshSaveButton();
        }
    }

    /**
     * 
     * 持续时间输入控制
     * 
     */
    class PlanDaysTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String planDays = s.toString();
            String value = planDays;
            // Same clamping as the period field, to 1 through 3000.
            if (!StringUtil.isEmpty(value)) {
                int days = Integer.valueOf(value);
                if (days == 0) {
                    planDaysEdit.setText(minPlanDays);
                    planDaysEdit.setSelection(minPlanDays.length());
                    // value is replaced as well, so updateEndDate below uses the clamped number; a
                    // typed 5000 gives an end date 3000 days after the start.
                    value = minPlanDays;
                } else if (days > 3000) {
                    planDaysEdit.setText(maxPlanDays);
                    planDaysEdit.setSelection(maxPlanDays.length());
                    value = maxPlanDays;
                }
            }
            // An empty value reaches updateEndDate and hides the end date row.
            updateEndDate(value);
            refreshSaveButton();
        }

    }

    /**
     * 
     * 时间选择
     * 
     */
    class TimeSelectListener implements TimePickerView.OnTimeSelectListener {

        @Override
        public void onTimeSelect(Date date) {
            // The picked date becomes the new start, and the relative-day label is recomputed
            // against nowMillis.
            startDate = date;
            updateDateViews(new Date(nowMillis), startDate);
            // The end date is recomputed only while the end date row is shown, which means the
            // duration field is non-empty.
            if (dividerView.getVisibility() == View.VISIBLE) {// 更新结束时间.
                updateEndDate(planDaysEdit.getText().toString());
            }
            refreshSaveButton();
        }

    }

    /**
     * 
     * 请求检查项目回调
     * 
     */
    class CheckItemCallback extends CheckItemResponseCallback {

        @Override
        public void onSuccess(Data obj) {
            // Each callback path dismisses the progress dialog shown before the request.
            dismissProgressDialog();
            obj.getOptionList();// 获取非模板检查项目.
            List<OptionModel> modelList = obj.getOptionModelList();
            // The option selection dialog opens only when the response holds at least one option
            // model.
            if (modelList != null && modelList.size() > 0) {
                OptionSelectDialog optionDialog = new OptionSelectDialog(context);
                optionDialog.showOptions("", modelList);
            }
        }

        @Override
        public void onFail(String rsp) {
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int errcode, String errmsg) {
            dismissProgressDialog();
        }

        @Override
        public void onComplete() {
            dismissProgressDialog();
        }

    }
}
