/*
 * Lets the user edit a survey questionnaire's title and end date, then either save it or send it.
 * initView reads the template and mode from the launching intent, fills the title field, wires the
 * listeners and sets a default end date seven days ahead. The preset buttons and the date picker
 * keep the endDate field and its label in step, and the save button validates input before
 * saveOrSend writes the title and date into the template and hands it to TemplateEditPresenter.
 * The activity passes itself as the SurveyEditView, and its callbacks hide the loading dialog; on
 * success they broadcast the updated template and close the survey screens.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateEditPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyEditView;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyGetHasSelectedSendPatientResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateEditSaveResBean;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.melnovik.common.util.view.time.TimePickerView2;
import com.melnovik.common.util.view.time.utils.Type;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * 调查-编辑调查问卷名称
 */
public class WorkBenchSurveyStartNewSurveyEditActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SurveyEditView {

    /**
     * Full class name, compared against each entry of the app's activity stack so this screen can
     * be found and finished along with the other survey screens.
     */
    public static final String className = WorkBenchSurveyStartNewSurveyEditActivity.class.getName();

    @ViewInject(R.id.surveyTemplateNameEt)
    private EditText templateNameEt;

    @ViewInject(R.id.endDate)
    private TextView endDateText;

    @ViewInject(R.id.oneWeek)
    private Button oneWeekBtn;

    @ViewInject(R.id.twoWeek)
    private Button twoWeekBtn;

    @ViewInject(R.id.month)
    private Button monthBtn;

    @ViewInject(R.id.customTime)
    private Button customTimeBtn;

    @ViewInject(R.id.clearInputBtn)
    private ImageButton clearInputBtn;
    @ViewInject(R.id.saveBtn)
    private Button saveBtn;
    /**
     * Mode flag from the "from" extra: true means save mode (request flag 1, default button text);
     * false means send mode (flag 4, send label).
     */
    private boolean fromExtra;
    /**
     * Template deserialized from the "templateObj" extra. It gets the edited title and date before
     * each request and the server's fields after success, and is then passed on in intents and
     * broadcasts.
     */
    private AdviceMyTemplateResBean.ResJson.MyTemplate template;
    /**
     * Chosen deadline; initView sets it through updateEndDate(7), so it is non-null by the time
     * saveOrSend or the dialog reads getTime().
     */
    private Date endDate;

    /**
     * Shown by saveOrSend and hidden by every save result callback, success or failure.
     */
    LoadingDialogManager loadingDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_survey_startsurvey_edit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setPageTitle(getString(R.string.advice_survey_title));
        loadingDialog = new LoadingDialogManager(this);

        fromExtra = getIntent().getBooleanExtra("from", false);
        // The template extra must be present, because the next two lines dereference it and its
        // title.
        template = (AdviceMyTemplateResBean.ResJson.MyTemplate) getIntent().getSerializableExtra("templateObj");

        templateNameEt.setText(template.getQuestionnaireTitle());
        // Puts the cursor after the existing title so typing appends to it.
        templateNameEt.setSelection(template.getQuestionnaireTitle().length());

        getIntent().getStringExtra("");
        oneWeekBtn.setOnClickListener(this);
        twoWeekBtn.setOnClickListener(this);
        monthBtn.setOnClickListener(this);
        customTimeBtn.setOnClickListener(this);
        clearInputBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // Send mode relabels the button; save mode keeps the layout's text.
        if (!fromExtra) {
            saveBtn.setText(getString(R.string.advice_survey_send_btn));
        }
        templateNameEt.addTextChangedListener(this);
        // Gives endDate an initial value of today plus seven days and shows it in the label.
        updateEndDate(7);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveBtn:
                // The Editable is turned into a String so that an empty title stops the request
                // with a warning.
                if (StringUtil.isEmpty(String.valueOf(templateNameEt.getText()))) {
                    Alert.getInstance(this).showWarning("请填写调查名称");
                    return;
                }
                // A template flagged as deleted (isDeleted == 1) is also refused before any
                // request is made.
                if (template.getIsDeleted() == 1) {
                    Alert.getInstance(context).showWarning(getResources().getString(R.string.advice_survey_deleted_toast));
                    return;
                }
                if (fromExtra) {
                    saveOrSend(1);
                } else {
                    saveOrSend(4);
                }
                break;
            case R.id.clearInputBtn:
                templateNameEt.setText("");
                // Hides the clear button right away; onTextChanged applies the same rule when the
                // text becomes empty.
                clearInputBtn.setVisibility(View.GONE);
                break;
            case R.id.oneWeek:
                // Every preset first restores all four buttons to the unselected look and then
                // highlights the tapped one, so only one button looks selected.
                resetDateButtons();
                oneWeekBtn.setBackgroundResource(R.drawable.btn_sheweisiyou);
                oneWeekBtn.setTextColor(getResources().getColor(R.color.role_color));
                updateEndDate(7);
                break;
            case R.id.twoWeek:
                resetDateButtons();
                twoWeekBtn.setBackgroundResource(R.drawable.btn_sheweisiyou);
                twoWeekBtn.setTextColor(getResources().getColor(R.color.role_color));
                updateEndDate(14);
                break;
            case R.id.month:
                resetDateButtons();
                monthBtn.setBackgroundResource(R.drawable.btn_sheweisiyou);
                monthBtn.setTextColor(getResources().getColor(R.color.role_color));
                updateEndDate(30);
                break;
            case R.id.customTime:
                resetDateButtons();
                customTimeBtn.setBackgroundResource(R.drawable.btn_sheweisiyou);
                customTimeBtn.setTextColor(getResources().getColor(R.color.role_color));
                // The custom option changes endDate only if a date is picked in the dialog.
                // Otherwise the label and field keep the previous value even though this button is
                // now highlighted.
                showEndDatePicker();
                StringUtil.hideSoftInput(this);
                break;
        }
        // The click is passed on to BaseActivity after the local handling, including for ids not
        // matched above.
        super.onClick(v);
    }

    /**
     * Applies the unselected background and text colour to all four date buttons.
     */
    void resetDateButtons() {
        oneWeekBtn.setBackgroundResource(R.drawable.btn_yijieshou);
        twoWeekBtn.setBackgroundResource(R.drawable.btn_yijieshou);
        monthBtn.setBackgroundResource(R.drawable.btn_yijieshou);
        customTimeBtn.setBackgroundResource(R.drawable.btn_yijieshou);
        oneWeekBtn.setTextColor(getResources().getColor(R.color.banner_text_color));
        twoWeekBtn.setTextColor(getResources().getColor(R.color.banner_text_color));
        monthBtn.setTextColor(getResources().getColor(R.color.banner_text_color));
        customTimeBtn.setTextColor(getResources().getColor(R.color.banner_text_color));
    }

    /**
     * Adds the given number of days to the current moment, keeping the time of day. For example,
     * 14 on the 3rd of a month gives the 17th, shown as yyyy-MM-dd. Only 7, 14 and 30 add
     * anything; any other value leaves endDate at the current time.
     */
    void updateEndDate(int dayDelta) {
        Calendar calendar = Calendar.getInstance();
        switch (dayDelta) {
            case 7:
                calendar.add(Calendar.DATE, 7);
                break;
            case 14:
                calendar.add(Calendar.DATE, 14);
                break;
            case 30:
                calendar.add(Calendar.DATE, 30);
                break;
        }
        endDate = calendar.getTime();
        endDateText.setText(formatDate(endDate));
    }

    /**
     * Formats with the default locale and time zone, using a new formatter on each call.
     */
    String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date.getTime());
    }

    /**
     * Shown after a successful save. Confirm opens the patient chooser with the updated template.
     * Dismiss finishes the template library, the start-new-survey screen and this screen wherever
     * they appear in the app's stack.
     */
    void showAddPatientDialog() {
        DialogUtils.showConfirmDialog(this, new DialogTemplate(this) {
            @Override
            public String getTitle() {
                return "保存成功!";
            }

            @Override
            public void onConfirm() {
                Intent i = new Intent(WorkBenchSurveyStartNewSurveyEditActivity.this, WorkBenchSurveyChoosePatientSendActivity.class);
                // Copies the deadline (epoch milliseconds as a decimal string) and the current
                // title into the template before it goes to the chooser.
                WorkBenchSurveyStartNewSurveyEditActivity.this.template.setEndDatetime(endDate.getTime() + "");
                WorkBenchSurveyStartNewSurveyEditActivity.this.template.setQuestionnaireTitle(templateNameEt.getText() + "");
                i.putExtra("templateObj", WorkBenchSurveyStartNewSurveyEditActivity.this.template);
                i.putExtra("fromEditSave", true);
                startActivity(i);
            }

            @Override
            public void onDismiss() {
                Stack<BaseActivity> ss = CttqApplication.getInstance().getActivityStack();
                for (int i = 0; i < ss.size(); i++) {
                    if (WorkBenchSurveyTemplateLibraryActivity.TAG.equals(ss.get(i).getClass().getName()) || WorkBenchSurveyStartNewSurveyActivity.TAG.equals(ss.get(i).getClass().getName()) || WorkBenchSurveyStartNewSurveyEditActivity.className.equals(ss.get(i).getClass().getName())) {
                        ss.get(i).finish();
                        // The broadcast is inside the loop, so it is sent once for each matching
                        // activity rather than once in total.
                        sendBroadcast(new Intent("survey_select_sendremember"));
                    }
                }
            }

            @Override
            public String getMessage() {
                return "是否现在添加调查对象?";
            }

            @Override
            public String getCancelText() {
                return "以后再说";
            }

            @Override
            public String getConfirmText() {
                return "现在就去";
            }
        });
    }

    /**
     * Opens a year-month-day picker whose range runs from now to the same day twenty years later.
     * A chosen date replaces the endDate field and the label.
     */
    private void showEndDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(new Date().getTime());
        // This local Calendar hides the endDate field; the listener below reaches the field
        // through the qualified this.
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(selectedDate.getTimeInMillis());
        endDate.add(Calendar.YEAR, 20);//20年后的这一天
        TimePickerView2 pvTime = new TimePickerView2(this, Type.YEAR_MONTH_DAY, selectedDate, endDate);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("请选择截止日期");
        pvTime.setOnTimeSelectListener(new TimePickerView2.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                CMLog.e(WorkBenchSurveyStartNewSurveyEditActivity.this.getClass().getName(), "select date : " + date);
                WorkBenchSurveyStartNewSurveyEditActivity.this.endDate = date;
                endDateText.setText(formatDate(date));
            }
        });
        pvTime.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear button only while the field has non-empty text, covering typing, pasting
        // and setText calls.
        if (s != null && !StringUtil.isEmpty(s.toString())) {
            clearInputBtn.setVisibility(View.VISIBLE);
        } else {
            clearInputBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Both modes first store the send-log id returned by the server. Save mode copies the returned
     * fields into the template, broadcasts "workbench_survey_remember_update" and offers patient
     * selection. Send mode waits for the success toast to finish, then closes the survey screens
     * and broadcasts "surveySend".
     */
    @Override
    public void onSaveSuccess(SurveyTemplateEditSaveResBean.ResJson result) {
        template.setQuestionnaireSendLogCid(result.getData().getQuestionnaireSendLogCid());
        loadingDialog.hideLoading();
        if (fromExtra) {
            Intent i = new Intent("workbench_survey_remember_update");
            template.setQuestionnaireCid(result.getData().getQuestionnaireCid());
            template.setQuestionnaireTitle(result.getData().getQuestionnaireTitle());
            template.setEndDatetime(result.getData().getEndDatetime());
            template.setSendStatus(result.getData().getSendStatus());
            template.setQuestionnaireSendLogCid(result.getData().getQuestionnaireSendLogCid());
            template.setQuestionnaireUrl(result.getData().getQuestionnaireUrl());
            template.setSendTotal(result.getData().getSendTotal());
            i.putExtra("fromEditSave", true);
            i.putExtra("templateObj", template);
            sendBroadcast(i);
            showAddPatientDialog();
        } else {
            Alert.getInstance(context).showSuccess(getResources().getString(R.string.send_success_string), new MToast.Callback() {
                @Override
                public void finished() {
                    Stack<BaseActivity> ss = CttqApplication.getInstance().getActivityStack();
                    for (int i = 0; i < ss.size(); i++) {
                        // Besides the screens closed after a save, this also finishes
                        // WorkBenchSurveyActivity if it is found in the stack.
                        if (WorkBenchSurveyTemplateLibraryActivity.TAG.equals(ss.get(i).getClass().getName()) || WorkBenchSurveyStartNewSurveyActivity.TAG.equals(ss.get(i).getClass().getName()) || WorkBenchSurveyStartNewSurveyEditActivity.className.equals(ss.get(i).getClass().getName()) || WorkBenchSurveyActivity.className.equals(ss.get(i).getClass().getName())) {
                            ss.get(i).finish();
                        }
                    }

                    Intent intent = new Intent("surveySend");
                    intent.putExtra("surveyTitle", result.getData().getQuestionnaireTitle());
                    intent.putExtra("surveyDate", result.getData().getEndDatetime());
                    intent.putExtra("surveyUrl", result.getData().getQuestionnaireUrl());
                    intent.putExtra("surveySendLogCid", result.getData().getQuestionnaireSendLogCid());
                    // The template is updated from the response before being attached as
                    // "surveyObj", so receivers get the server's values.
                    template.setQuestionnaireCid(result.getData().getQuestionnaireCid());
                    template.setQuestionnaireTitle(result.getData().getQuestionnaireTitle());
                    template.setEndDatetime(result.getData().getEndDatetime());
                    template.setSendStatus(result.getData().getSendStatus());
                    template.setQuestionnaireSendLogCid(result.getData().getQuestionnaireSendLogCid());
                    template.setQuestionnaireUrl(result.getData().getQuestionnaireUrl());
                    template.setSendTotal(result.getData().getSendTotal());
                    intent.putExtra("surveyObj", template);
                    sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Failure callbacks only dismiss the loading dialog; nothing here shows a message or changes
     * the template.
     */
    @Override
    public void onSaveError(int err, String msg) {
        loadingDialog.hideLoading();
    }

    @Override
    public void onSysFail(int err, String msg) {
        loadingDialog.hideLoading();
    }

    @Override
    public void onFail(String msg) {
        loadingDialog.hideLoading();
    }

    // flag 1 only saves the template; any other flag sends it to the template's patient
    void saveOrSend(int flag) {
        // Creates a new presenter for each request and first writes the typed title and endDate
        // into the template. In send mode the recipient list holds just the template's own patient
        // id.
        TemplateEditPresenter presenter = new TemplateEditPresenter(this, this);
        template.setQuestionnaireTitle(templateNameEt.getText().toString());
        // The deadline is stored as epoch milliseconds in string form, the same encoding used in
        // showAddPatientDialog.
        template.setEndDatetime(String.valueOf(endDate.getTime()));
        if (flag == 1) {
            loadingDialog.showLoading("正在保存");
            presenter.saveTemplate(
                    template, null, this, flag);
        } else {
            loadingDialog.showLoading("正在发送");
            List<String> list = new ArrayList<String>();
            list.add(template.getPatientCid());
            presenter.saveTemplate(
                    template, list, this, flag);
        }
    }

    /**
     * Required by SurveyEditView, but does nothing on this screen.
     */
    @Override
    public void onSelectedPatientsLoaded(SurveyGetHasSelectedSendPatientResBean.ResJson result) {

    }

    @Override
    public void onLoadError(int err, String msg) {

    }
}
