/*
 * Fragment for signing in with a phone number and a password. onCreateView inflates the layout,
 * binds the annotated views through xUtils injection, prefills the last saved account and sends
 * the clicks of all six listened views to one onClick switch. submitLogin checks the inputs,
 * hashes the password with MD5 and hands a LoginReqBean to LoginPresenter, which answers through
 * onLoginResult, onFail or onSysFail. On success the account, user name, cid and IM credentials
 * are written to AccountCidProvider, the static CachedSession fields and UserInfoStore, and then
 * the hosting BaseActivity starts the IM login.
 */
package com.melnovik.cimd.ui.accountmanage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.CommonWebActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.RegistActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.LoginPresenter;
import com.melnovik.cimd.ui.accountmanage.activitys.account.PwdTransformHelper;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoginCallBack;
import com.melnovik.cimd.ui.accountmanage.beans.request.LoginReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.utils.ErrorMessages;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 描述: 账号密码登录
 */
@NBSInstrumented
public class AccountLoginFragment extends BaseFragment implements View.OnClickListener,
        LoginCallBack {

    @ViewInject(R.id.login_phoneaccount_edt)
    private EditText phoneEdit; /** 手机号 */

    @ViewInject(R.id.login_pwd_edt)
    private EditText pwdEdit;   /** 密码 */

    @ViewInject(R.id.login_login_btn)
    private Button loginButton; /** 登录 */

    @ViewInject(R.id.login_forgetpwd_tv)
    private TextView forgetPwdView; /** 忘记密码 */

    @ViewInject(R.id.login_regist_tv)
    private TextView registView; /** 注册 */

    @ViewInject(R.id.login_pwd_showorhide_iv)
    private ImageView pwdToggleView; /** 密码显示隐藏 */

    @ViewInject(R.id.login_error_hint_tv)
    private TextView errorHintView; /** 提示框 */

    @ViewInject(R.id.iv_delete_phone)
    private ImageView deleteView;

    @ViewInject(R.id.regist_agreement_tv)
    private TextView agreementView;/**阅读医护人员服务协议*/

    private View rootView;

    /**
     * Set to the class's simple name; it is used as the log tag and is passed to
     * LoginPresenter.login with each request.
     */
    private String tagName;

    /**
     * The hosting activity, captured once in onCreateView and reused for preferences, alerts,
     * presenters and intents.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_accountlogin, container, false);
        ViewUtils.inject(this, rootView);
        context = getActivity();
        tagName = AccountLoginFragment.class.getSimpleName();

        // The watcher is attached before the saved account is set, so the setText below fires
        // afterTextChanged and the clear button's visibility matches the prefilled number from the
        // start.
        phoneEdit.addTextChangedListener(phoneWatcher);
        // 记住账号
        String account = new AccountCidProvider(context).getAccount();
        phoneEdit.setText(account);

        registView.setOnClickListener(this);
        pwdToggleView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        return rootView;
    }

    /**
     * 登录结果回调监听的实现方法,登录结果回调分为下面几种情形......
     */
    @Override
    public void onLoginResult(LoginResBean bean) {
        CMLog.e(tagName, bean.getResultCode() + "");
        // Any result code other than 100 counts as a service failure and shows a generic alert;
        // the message code is read only when the result code is 100.
        if (bean.getResultCode() != 100) {
            dismissLoadingDialog();
            Alert.getInstance(context).showFailure(
                    getResources().getString(R.string.login_netservice_error_string));
        } else {
            // With result code 100, only the message code BS106 leads to the success path; any
            // other message code is turned into text by ErrorMessages and shown inline under the
            // form.
            if (!StringUtil.isEquals(bean.getResultJson().getMsgCode(), "BS106")) {
                dismissLoadingDialog();
                errorHintView.setVisibility(View.VISIBLE);
                errorHintView.setText(ErrorMessages.getMessage(bean.getResultJson().getMsgCode()));
            } else {
                // 登录成功
                saveLoginAndProceed(bean);
            }
        }
    }

    /**
     * 描述: 登录成功，保存用户信息并直接登录
     */
    private void saveLoginAndProceed(LoginResBean bean) {
        // The loading dialog is not dismissed on this path; control passes to loginEaseMob with
        // the dialog still showing.
        AccountCidProvider accountCidProvider = new AccountCidProvider(context);
        // The saved account is the text in the phone field when the response arrives, not a value
        // from the response; the other fields come from the response data.
        accountCidProvider.setAccount(phoneEdit.getText().toString());
        accountCidProvider.setUserName(bean.getResultJson().getData().getUserName());
        accountCidProvider.setCid(bean.getResultJson().getData().getCid());
        // The cid is also copied into the static CachedSession, so code that reads the cache sees
        // the new user without going through AccountCidProvider.
        CachedSession.userCid = bean.getResultJson().getData().getCid();

        accountCidProvider.setInviteState(bean.getResultJson().getData().getInviteState());
        accountCidProvider.setImUserName(bean.getResultJson().getData().getImUserName());
        accountCidProvider.setImPasswd(bean.getResultJson().getData().getImPasswd());

        // CachedSession.account is also taken from the phone field, so it matches the account
        // stored in preferences.
        CachedSession.account = phoneEdit.getText().toString();

        // 保存登录用户基本信息
        new UserInfoStore(context).saveUserInfo(bean.getResultJson().getData());
        // 登录im
        if (EMChatManager.getInstance().isConnected()) {
            // An IM session that is already connected is logged out first, so the loginEaseMob
            // call that follows runs for the user who just signed in.
            EMChatManager.getInstance().logout();
        }
        ((BaseActivity) getActivity()).loginEaseMob(context);
    }


    /**
     * The phone text is passed as user_account only when it is exactly 11 characters; otherwise an
     * empty string is sent, so the extra is always present for RegistActivity.
     */
    public void openRegist(){
        Intent intent = new Intent(context, RegistActivity.class);
        if(phoneEdit.getText().toString().length() == 11){
            intent.putExtra("user_account",phoneEdit.getText().toString());
        } else{
            intent.putExtra("user_account","");
        }
        startActivity(intent);
    }

    /**
     * Same handoff as openRegist, but the target is ForgetPwdActivity.
     */
    public void openForgetPwd(){
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        if(phoneEdit.getText().toString().length() == 11){
            intent.putExtra("user_account",phoneEdit.getText().toString());
        }else{
            intent.putExtra("user_account","");
        }
        startActivity(intent);
    }

    /**
     * Checks run in order: empty phone, phone length other than 11, empty password; the first one
     * that fails writes its message to errorHintView and no request is sent. For example, a
     * 10-character phone gets the phone error even when the password is also empty.
     */
    public void submitLogin(){
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            errorHintView
                    .setText(getResources().getString(R.string.login_account_error_string));
        } else if (phoneEdit.getText().toString().length() != 11) {
            errorHintView.setText(getResources().getString(R.string.regist_phone_error_string));
            errorHintView.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEmpty(pwdEdit.getText().toString())) {
            errorHintView.setText(getResources().getString(R.string.login_pwd_null_string));
        } else {
            // Clearing the hint first removes a message left over from an earlier attempt before
            // the new request starts.
            errorHintView.setText("");
            // 开始登录
            showLoadingDialog();

            // A new presenter is made for each submit, with this fragment as its LoginCallBack.
            LoginPresenter loginRequest = new LoginPresenter(context, this);
            LoginReqBean bean = new LoginReqBean();
            bean.setAccount(phoneEdit.getText().toString());
            // JsonData is an inner class of LoginReqBean, so it has to be created through the
            // outer instance with bean.new.
            LoginReqBean.JsonData data = bean.new JsonData();
            data.setAccount(phoneEdit.getText().toString());
            // Only the MD5 digest of the password goes into the request; the account is set both
            // on the outer bean and inside the JSON payload.
            data.setPasswd(new MD5Util().getMD5ofStr(pwdEdit.getText().toString()));
            bean.setJsonData(data);
            loginRequest.login(tagName, bean);
        }
    }


    /**切换显示密码*/
    public void togglePwdVisibility(){
        // PwdTransformHelper decides whether the current transformation hides the text; the code
        // then swaps to the other method and marks the toggle icon selected while the password is
        // visible.
        if (PwdTransformHelper.getInstance().isPasswordHidden(pwdEdit.getTransformationMethod())) {
            pwdEdit.setTransformationMethod(PwdTransformHelper.getInstance()
                    .getShowMethod());
            pwdToggleView.setSelected(true);
        } else {
            pwdEdit.setTransformationMethod(PwdTransformHelper.getInstance()
                    .getHideMethod());
            pwdToggleView.setSelected(false);
        }
        // After the transformation changes, the cursor is placed back at the end of the password.
        pwdEdit.setSelection(pwdEdit.getText().toString().length());
    }

    /**
     * 描述:清除文本
     */
    public void clearPhoneInput() {
        // Setting empty text fires phoneWatcher, which hides the clear button; focus returns to
        // the phone field for retyping.
        phoneEdit.setText("");
        phoneEdit.requestFocus();
    }

    @Override
    public void onFail(String message) {
        // The request failed before any result arrived: the dialog is closed and a network warning
        // is shown, and the message argument is not displayed.
        dismissLoadingDialog();
        Alert.getInstance(context).showWarning(
                context.getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int code, String message) {
        // The code and message of the system failure are not shown; a generic try-again-later
        // warning is used instead.
        dismissLoadingDialog();
        Alert.getInstance(context).showWarning(
                context.getResources().getString(R.string.operate_failed_operate_later));
    }

    /**
     * Only afterTextChanged does any work: the clear button shows for any non-empty phone text and
     * becomes INVISIBLE, which keeps its layout space, when the field is empty.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Click handling is wrapped in the trace engine's enter and exit calls; an id that is not
        // listed falls through the switch and only the exit call runs.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.login_login_btn:
                submitLogin();
                break;
            case R.id.login_pwd_showorhide_iv:
                    /*切换显示密码*/
                togglePwdVisibility();
                break;
            case R.id.login_regist_tv:
                openRegist();
                    break;
            case R.id.iv_delete_phone:
                clearPhoneInput();
                break;
            case R.id.login_forgetpwd_tv:
                    openForgetPwd();break;
            case R.id.regist_agreement_tv:
                // The service agreement is a bundled asset page, opened in CommonWebActivity
                // through the title and url extras.
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("title", getString(R.string.setting_useragree_string));
                intent.putExtra("url", "file:///android_asset/doctorprovisiont.html");
                startActivity(intent);
                    break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
