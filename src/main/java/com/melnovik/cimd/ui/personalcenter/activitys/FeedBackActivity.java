/*
 * Feedback form: the user types a message and an optional phone number, and Confirm sends them
 * through FeedbackRequester with the app version code and the cached user cid. Two text watchers
 * keep the UI in step with the fields. The confirm button's background tracks whether a message
 * exists, and the clear icon shows only while the phone field has text. A loading dialog opened
 * before each send is closed by whichever ActionView callback arrives (onSave, onCancel or
 * onReset), and each callback shows its own alert.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.FeedbackRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ActionView;
import com.melnovik.cimd.ui.personalcenter.beans.request.FeedBackReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 功能: 意见反馈页面
 * 
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, ActionView {

    private Context context;
    /**
     * Simple class name passed to the requester, set in initData.
     */
    private String className;

    @ViewInject(R.id.feedConfirmBtn)
    private Button confirmBtn;

    @ViewInject(R.id.feedRemindContentEdt)
    private EditText contentEdit;

    @ViewInject(R.id.phoneNumEdt)
    private EditText phoneEdit;

    @ViewInject(R.id.phoneClearImg)
    private ImageView clearImg;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        context = this;
        setTitleText(context.getResources().getString(R.string.setting_feedback_string));
        initListeners();
        initData();
    }

    private void initData() {
        className = FeedBackActivity.class.getSimpleName();
        // The cached account is only shown as a hint. submitFeedback sends it when the phone field
        // is left empty.
        phoneEdit.setHint(CachedSession.getAccount(context));
    }

    /**
     * Registers this activity for the three clickable views and attaches both watchers. The
     * watchers react only to later edits, so the button background and clear icon start in
     * whatever state the layout gives them.
     */
    private void initListeners() {

        clearImg.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        contentEdit.addTextChangedListener(contentWatcher);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);

        switch (v.getId()) {
            case R.id.feedConfirmBtn:
                // An empty message leaves the page without a request or a message. The early
                // return must still call onClickEventExit so every enter call is paired with an
                // exit.
                if (StringUtil.isEmpty(contentEdit.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                // The dialog shown here stays until one of the ActionView callbacks dismisses it.
                showLoadingDialog();

                submitFeedback();

                break;
            case R.id.back:
                goBack();
                break;
            case R.id.phoneClearImg:
                // Clearing the text also fires phoneWatcher, which hides the clear icon again.
                phoneEdit.setText("");
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Only onTextChanged acts: an empty message gives the button its unpressed background and any
     * text gives it the pressed one. This changes only the look, and onClick still checks the text
     * itself.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s表示变化的文本
            if (TextUtils.isEmpty(s)) {
                confirmBtn.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
            } else {
                confirmBtn.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Hides the clear icon with INVISIBLE rather than GONE, so it keeps its place in the layout
     * while the field is empty.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s表示变化的文本
            if (TextUtils.isEmpty(s)) {
                clearImg.setVisibility(View.INVISIBLE);
            } else {
                clearImg.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    void submitFeedback() {
        // A typed phone number wins. Otherwise the cached account is sent as the phone.
        String phone = CachedSession.getAccount(context);
        if (!StringUtil.isEmpty(phoneEdit.getText().toString())) {
            phone = phoneEdit.getText().toString();
        }
        FeedBackReqBean feedBackReqBean = new FeedBackReqBean(context);
        FeedBackReqBean.JsonData jsonData = feedBackReqBean.new JsonData();
        jsonData.setPhone(phone);
        jsonData.setContent(contentEdit.getText().toString());
        // The version code is converted to text by string concatenation.
        jsonData.setAppVersion(StringUtil.getVersionCode(context) + "");
        jsonData.setAccountCid(CachedSession.getUserCid(context));
        feedBackReqBean.setJsonData(jsonData);
        // The activity is both the context and the ActionView that receives the outcome.
        new FeedbackRequester(this, this).requestFeedback(className, feedBackReqBean);

    }

    /**
     * 获取xml layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onSave() {
        dismissLoadingDialog();
        Alert.getInstance(activityContext).showSuccess(getResources().getString(R.string.suggestions_success_string), true);
    }

    @Override
    public void onCancel() {
        dismissLoadingDialog();
        Alert.getInstance(context).showWarning(CttqApplication.getInstance().getString(R.string.network_error_operate_later),
                false);
    }

    @Override
    public void onReset() {
        dismissLoadingDialog();
        Alert.getInstance(context).showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later),
                false);
    }
}
