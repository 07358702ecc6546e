/*
 * Drives phone-number registration: the user enters an 11-character phone number, asks for a
 * verification code, then submits the code and a password. Asking for a code first runs
 * CheckExistTask, whose answer comes back in onAccountChecked; only an unregistered number goes on
 * to VerifyCodeTask and starts a CountdownThread on the code button. Submitting runs the field
 * checks in onRegistClick and sends an MD5-hashed password through RegisterPresenter, whose result
 * arrives in onRegistResult. A successful result writes the account into UserPrefs, CachedSession
 * and UserInfoDao before onLoginSuccess. Validation messages go to errorHintTv, while network
 * problems are shown through Alert.
 */
package com.melnovik.cimd.ui.accountmanage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.CommonWebActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.CheckExistTask;
import com.melnovik.cimd.ui.accountmanage.activitys.account.CountdownThread;
import com.melnovik.cimd.ui.accountmanage.activitys.account.PwdTransformHelper;
import com.melnovik.cimd.ui.accountmanage.activitys.account.RegisterPresenter;
import com.melnovik.cimd.ui.accountmanage.activitys.account.VerifyCodeTask;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.AccountCheckListener;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoadingListener;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.RegistCallBack;
import com.melnovik.cimd.ui.accountmanage.beans.request.CheckExistReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.JsonDataReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.RegistReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.RegistResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ErrorMessages;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements AccountCheckListener, LoadingListener, RegistCallBack {
    /**
     * 手机号输入框
     */
    @ViewInject(R.id.regist_phoneaccount_edt)
    private EditText phoneEdt;
    /**
     * 密码输入框
     */
    @ViewInject(R.id.regist_pwd_edt)
    private EditText pwdEdt;
    /**
     * 验证码输入框
     */
    @ViewInject(R.id.regist_security_edt)
    private EditText securityEdt;
    /**
     * 获取验证码
     */
    @ViewInject(R.id.regist_getsecurity_iv)
    private TextView securityCodeTv;
    /**
     * 服务协议
     */
    @ViewInject(R.id.regist_agreement_tv)
    private TextView agreementTv;
    /**
     * 显示密码
     */
    @ViewInject(R.id.regist_showpwd_iv)
    private ImageView showPwdIv;
    /**
     * 注册失败提示
     */
    @ViewInject(R.id.regist_error_hint_tv)
    private TextView errorHintTv;
    /**
     * Clear button for the phone field; phoneTextWatcher shows it only while the field holds text.
     */
    @ViewInject(R.id.iv_delete_phone)
    private ImageView deletePhoneIv;
    /**
     * Simple class name, set in onCreate and handed to every task as the request tag.
     */
    private String className;
    /**
     * Request for the existence check, rebuilt by requestCheckExist each time a code is asked for.
     */
    private CheckExistReqBean checkExistBean;
    @ViewInject(R.id.title)
    private TextView titleTv;
    /**
     * This activity, kept so onRegistResult can build UserPrefs and UserInfoDao from it.
     */
    private Context context;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher is attached before the account from the intent is filled in, so a prefilled
        // number already makes the clear button visible.
        phoneEdt.addTextChangedListener(phoneTextWatcher);
        phoneEdt.setText(getIntent().getStringExtra("user_account"));
        className = this.getClass().getSimpleName();
        context = this;
        defaultFeatureEnabled = false;
        // Only the agreement link is routed to onClick; the other buttons are bound through the
        // OnClick annotations.
        agreementTv.setOnClickListener(this);
        titleTv.setText(getResources().getString(R.string.regist_title_string));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountmanage_regist;
    }

    @Override
    public void onClick(View v) {
        // Every click is bracketed by the trace engine's enter and exit calls, and the base class
        // handles the view before the switch runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regist_agreement_tv:
                // Opens the bundled agreement page from the app assets in the shared web screen,
                // passing its title and URL as extras.
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("title", getString(R.string.setting_useragree_string));
                intent.putExtra("url", "file:///android_asset/doctorprovisiont.html");
                startActivity(intent);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * onPressdGetSecurityCode
     * 
     * @param view
     */
    @OnClick(R.id.regist_getsecurity_iv)
    public void onPressdGetSecurityCode(View view) {
        // Checks run in order: empty number, then a length other than 11, then network. Only when
        // all pass is the loading view shown and the existence check sent. Example: a 10-character
        // number stops at the length check with the phone error hint.
        if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
            errorHintTv.setText(getResources().getString(R.string.regist_phone_null_string));
        } else {
            // 判别手机
            if (phoneEdt.getText().toString().length() == 11) {
                // Marks the code field as selected once the number has the right length.
                securityEdt.setSelected(true);
                if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
                    errorHintTv.setText(getResources().getString(R.string.regist_phone_error_string));
                    errorHintTv.setVisibility(View.VISIBLE);
                } else {
                    if (!HttpUtils.isNetworkConnected(this)) {
                        Alert.getInstance(mContext).showFailure(
                                getResources().getString(R.string.regist_securitycode_netwrong_string));
                    } else {
                        // The loading view stays up until onAccountChecked or onFail hides it.
                        showLoading();
                        requestCheckExist();
                    }
                }
            } else {
                errorHintTv.setText(getResources().getString(R.string.regist_phone_error_string));

            }
        }
    }

    /**
     * 删除手机号
     * 
     * @param view
     */
    @OnClick(R.id.iv_delete_phone)
    public void deletePhone(View view) {
        // Clearing the text also fires phoneTextWatcher, which hides the clear button.
        phoneEdt.setText("");
        phoneEdt.requestFocus();

    }

    /**
     * back
     * 
     * @param view
     */
    @OnClick(R.id.title_back_iv)
    public void onBack(View view) {
        finish();
    }

    /**
     * 注册按钮点击
     * 
     * @param view
     */
    @OnClick(R.id.regist_regist_tv)
    public void onRegistClick(View view) {
        // Checks run in order: phone present, phone exactly 11 characters, code present, password
        // at least 6 characters. Each failure only sets errorHintTv and sends nothing. Example: a
        // 5-character password stops with the password error hint.
        if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
            errorHintTv.setText(getResources().getString(R.string.regist_phone_null_string));
        } else {
            if (phoneEdt.getText().toString().length() == 11) {
                if (StringUtil.isEmpty(securityEdt.getText().toString())) {
                    errorHintTv.setText(getResources().getString(R.string.regist_securitycode_null_string));
                } else {
                    if (pwdEdt.getText().toString().length() < 6) {
                        errorHintTv.setText(getResources().getString(R.string.regist_psd_error_string));
                    } else {
                        // The network check runs only when the code is exactly 4 characters; codes
                        // of any other length go straight to doRegist.
                        if (securityEdt.getText().length() == 4) {
                            if (!HttpUtils.isNetworkConnected(this)) {
                                Alert.getInstance(mContext).showFailure(
                                        getResources().getString(R.string.regist_failed_string));
                                return;
                            }
                        }
                        errorHintTv.setText("");
                        doRegist();
                    }
                }
            } else {
                errorHintTv.setText(getResources().getString(R.string.regist_phone_error_string));

            }
        }
    }

    /**
     * Keeps the clear button in step with the phone field: hidden when the text is empty, shown
     * otherwise; only afterTextChanged acts.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable)) {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the field
                // does not shift.
                deletePhoneIv.setVisibility(View.INVISIBLE);
            } else {
                deletePhoneIv.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 提交注册请求
     */
    private void doRegist() {
        // The loading view is hidden again by the failure branches of onRegistResult or by onFail.
        showLoading();
        errorHintTv.setText("");
        // The activity is passed for both constructor arguments, as it is the context and
        // implements RegistCallBack.
        RegisterPresenter registerPresenter = new RegisterPresenter(this, this);
        RegistReqBean registReqBean = new RegistReqBean();
        // The account goes both on the outer request and inside its JSON data.
        registReqBean.setAccount(phoneEdt.getText().toString());
        JsonDataReqBean jsonDataReqBean = new JsonDataReqBean();
        jsonDataReqBean.setAccount(phoneEdt.getText().toString());
        // The password is never sent as typed; only its MD5 string goes into the request.
        jsonDataReqBean.setPasswd(new MD5Util().getMD5ofStr(pwdEdt.getText().toString()));
        jsonDataReqBean.setVerifyCode(securityEdt.getText().toString());
        registReqBean.setJsonData(jsonDataReqBean);
        registerPresenter.register(className, registReqBean);
    }

    /**
     * requestVerifyCode
     */
    private void requestVerifyCode() {
        errorHintTv.setText("");
        GetVerifyCodeReqBean getVerifyCodeReqBean = new GetVerifyCodeReqBean();
        // JsonData is an inner class, so it is created through the outer request instance.
        GetVerifyCodeReqBean.JsonData jsonData = getVerifyCodeReqBean.new JsonData();
        jsonData.setCellPhone(phoneEdt.getText().toString());
        jsonData.setBizCode("user_register");
        getVerifyCodeReqBean.setJsonData(jsonData);
        // The phone number serves both as the number the code is requested for and as the request
        // account.
        getVerifyCodeReqBean.setAccount(phoneEdt.getText().toString());
        VerifyCodeTask verifyCodeTask = new VerifyCodeTask(this, this);
        // The result returns through onLoadStart on success and onLoadEnd on any failure.
        verifyCodeTask.requestVerifyCode(className, getVerifyCodeReqBean);
    }

    /**
     * 显示、隐藏密码
     * 
     * @param view
     */
    @OnClick(R.id.regist_showpwd_iv)
    public void onSwitchPwdVisible(View view) {
        // Toggles between the show and hide transformation methods. The eye icon's selected state
        // follows, so selected means the password is visible.
        if (PwdTransformHelper.getInstance().isPasswordHidden(pwdEdt.getTransformationMethod())) {
            pwdEdt.setTransformationMethod(PwdTransformHelper.getInstance().getShowMethod());
            showPwdIv.setSelected(true);
        } else {
            pwdEdt.setTransformationMethod(PwdTransformHelper.getInstance().getHideMethod());
            showPwdIv.setSelected(false);
        }
        // Puts the cursor back at the end of the text, since changing the transformation method
        // moves it.
        pwdEdt.setSelection(pwdEdt.getText().toString().length());
    }

    /**
     * 请求是否已经注册过
     */
    private void requestCheckExist() {
        errorHintTv.setText("");
        // A fresh request object replaces the field on every check.
        checkExistBean = new CheckExistReqBean();
        CheckExistReqBean.JsonData jsondata = checkExistBean.new JsonData();
        jsondata.setAccount(phoneEdt.getText().toString());
        checkExistBean.setJsonData(jsondata);
        checkExistBean.setAccount(phoneEdt.getText().toString());
        // The answer comes back in onAccountChecked.
        CheckExistTask checkExistTask = new CheckExistTask(this, this);
        checkExistTask.requestCheckExist(className, checkExistBean);
    }

    /**
     * 异常回调【网络异常】
     */
    @Override
    public void onFail(String code) {
        // Hides the loading view and shows a generic network warning; the code argument is not
        // used.
        hideLoading();
        Alert.getInstance(mContext).showWarning(mContext.getResources().getString(R.string.network_error_operate_later));
    }

    /**
     * 系统异常回调
     */
    @Override
    public void onSysFail(int errorCode, String httpMsg) {

    }

    /**
     * onRegistResult
     * 
     * @param registResBean
     */
    @Override
    public void onRegistResult(RegistResBean registResBean) {
        // Success needs both result code 100 and message code BS103. Any other message code under
        // result code 100 is shown inline through ErrorMessages, and any other result code gives a
        // failure alert.
        if (registResBean.getResultCode() == 100) {
            if (StringUtil.isEquals(registResBean.getResultJson().getMsgCode(), "BS103")) {
                // Stores the phone number as the account and marks the user as logged in and not a
                // visitor. It also saves the returned name, cid, invite state and IM credentials.
                UserPrefs userPrefs = new UserPrefs(context);
                userPrefs.setUserAccount(phoneEdt.getText().toString());
                userPrefs.setUserName(registResBean.getResultJson().getData().getUserName());
                userPrefs.setLogin(true);
                userPrefs.setVisitor(false);
                userPrefs.setCid(registResBean.getResultJson().getData().getCid());
                userPrefs.setInviteState(registResBean.getResultJson().getData().getInviteState());
                userPrefs.setHxUserName(registResBean.getResultJson().getData().getImUserName());
                userPrefs.setHxPasswd(registResBean.getResultJson().getData().getImPasswd());
                // The account is also set in CachedSession, and the returned data is saved through
                // UserInfoDao before onLoginSuccess takes over; the loading view is not hidden on
                // this branch.
                CachedSession.account = phoneEdt.getText().toString();
                UserInfoDao userInfoDao = new UserInfoDao(context);
                userInfoDao.addUserInfo(registResBean.getResultJson().getData());
                onLoginSuccess(context);
            } else {
                hideLoading();
                errorHintTv.setVisibility(View.VISIBLE);

                errorHintTv.setText(ErrorMessages.getMessage(registResBean.getResultJson().getMsgCode()));
            }
        } else {
            hideLoading();
            Alert.getInstance(mContext).showFailure(mContext.getResources().getString(R.string.regist_failed_string));
        }

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        // VerifyCodeTask calls this on any failure, so a failed code request ends with this alert;
        // its success signal, onLoadStart, does nothing here.
        Alert.getInstance(mContext).showFailure(getResources().getString(R.string.regist_securitycode_netwrong_string));
    }

    @Override
    public void onAccountChecked(String message, boolean isRegisted, boolean isFail) {
        // There are three outcomes: isFail shows the message as an alert, isRegisted shows it
        // inline in errorHintTv, and neither requests the code and starts the countdown. Example:
        // BS104 from CheckExistTask arrives as isRegisted true and isFail false, so it ends
        // inline.
        hideLoading();
        if (isRegisted || isFail) {
            if (isFail) {
                Alert.getInstance(mContext).showFailure(message);
            } else {
                errorHintTv.setVisibility(View.VISIBLE);
                errorHintTv.setText(message);
            }

        } else {
            requestVerifyCode();
            // The countdown runs on the code button with two colours taken from resources.
            new CountdownThread(securityCodeTv, getResources().getColor(R.color.workbench_right_btn_color), getResources().getColor(R.color.common_inputdivider_color)).start();
        }
    }

}
