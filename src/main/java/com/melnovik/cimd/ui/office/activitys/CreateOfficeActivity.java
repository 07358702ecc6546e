/*
 * Lets a doctor pick one of two upcoming days and a time slot, then asks the server to create an
 * office session for that moment. Intent extras supply the base day and whether each of the two
 * days may be chosen. The two checkboxes are labelled with the base day plus one and plus two
 * days. Picking a slot and toggling boxes both call refreshCreateButton, which enables submission
 * only once a slot and a day are set. The create click builds a request for the presenter, whose
 * callbacks close the loading dialog and either show a failure or return the result to the caller.
 */
package com.melnovik.cimd.ui.office.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.office.activitys.callback.CreateOfficeCallback;
import com.melnovik.cimd.ui.office.activitys.presenter.OfficeCreatePresenter;
import com.melnovik.cimd.ui.office.beans.request.CreateOfficeReqBean;
import com.melnovik.cimd.ui.office.beans.response.CreateOfficeBean;
import com.melnovik.cimd.ui.office.helper.TimeSlotPicker;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Calendar;

public class CreateOfficeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        CreateOfficeCallback {
    private static final String TAG = CreateOfficeActivity.class.getSimpleName();

    @ViewInject(R.id.cb_tomorrow)
    CheckBox tomorrowCheckBox;

    @ViewInject(R.id.cb_acquired)
    CheckBox acquiredCheckBox;

    @ViewInject(R.id.tv_choose_time)
    TextView timeText;

    @ViewInject(R.id.btn_offices_create)
    Button createButton;

    OfficeCreatePresenter presenter;

    private boolean tomorrowAvailable;

    private boolean acquiredAvailable;

    /**
     * Starts at the current time, but initData replaces it with the "today" extra, falling back to
     * the current time.
     */
    private long todayMillis = System.currentTimeMillis();

    /**
     * -1 means no slot is chosen yet; while it is negative refreshCreateButton keeps submission
     * disabled. It is also handed to the picker as the current selection.
     */
    int selectedTimeIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offices_create_title_string);
        // Listeners are attached before initData sets the boxes, so those setChecked calls can
        // reach onCheckedChanged; the button still stays disabled because no slot is chosen yet.
        bindListeners();
        initData();
    }

    @SuppressLint("InflateParams")
    private void initData() {
        presenter = new OfficeCreatePresenter(this, this);
        Intent intent = getIntent();
        todayMillis = intent.getLongExtra("today", Calendar.getInstance().getTimeInMillis());
        tomorrowAvailable = intent.getBooleanExtra("tomorrow", true);
        acquiredAvailable = intent.getBooleanExtra("acquired", true);
        tomorrowCheckBox.setEnabled(tomorrowAvailable);
        acquiredCheckBox.setEnabled(acquiredAvailable);
        // The next day is checked when allowed, otherwise the later day if allowed; if neither is
        // allowed nothing is checked and creation can never be enabled.
        if (tomorrowAvailable) {
            tomorrowCheckBox.setChecked(tomorrowAvailable);
            acquiredCheckBox.setChecked(false);
        } else if (!tomorrowAvailable && acquiredAvailable) {
            tomorrowCheckBox.setChecked(tomorrowAvailable);
            acquiredCheckBox.setChecked(acquiredAvailable);
        } else {
            tomorrowCheckBox.setChecked(false);
            acquiredCheckBox.setChecked(false);
        }

        updateDateLabels();
    }

    private void updateDateLabels() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(todayMillis);
        // The first box shows the day after the base day and the second box two days after it, as
        // yyyy-MM-dd; onClick later reads these labels back as the date part of the request.
        c.add(Calendar.DATE, 1);
        tomorrowCheckBox.setText(DateFormatUtils.dateToString(c.getTimeInMillis(), "yyyy-MM-dd"));
        c.add(Calendar.DATE, 1);
        acquiredCheckBox.setText(DateFormatUtils.dateToString(c.getTimeInMillis(), "yyyy-MM-dd"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "创建诊室");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "创建诊室");
    }

    private void bindListeners() {

        createButton.setEnabled(false);
        tomorrowCheckBox.setOnCheckedChangeListener(this);
        acquiredCheckBox.setOnCheckedChangeListener(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_office;
    }


    @Override
    @OnClick({R.id.tv_choose_time, R.id.btn_offices_create})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_choose_time:
                // Show time slot picker.
                TimeSlotPicker.getInstance().showTimePicker(this, selectedTimeIndex, new TimeSlotPicker.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(String timeSlot, int which) {
                        timeText.setText(timeSlot);
                        // Storing the index lets the picker preselect this slot when reopened, and
                        // makes it non-negative for the enable check.
                        selectedTimeIndex = which;
                        refreshCreateButton();
                    }
                });
                break;
            case R.id.btn_offices_create:
                showLoadingDialog();
                CreateOfficeReqBean createOfficeReqBean = new CreateOfficeReqBean(this);
                CreateOfficeReqBean.JsonData jsonData = createOfficeReqBean.new JsonData();
                // The clinic date joins the checked box's label, a space, the slot text and ":00";
                // for a slot text "09:30" this gives "yyyy-MM-dd 09:30:00". With neither box
                // checked the later day's label is used.
                if (tomorrowCheckBox.isChecked()) {
                    jsonData.setClinicDate(tomorrowCheckBox.getText() + " " + timeText.getText() + ":00");
                } else {
                    jsonData.setClinicDate(acquiredCheckBox.getText() + " " + timeText.getText() + ":00");
                }
                // The value comes from the "serviceCid" extra set by the launching screen.
                jsonData.setServerCid(getIntent().getStringExtra("serviceCid"));
                jsonData.setDocCid(CachedSession.getUserCid(this));
                jsonData.setDocName(CachedSession.getNickname(this));
                createOfficeReqBean.setJsonData(jsonData);
                presenter.requestCreate(TAG, createOfficeReqBean);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean on) {
        switch (cb.getId()) {
            case R.id.cb_tomorrow:
                // When both boxes are enabled this makes them exclusive: checking one unchecks the
                // other and unchecking one checks the other. The nested callback sets this box to
                // the state it already has, so the recursion ends there.
                if(tomorrowCheckBox.isEnabled()) {
                    if (acquiredCheckBox.isEnabled()) {
                        acquiredCheckBox.setChecked(!on);
                    }
                    tomorrowCheckBox.setChecked(on);
                }
                break;
            case R.id.cb_acquired:
                if(acquiredCheckBox.isEnabled()) {
                    if (tomorrowCheckBox.isEnabled()) {
                        tomorrowCheckBox.setChecked(!on);
                    }
                    acquiredCheckBox.setChecked(on);
                }
                break;
            default:
                break;
        }
        refreshCreateButton();
    }

    private void refreshCreateButton() {
        // Submission requires a chosen slot and at least one checked day.
        if (selectedTimeIndex < 0 || (!acquiredCheckBox.isChecked() && !tomorrowCheckBox.isChecked())) {
            createButton.setEnabled(false);
        } else {
            createButton.setEnabled(true);
        }

    }

    @Override
    public void onFail(String result) {
        // Failures only close the loading dialog and show no message.
        dismissLoadingDialog();
    }

    @Override
    public void onSysFail(int noNetWorkException, String msg) {
        dismissLoadingDialog();
    }

    @Override
    public void onCreateOffice(final CreateOfficeBean.Data data) {
        dismissLoadingDialog();
        // An isToday of 1 is shown as a failure and 2 as success; any other value only closes the
        // dialog.
        if (data.getIsToday() == 1) {
            onFailed();
        } else if (data.getIsToday() == 2) {
            Alert.getInstance(context).showSuccess
                    (getString(R.string.offices_create_success_string), new MToast.Callback() {
                        @Override
                        public void finished() {
                            Intent intent = new Intent(CreateOfficeActivity.this, DoctorOfficesActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", data);
                            intent.putExtras(bundle);
                            // The response data travels back under "result" with result code 512,
                            // and the screen closes once the success toast finishes.
                            setResult(512, intent);
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onFailed() {
        dismissLoadingDialog();
        Alert.getInstance(context).showFailure(getString(R.string.office_create_failure_string));
    }
}
