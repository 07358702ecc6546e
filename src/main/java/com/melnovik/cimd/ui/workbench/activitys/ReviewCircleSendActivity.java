/*
 * Builds and submits a follow-up check plan for one patient, either as a new plan (no "checkId"
 * extra) or as an edit of an existing one. loadData picks the request, and the ReviewSendCallback
 * handlers fill the shared checkItems list and set startMillis, selectedDate and serverTime. The
 * day-count field and the date picker drive each other through dayTextWatcher and
 * DateSelectListener, and updateSendEnabled keeps the send button in step with the field and the
 * checked options. sendReview turns the adapter rows into a request, and a successful save or
 * delete is broadcast back before the screen closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewCallbacks;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ReviewPresenter;
import com.melnovik.cimd.ui.workbench.adapters.ReviewCircleOptionAdapter;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCircleCheckItemReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCircleSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCommentListReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDeleteReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleSendBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCommentListBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDeleteBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDetailListBean;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;
import com.melnovik.cimd.ui.workbench.dao.OptionModelDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.melnovik.common.util.view.time.TimePickerView2;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the adapter's OnDataChangedListener so that toggling an option in the grid re-runs
 * updateSendEnabled through onDataChanged.
 */
public class ReviewCircleSendActivity extends BaseActivity implements ReviewCircleOptionAdapter.OnDataChangedListener {

    private static final String logTag = ReviewCircleSendActivity.class.getSimpleName();

    @ViewInject(R.id.layoutTimeContainer)
    LinearLayout timeContainer;

    @ViewInject(R.id.planContentTimeTv)
    TextView dateTv;

    @ViewInject(R.id.planContentWeekTv)
    TextView weekTv;

    @ViewInject(R.id.inputTimeEt)
    EditText dayInput;

    @ViewInject(R.id.doctorHortationContentEt)
    EditText adviceEt;

    @ViewInject(R.id.timeDifferenceTv)
    TextView timeDiffTv;

    @ViewInject(R.id.mgvReviewItem)
    MyGridView itemGrid;

    @ViewInject(R.id.btnSendReview)
    Button sendButton;

    @ViewInject(R.id.reviewTipTv)
    TextView tipTv;

    /**
     * Built lazily on the first showDatePicker call; its date range is fixed at that moment from
     * serverTime and is not rebuilt afterwards.
     */
    TimePickerView2 timePicker = null;

    /**
     * 启动毫秒时间
     */
    long startMillis = System.currentTimeMillis();

    int offsetDays = 0;

    /**
     * Wraps the same list object as checkItems, so code changes checkItems directly and then calls
     * notifyDataSetChanged.
     */
    ReviewCircleOptionAdapter optionAdapter = null;

    /**
     * Null until a load callback or the picker assigns it. dayTextWatcher changes this object in
     * place with setTime, so it must be non-null before the day field receives text.
     */
    Date selectedDate = null;

    ReviewPresenter requestSender = null;

    /**
     * Once applyOptions runs, the last element is an empty placeholder row; the loops here stop
     * one short of the end to skip it.
     */
    List<ReviewCircleCheckItemBean.OptionList> checkItems = null;

    ReviewDetailListBean.Datum detailData = null;

    /**
     * 复查单Id
     */
    private String checkId = null;

    /**
     * 接收教育计划选择的广播
     */
    PatientEduReceiver eduReceiver = null;

    boolean pendingFlag = false;

    /**
     * 选择的复查项
     */
    private String selectedOptionNames = "";

    /**
     * Read from the launching intent in loadData and dereferenced there and in sendReview and
     * applyOptions.
     */
    PatientInfo patientInfo = null;

    /**
     * Server "current date" taken from whichever load callback answers; showDatePicker uses it as
     * the earliest selectable day.
     */
    long serverTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles an option picked on another screen (request 256, result 512). A row whose
        // non-empty checkOptionCid matches is re-checked and gets the returned education fields;
        // otherwise a new checked row is inserted.
        if (requestCode == 256 && resultCode == 512) {
            OptionModel checkItemModel = (OptionModel) data.getSerializableExtra("checkItemModel");
            boolean existed = false;
            for (ReviewCircleCheckItemBean.OptionList temp : checkItems) {
                if (TextUtils.equals(temp.getCheckOptionCid(), checkItemModel.getCheckOptionCid()) && !TextUtils.isEmpty(checkItemModel.getCheckOptionCid())) {
                    existed = true;
                    temp.setCheck(true);
                    temp.setCheckEduCid(checkItemModel.getCheckEduCid());
                    temp.setCheckEduName(checkItemModel.getCheckEduName());
                    temp.setCheckEduUrl(checkItemModel.getCheckEduUrl());
                    break;
                }
            }

            if (!existed) {
                ReviewCircleCheckItemBean.OptionList temp = new ReviewCircleCheckItemBean.OptionList();
                temp.setCheckEduCid(checkItemModel.getCheckEduCid());
                temp.setCheckEduName(checkItemModel.getCheckEduName());
                temp.setCheckOptionName(checkItemModel.getCheckOptionName());
                temp.setCheckOptionCid(checkItemModel.getCheckOptionCid());
                temp.setCheckEduUrl(checkItemModel.getCheckEduUrl());
                temp.setCheck(true);
                temp.setOptionCid("");
                // Inserts in front of the trailing placeholder. For example, three options plus
                // the placeholder (size 4) gives index 3; a list of size 0 or 1 inserts at index
                // 0.
                int size = checkItems.size() > 1 ? checkItems.size() - 1 : 0;
                checkItems.add(size, temp);
            }
            optionAdapter.notifyDataSetChanged();
            // A newly checked row can make the form sendable, so the button state is recomputed
            // from the current day count.
            updateSendEnabled(dayInput.getText());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.review_build_new_title_string);
        // The receiver is registered before any data loads and is unregistered in onDestroy.
        eduReceiver = new PatientEduReceiver();
        IntentFilter filter = new IntentFilter("com.melnovik.cimd.UPDATEPATIENTEDUACTION");
        registerReceiver(eduReceiver, filter);
        // The presenter must exist before loadData, which sends its first request through it.
        requestSender = new ReviewPresenter(this, new ReviewSendCallback());
        bindListeners();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timer; onPause ends it under the same page name.
        StatService.onPageStart(ReviewCircleSendActivity.this, "发起复查");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(ReviewCircleSendActivity.this, "发起复查");
    }

    /**
     * Chooses the mode from the "checkId" extra. With no id it requests the default check items
     * for this doctor, patient, sickness and stage. With an id it requests the saved record and
     * switches the screen to edit mode: tip shown, button relabelled to save, and a delete action
     * on the right.
     */
    private void loadData() {
        checkItems = new ArrayList<>();
        patientInfo = (PatientInfo) getIntent().getSerializableExtra("patientInfo");
        checkId = getIntent().getStringExtra("checkId");

        // The adapter gets the sickness id and the shared checkItems list, which is still empty
        // here and is filled later by applyOptions.
        optionAdapter = new ReviewCircleOptionAdapter(checkItems, this, patientInfo.getSicknessCid());
        itemGrid.setAdapter(optionAdapter);
        optionAdapter.setCallback(this);
        // The loading view stays up until a callback in ReviewSendCallback hides it.
        showLoading();

        if (TextUtils.isEmpty(checkId)) {
            ReviewCircleCheckItemReqBean reqBean = new ReviewCircleCheckItemReqBean(this);
            ReviewCircleCheckItemReqBean.JsonData jsonData = reqBean.new JsonData();
            jsonData.setDocCid(CachedSession.getUserCid(this));
            jsonData.setPatientCid(patientInfo.getPatientCid());
            jsonData.setSicknessKindCid(patientInfo.getSicknessCid());
            jsonData.setStageCid(patientInfo.getStageCid());
            reqBean.setJsonData(jsonData);
            requestSender.requestCircleCheckItems(logTag, reqBean);
            tipTv.setVisibility(View.GONE);
        } else {
            ReviewCommentListReqBean reqBean = new ReviewCommentListReqBean(mContext);
            ReviewCommentListReqBean.JsonData jsonData = reqBean.new JsonData();
            jsonData.setCheckCid(checkId);
            reqBean.setJsonData(jsonData);
            requestSender.requestCommentList(logTag, reqBean);
            tipTv.setVisibility(View.VISIBLE);
            sendButton.setText(getString(R.string.review_save_btn_string));
            setRightBtnText(R.string.review_delete_string);
            setRightBtnVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRightBtnClick() {
        ReviewDeleteReqBean reqBean = new ReviewDeleteReqBean(mContext);
        ReviewDeleteReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setCheckCid(checkId);
        reqBean.setJsonData(jsonData);
        showProgressDialog();
        requestSender.requestDelete(logTag, reqBean);
    }

    private void bindListeners() {
        sendButton.setOnClickListener(this);
        timeContainer.setOnClickListener(this);
        dayInput.addTextChangedListener(dayTextWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_review_circle_send;
    }

    /**
     * Closes the soft keyboard so that it does not cover the date picker, which opens right after.
     */
    private void hideKeyboard() {
        // 隐藏手机键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutTimeContainer:
                hideKeyboard();
                showDatePicker();
                break;
            case R.id.btnSendReview:
                sendReview();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The selectable range runs from serverTime to 999 days later. The picker opens on
     * selectedDate when it is set, otherwise on startMillis.
     */
    private void showDatePicker() {
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.setTimeInMillis(serverTime);
            endDate.setTimeInMillis(startDate.getTimeInMillis());
            endDate.add(Calendar.DAY_OF_MONTH, 999);
            timePicker = new TimePickerView2(this, Type.YEAR_MONTH_DAY, startDate, endDate);
            timePicker.setCyclic(false);
            timePicker.setTitle(getString(R.string.review_toast_choose_time_string));
            timePicker.setCancelable(true);
            timePicker.setRange(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR));
            timePicker.setOnTimeSelectListener(new DateSelectListener());
        }
        if (selectedDate != null) {
            timePicker.setTime(selectedDate);
        } else {
            timePicker.setTime(new Date(startMillis));
        }
        timePicker.show();

    }

    /**
     * 发送复查单时方法
     */
    private void sendReview() {
        List<ReviewCircleSendReqBean.CheckDatum> checkInfos = new ArrayList<>();
        // Only rows before the last adapter position are sent, which leaves out the placeholder
        // row.
        for (int i = 0, len = optionAdapter.getCount() - 1; i < len; i++) {
            ReviewCircleSendReqBean.CheckDatum checkDatum = new ReviewCircleSendReqBean().new CheckDatum();
            checkDatum.setCheckEduCid(optionAdapter.getOption(i).getCheckEduCid());
            checkDatum.setCheckEduName(optionAdapter.getOption(i).getCheckEduName());
            checkDatum.setCheckEduUrl(optionAdapter.getOption(i).getCheckEduUrl());
            // The check flag is sent inverted: a checked row becomes "0" and an unchecked row
            // becomes "1".
            checkDatum.setIsChecked(optionAdapter.getOption(i).isCheck() ? "0" : "1");
            checkDatum.setOptionCid(optionAdapter.getOption(i).getOptionCid());
            checkDatum.setCheckOptionCid(optionAdapter.getOption(i).getCheckOptionCid());
            checkDatum.setCheckOptionName(optionAdapter.getOption(i).getCheckOptionName());
            checkInfos.add(checkDatum);
        }

        // Names of the checked rows are joined with "/" (checked "A" and "B" give "A/B"). The
        // result is kept for the success broadcast.
        List<String> optionNames = new ArrayList<>();
        for (int j = 0, length = optionAdapter.getCount() - 1; j < length; j++) {
            if (optionAdapter.getOption(j).isCheck()) {
                optionNames.add(optionAdapter.getOption(j).getCheckOptionName());
            }
        }
        selectedOptionNames = TextUtils.join("/", optionNames);

        showProgressDialog();

        // Office, title and hospital come from the locally stored profile; an empty UserInfo
        // stands in when none is found so that the getters below can still be called.
        UserInfoDao userInfoDao = new UserInfoDao(this);
        UserInfo userInfo = userInfoDao.findUserInfoByCid(CachedSession.getUserCid(mContext));
        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        ReviewCircleSendReqBean sendBean = new ReviewCircleSendReqBean(this);
        ReviewCircleSendReqBean.JsonData jsonData = sendBean.new JsonData();
        jsonData.setCheckData(checkInfos);
        // selectedDate carries a time of day as well as a date, so the full timestamp is sent.
        jsonData.setCheckSetDatetime(DateFormatUtils.dateToString(selectedDate, "yyyy-MM-dd HH:mm:ss"));
        jsonData.setDocAdvise(adviceEt.getText().toString());
        jsonData.setDocCid(CachedSession.getUserCid(this));
        jsonData.setDocName(CachedSession.getNickname(this));
        jsonData.setPatientCid(patientInfo.getPatientCid());
        jsonData.setPatientName(patientInfo.getPatientName());
        jsonData.setSicknessKindCid(patientInfo.getSicknessCid());
        jsonData.setSicknessKindName(patientInfo.getSicknessName());
        jsonData.setOfficeName(userInfo.getOffice());
        jsonData.setJobTitleName(userInfo.getLevel());
        jsonData.setHospitalName(userInfo.getHospital());
        // The raw text of the day-count field is sent as the interval.
        jsonData.setWeek(dayInput.getText().toString());
        // Null for a new plan and the existing id in edit mode, so the same request either creates
        // or updates.
        jsonData.setCheckCid(checkId);
        sendBean.setJsonData(jsonData);

        requestSender.requestCircleSend(logTag, sendBean);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate.
        if (eduReceiver != null)
            unregisterReceiver(eduReceiver);
        super.onDestroy();
    }

    @Override
    protected void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
        if (CttqApplication.getInstance().getCurrentActivity() instanceof ReviewCirclePatientSearchActivity) {
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
        }
        if (CttqApplication.getInstance().getCurrentActivity() instanceof ReviewPatientContactsActivity) {
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
        }
    }

    /**
     * 更新发送按钮状态
     *
     * @param s
     */
    private void updateSendEnabled(CharSequence s) {
        // The button is enabled only when the day count is non-empty and numeric and at least one
        // real row is checked. For example, rows [A checked, B unchecked, placeholder] with "30"
        // give one selection, so the button is enabled.
        if (TextUtils.isEmpty(s) || !StringUtil.isNumeric(s.toString())) {
            sendButton.setEnabled(false);
            return;
        }

        // A count of at least two means at least one real option plus the placeholder; fewer
        // leaves nothing that can be sent.
        if (optionAdapter.getCount() >= 2) {
            int size = checkItems.size() - 1;
            int selectedCount = 0;
            for (int i = 0; i < size; i++) {
                selectedCount = checkItems.get(i).isCheck() ? (selectedCount + 1) : selectedCount;
            }
            if (selectedCount > 0) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
        } else {
            sendButton.setEnabled(false);
        }
    }

    /**
     * 日期选择监听类
     */
    class DateSelectListener implements TimePickerView2.OnTimeSelectListener {

        @Override
        public void onTimeSelect(Date date) {
            // The watcher is detached while the field is written, so the day count does not feed
            // back into selectedDate and overwrite the date the picker returned.
            dayInput.removeTextChangedListener(dayTextWatcher);

            selectedDate = date;
            weekTv.setText(DateFormatUtils.getWeekOfDate(selectedDate));
            dateTv.setText(DateFormatUtils.dateToString(selectedDate, "yyyy-MM-dd"));
            try {
                // The field shows whole days from startMillis to the chosen date, as computed by
                // DateFormatUtils.daysBetween.
                dayInput.setText(String.valueOf(DateFormatUtils.daysBetween(new Date(startMillis), selectedDate)));
            } catch (ParseException e) {
                CMLog.e(logTag, e.getMessage());
                // If the day difference cannot be computed, the field falls back to "90".
                dayInput.setText("90");
            } finally {
                // Runs even after the fallback, so the watcher is always attached again and the
                // cursor is moved to the end of the text.
                dayInput.addTextChangedListener(dayTextWatcher);
                dayInput.setSelection(dayInput.getText().length());
            }

        }
    }

    /**
     * 复查单请求回调
     */
    class ReviewSendCallback extends ReviewCallbacks {

        @Override
        public void onCircleSent(ReviewCircleSendBean.Data data) {
            hideLoading();
            dismissProgressDialog();
            Alert.getInstance(mContext).showSuccess(TextUtils.isEmpty(checkId) ? getString(R.string.send_success_string) : getString(R.string.save_success_btn_string), new MToast.Callback() {
                @Override
                public void finished() {
                    Intent receiveIntent;
                    if (TextUtils.isEmpty(checkId)) {
                        receiveIntent = new Intent("com.melnovik.cimd.broadcast.reviewnewaddreceive");
                        receiveIntent.putExtra("patientInfo", patientInfo);
                    } else {
                        receiveIntent = new Intent("com.melnovik.cimd.broadcast.reviewupdatereceive");
                    }
                    boolean needUpdate = false;
                    // isedit is 1 only when DateFormatUtils.getDiff between the server system time
                    // and the planned check date is greater than 3.
                    long diff = DateFormatUtils.getDiff(data.getSystemTime(), data.getPlanCheckDate());
                    if (diff > 3) {
                        needUpdate = true;
                    }
                    receiveIntent.putExtra("isedit", needUpdate ? 1 : 0);
                    receiveIntent.putExtra("checkItmes", selectedOptionNames);
                    receiveIntent.putExtra("checkId", data.getCheckCid());
                    sendBroadcast(receiveIntent);
                    onBackPressed();
                }
            });
        }

        @Override
        public void onEmpty() {
            dismissProgressDialog();
            hideLoading();
            Alert.getInstance(mContext).showFailure(getString(R.string.getdata_failure_string), new MToast.Callback() {
                @Override
                public void finished() {
                    onBackPressed();
                }
            });
        }

        @Override
        public void onCommentListLoaded(ReviewCommentListBean.MessageData messageData) {
            super.onCommentListLoaded(messageData);
            hideLoading();
            dismissProgressDialog();
            serverTime = messageData.getCurrentDate();
            if (messageData.getIsFirst() == 0) {
                timeDiffTv.setText(getString(R.string.review_time_difference_left_string));
                startMillis = messageData.getCurrentDate();

                try {
                    // The watcher is detached so that writing the computed day count does not
                    // recompute selectedDate from startMillis.
                    dayInput.removeTextChangedListener(dayTextWatcher);
                    selectedDate = new Date(messageData.getCheckSetDate());
                    dayInput.setText(String.valueOf(DateFormatUtils.daysBetween(new Date(startMillis), selectedDate)));
                    dateTv.setText(DateFormatUtils.dateToString(selectedDate, "yyyy-MM-dd"));
                    dayInput.addTextChangedListener(dayTextWatcher);
                } catch (ParseException e) {
                    CMLog.e(logTag, e.getMessage());
                }

            } else {
                timeDiffTv.setText(getString(R.string.review_time_difference_left_1_string));
                // The week value is treated as a number of days here. applyOptions later writes it
                // into the day field with the watcher attached, so selectedDate becomes
                // startMillis + week days, which is checkSetDate again.
                startMillis = messageData.getCheckSetDate() - messageData.getWeek() * 86400000L;
                selectedDate = new Date(startMillis);
            }

            applyOptions(messageData.getOptionList(), messageData.getOptionModelList(), messageData.getWeek());
        }

        @Override
        public void onRequestStart() {
            dismissProgressDialog();
            hideLoading();
            Alert.getInstance(mContext).showFailure(getString(R.string.review_send_failure_string));
        }

        @Override
        public void onDeleted(ReviewDeleteBean.ResultJson resultJson) {
            dismissProgressDialog();

            Intent receiveIntent = new Intent("com.melnovik.cimd.broadcast.reviewupdatereceive");
            receiveIntent.putExtra("checkId", checkId);
            receiveIntent.putExtra("type", false);
            sendBroadcast(receiveIntent);

            finish();
        }

        /**
         * 应用返回的选项到界面
         *
         * @param checkItems
         */
        private void applyOptions(List<ReviewCircleCheckItemBean.OptionList> checkItems, List<OptionModel> optionModels, int week) {

            // A null or empty list leaves the shared list and the adapter as they were.
            if (checkItems != null && checkItems.size() > 0) {
                for (ReviewCircleCheckItemBean.OptionList item : checkItems) {
                    item.setCheck(true);
                }
                ReviewCircleSendActivity.this.checkItems.clear();
                ReviewCircleSendActivity.this.checkItems.addAll(checkItems);
                ReviewCircleSendActivity.this.checkItems.add(ReviewCircleSendActivity.this.checkItems.size(), new ReviewCircleCheckItemBean.OptionList());
                optionAdapter.notifyDataSetChanged();
            }

            if (optionModels != null && optionModels.size() > 0) {
                OptionModelDao optionModelDao = new OptionModelDao(mContext);
                optionModelDao.replaceBySicknessKind(patientInfo.getSicknessCid(), optionModels);
            }

            if (optionAdapter.getCount() < 2) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(true);
            }

            ReviewCircleSendActivity.this.dayInput.setText(String.valueOf(week));
            dayInput.setSelection(dayInput.getText().length());
        }


        @Override
        public void onCheckItemLoaded(ReviewCircleCheckItemBean.Data data) {
            hideLoading();
            dismissProgressDialog();
            serverTime = data.getCurrentDate();
            CMLog.e(logTag, DateFormatUtils.dateToString(serverTime, "yyyy-MM-dd"));
            if (data.getBeforeCheckDate() == 0) {
                selectedDate = new Date(data.getCurrentDate());
                startMillis = data.getCurrentDate();
                timeDiffTv.setText(getString(R.string.review_time_difference_left_string));
            } else {
                // Hour, minute, second and millisecond are cleared so serverTime compares with the planned
                // date below on the same basis.
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(serverTime);
                currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
                currentCalendar.set(Calendar.MINUTE, 0);
                currentCalendar.set(Calendar.SECOND, 0);
                currentCalendar.set(Calendar.MILLISECOND, 0);
                serverTime = currentCalendar.getTimeInMillis();

                // The planned day is built in its own Calendar and cut to midnight, so both values
                // compare at day precision.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(data.getBeforeCheckDate());
                cal.add(Calendar.DAY_OF_MONTH, data.getWeek());
                long time = cal.getTimeInMillis();
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTimeInMillis(time);
                tempCal.set(Calendar.HOUR_OF_DAY, 0);
                tempCal.set(Calendar.MINUTE, 0);
                tempCal.set(Calendar.SECOND, 0);
                tempCal.set(Calendar.MILLISECOND, 0);
                time = tempCal.getTimeInMillis();
                CMLog.e(logTag, DateFormatUtils.dateToString(time, "yyyy-MM-dd HH:mm:ss"));
                CMLog.e(logTag, DateFormatUtils.dateToString(serverTime, "yyyy-MM-dd HH:mm:ss"));
                if (time < serverTime) {
                    currentCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    serverTime = currentCalendar.getTimeInMillis();
                    // Whole days between the two midnights, using integer division, are added to
                    // week.
                    data.setWeek((int) ((serverTime - time) / 24 / 60 / 60 / 1000) + data.getWeek());
                }

                // The start is the previous check date, so the day field counts days from the last
                // check, not from today.
                selectedDate = new Date(data.getBeforeCheckDate());
                startMillis = data.getBeforeCheckDate();
                timeDiffTv.setText(getString(R.string.review_time_difference_left_1_string));
            }

            applyOptions(data.getOptionList(), data.getOptionModelList(), data.getWeek());
        }

        @Override
        public void onNoData() {
            hideLoading();
            dismissProgressDialog();
            Alert.getInstance(mContext).showFailure(getString(R.string.getdata_failure_string), new MToast.Callback() {
                @Override
                public void finished() {
                    onBackPressed();
                }
            });
        }

        @Override
        public void onFail(String path) {
            hideLoading();
            dismissProgressDialog();
            if (!TextUtils.equals("/cim-advice-gwy/doctor/recheck/saveOrUpdate", path)) {
                Alert.getInstance(mContext).showWarning(getString(R.string.network_error_operate_later), true);
            }
        }

        @Override
        public void onSysFail(int code, String msg) {
            hideLoading();
            dismissProgressDialog();
            // Here the message text, not a path, is compared with the saveOrUpdate path string;
            // only on a match is the warning left out.
            if (!TextUtils.equals("/cim-advice-gwy/doctor/recheck/saveOrUpdate", msg)) {
                Alert.getInstance(mContext).showWarning(getString(R.string.operate_failed_operate_later), true);
            }
        }
    }

    /**
     * 教育计划选择监听的广播
     */
    class PatientEduReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.melnovik.cimd.UPDATEPATIENTEDUACTION".equals(intent.getAction())) {
                PatientEduSendRecordResBean.ResJson.PEduData peduData = (PatientEduSendRecordResBean.ResJson.PEduData) intent.getSerializableExtra("patientEduData");
                int position = intent.getIntExtra("position", -1);
                if (peduData != null && position >= 0) {
                    if (checkItems != null && checkItems.size() > position) {
                        checkItems.get(position).setCheckEduCid(peduData.getPatientEduCid());
                        checkItems.get(position).setCheckEduName(peduData.getPatientEduTitle());
                        checkItems.get(position).setCheckEduUrl(peduData.getPatientEduUrl());
                        optionAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Turns the day count into selectedDate = startMillis + days. For example, "30" adds
     * 2,592,000,000 ms. Text that does not parse falls back to startMillis, and empty text clears
     * both date labels.
     */
    TextWatcher dayTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    selectedDate.setTime(startMillis + Long.parseLong(s.toString()) * 24 * 60 * 60 * 1000);
                } catch (Exception e) {
                    selectedDate.setTime(startMillis);
                }
                weekTv.setText(DateFormatUtils.getWeekOfDate(selectedDate));
                dateTv.setText(DateFormatUtils.dateToString(selectedDate, "yyyy-MM-dd"));
            } else {
                weekTv.setText("");
                dateTv.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit of the field re-checks whether the form can be sent.
            updateSendEnabled(s);
        }
    };

    @Override
    public void onDataChanged() {
        updateSendEnabled(dayInput.getText());
    }
}
