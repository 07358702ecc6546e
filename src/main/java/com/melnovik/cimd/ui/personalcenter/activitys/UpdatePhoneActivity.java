/*
 * Lets the user change the phone number bound to their account. Tapping the SMS view checks the
 * number and network, shows the loading dialog and asks CheckExistTask whether the number is
 * taken. onAccountChecked then either warns or starts the countdown and requests a code with biz
 * code "phone_modify". Tapping confirm checks the number and the 4-character code, then sends an
 * UpdatePhoneReqBean through PhoneChangeRequester. onSave stores the new number in UserPrefs and
 * CachedSession and closes the screen. Every request path shows the loading dialog first, and each
 * callback hides it.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.CheckExistTask;
import com.melnovik.cimd.ui.accountmanage.activitys.account.CountdownThread;
import com.melnovik.cimd.ui.accountmanage.activitys.account.VerifyCodeTask;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.AccountCheckListener;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoadingListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.CheckExistReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.UpdatePhoneReqBean;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.PhoneChangeRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.SettingsView;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

/**
 * Description:修改手机号界面
 */
public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener, AccountCheckListener,
        LoadingListener, SettingsView {

    @ViewInject(R.id.updphone_phone_edt)
    private EditText phoneEdit;

    @ViewInject(R.id.updphone_sms_verification_edt)
    private EditText smsCodeEdit;

    @ViewInject(R.id.updphone_getsms_iv)
    private TextView getSmsView;

    @ViewInject(R.id.updphone_confirm_btn)
    private Button confirmButton;

    @ViewInject(R.id.title)
    private TextView titleView;

    // 上下文
    private Context context;

    /**
     * Simple class name, set in initViews and passed with every request.
     */
    private String tag;

    // 更换手机号请求
    private UpdatePhoneReqBean updatePhoneRequest;

    // 验证码请求
    private GetVerifyCodeReqBean verifyCodeRequest;

    // 修改手机业务执行者
    private PhoneChangeRequester updatePhonePresenter;

    /**
     * initViews runs before bindListeners, so context and tag are set before any click handler can
     * use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        getSmsView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updatephone;
    }

    private void initViews() {
        context = this;
        tag = UpdatePhoneActivity.class.getSimpleName();
        titleView.setText(getResources().getString(R.string.update_phonenumber_string));
        // Prefills the number from the "user_account" extra; without that extra the field stays
        // empty.
        String phone = getIntent().getStringExtra("user_account");
        if (phone != null) {
            phoneEdit.setText(phone);
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Started by onAccountChecked just before the code is requested; the thread is given the
        // SMS view and the two colours it switches between.
        CountdownThread countdownThread = new CountdownThread(getSmsView, getResources().getColor(R.color.role_color),
                getResources().getColor(R.color.common_inputdivider_color));
        countdownThread.start();
    }

    /**
     * 清除输入的手机号
     */
    public void onClearAccount(View view) {
        // Takes a View parameter, which matches the signature Android uses for onClick handlers
        // declared in a layout.
        phoneEdit.setText("");
    }

    // 校验手机号和验证码
    private boolean validateInput() {
        // The checks run in order and stop at the first failure, showing one warning. For example,
        // "1380013800" (10 characters) passes the empty check and fails the length check. The
        // lengths count characters only, not digits.
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            Alert.getInstance(activityContext).showWarning(
                    getResources().getString(R.string.forgetpwd_phone_error_string));
            return false;
        } else if (phoneEdit.getText().toString().length() != 11) {
            Alert.getInstance(activityContext).showWarning(
                    getResources().getString(R.string.forgetpwd_phonemunerror_string));
            return false;
        } else if (StringUtil.isEmpty(smsCodeEdit.getText().toString())) {
            Alert.getInstance(activityContext).showWarning(
                    getResources().getString(R.string.forgetpwd_sms_verification_error_string));
            return false;
        } else if (smsCodeEdit.getText().toString().length() != 4) {
            Alert.getInstance(activityContext).showWarning(
                    getResources().getString(R.string.forgetpwd_sms_error_string));
            return false;
        }
        return true;
    }

    /**
     * 请求获取验证码
     */
    private void requestVerifyCode() {
        // The phone number goes both into the JSON payload and onto the bean as the account; the
        // bean is kept in a field until the next request.
        verifyCodeRequest = new GetVerifyCodeReqBean();
        GetVerifyCodeReqBean.JsonData jsonData = verifyCodeRequest.new JsonData();
        jsonData.setCellPhone(phoneEdit.getText().toString());
        verifyCodeRequest.setJsonData(jsonData);
        verifyCodeRequest.setAccount(phoneEdit.getText().toString());
        jsonData.setBizCode("phone_modify");
        new VerifyCodeTask(context, this).requestVerifyCode(tag, verifyCodeRequest);
    }

    @Override
    public void onClick(View v) {
        // The confirm path checks both fields; the SMS path checks only the phone number. The
        // early returns also skip super.onClick(v).
        switch (v.getId()) {
            case R.id.updphone_confirm_btn:
                if (validateInput()) {
                    if (!HttpUtils.isNetworkConnected(context)) {
                        Alert.getInstance(activityContext).showFailure(
                                getResources().getString(R.string.updatephone_phone_error_string));
                        return;
                    }
                    showLoading();// 进度框
                    submitUpdate();
                }
                break;

            case R.id.updphone_getsms_iv:
                if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
                    Alert.getInstance(activityContext).showWarning(
                            getResources().getString(R.string.forgetpwd_phone_error_string));
                    return;
                } else if (phoneEdit.getText().toString().length() != 11) {
                    Alert.getInstance(activityContext).showWarning(
                            getResources().getString(R.string.forgetpwd_phonemunerror_string));
                    return;
                }
                if (!HttpUtils.isNetworkConnected(context)) {
                    Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.BE015));
                    return;
                }
                showLoading();// 进度框
                checkPhoneExist();
                break;
        }
        super.onClick(v);
    }

    /**
     * 请求检测手机号是存在
     */
    private void checkPhoneExist() {
        // The typed number is used both as the JSON account and as the bean's account. The reply
        // arrives in onAccountChecked with this activity as listener.
        CheckExistReqBean checkExistReqBean = new CheckExistReqBean();
        CheckExistReqBean.JsonData jsonData = checkExistReqBean.new JsonData();
        jsonData.setAccount(phoneEdit.getText().toString());
        checkExistReqBean.setJsonData(jsonData);
        checkExistReqBean.setAccount(phoneEdit.getText().toString());
        new CheckExistTask(this, this).requestCheckExist(tag, checkExistReqBean);
    }

    /**
     * 修改手机号码
     */
    private void submitUpdate() {
        // The payload carries the new phone, the cid from CachedSession and the typed code. A new
        // PhoneChangeRequester is created for each submit, and its results come back through this
        // activity's callbacks.
        updatePhoneRequest = new UpdatePhoneReqBean();
        UpdatePhoneReqBean.JsonData jsonData = updatePhoneRequest.new JsonData();
        jsonData.setPhone(phoneEdit.getText().toString());
        jsonData.setAccountCid(CachedSession.getUserCid(context));
        jsonData.setSecityCode(smsCodeEdit.getText().toString());
        updatePhoneRequest.setJsonData(jsonData);
        updatePhonePresenter = new PhoneChangeRequester(context, this);
        updatePhonePresenter.requestPhoneChange(tag, updatePhoneRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadStart() {
        hideLoading();
    }

    @Override
    public void onAccountChecked(String msg, boolean action, boolean result) {
        hideLoading();
        if (action || result) {
            Alert.getInstance(activityContext).showWarning(msg);
        } else {
            startCountDown();
            requestVerifyCode();
        }

    }

    @Override
    public void onSave() {
        // The number is read from the field again at this point, so it is whatever the field holds
        // when the reply arrives. It is saved both to preferences and to the static
        // CachedSession.account.
        UserPrefs userPrefs = new UserPrefs(context);
        userPrefs.setUserAccount(phoneEdit.getText().toString());
        CachedSession.account = phoneEdit.getText().toString();
        hideLoading();
        finish();
    }

    @Override
    public void onFailure() {
        // Hides the loading dialog that onClick showed before the request.
        Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
        hideLoading();
    }

    @Override
    public void onLoadEnd() {
        Alert.getInstance(activityContext).showFailure(
                getResources().getString(R.string.updatephone_securitycode_netwrong_string));
        hideLoading();
    }

    @Override
    public void onSuccess() {
        hideLoading();
        Alert.getInstance(activityContext).showFailure(
                getResources().getString(R.string.operate_failed_operate_later));
    }
}
