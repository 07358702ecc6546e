/*
 * Fragment for signing in with a phone number and an SMS verification code. onGetCodeClick checks
 * the phone, asks VerifyCodeRequest to send a code and starts a CountdownThread on the get-code
 * view; the replies arrive through this fragment's VerifyCodeListener side. submitQuickLogin
 * checks the phone and the code and sends a QuicklyLoginReqBean through QuicklyLoginRequest, and
 * the outcome returns through onLoginResult, onFail, onSysFail or onLoginDone. A successful result
 * is stored in AccountCidProvider, CachedSession and UserInfoStore, and then the host BaseActivity
 * logs in to IM.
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
import com.melnovik.cimd.ui.accountmanage.activitys.account.CountdownThread;
import com.melnovik.cimd.ui.accountmanage.activitys.presenter.QuicklyLoginRequest;
import com.melnovik.cimd.ui.accountmanage.activitys.presenter.VerifyCodeRequest;
import com.melnovik.cimd.ui.accountmanage.activitys.view.BindAccountView;
import com.melnovik.cimd.ui.accountmanage.activitys.view.VerifyCodeListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.QuicklyLoginReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.utils.ErrorMessages;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 描述: 快速登录
 */
@NBSInstrumented
public class QuicklyLoginFragment extends BaseFragment implements View.OnClickListener, BindAccountView, VerifyCodeListener {
    @ViewInject(R.id.login_phoneaccount_edt)
    private EditText phoneEdit; /** 手机号 */

    @ViewInject(R.id.login_security_edt)
    private EditText codeEdit;   /** 验证码 */

    @ViewInject(R.id.login_getsecurity_iv)
    private TextView getCodeView;    /**获取验证码*/

    @ViewInject(R.id.login_login_btn)
    private Button loginButton; /** 登录 */

    @ViewInject(R.id.login_error_hint_tv)
    private TextView errorHintView; /** 提示框 */

    @ViewInject(R.id.iv_delete_phone)
    private ImageView deleteView;

    @ViewInject(R.id.regist_agreement_tv)
    private TextView agreementView;/**阅读医护人员服务协议*/

    private View rootView;

    /**
     * Set to the class's simple name and passed as the tag with both the verification-code request
     * and the login request.
     */
    private String tagName;

    /**
     * The hosting activity, taken once in onCreateView and reused for preferences, requests,
     * alerts and intents.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quicklylogin, container, false);
        ViewUtils.inject(this, rootView);
        context = getActivity();
        tagName = QuicklyLoginFragment.class.getSimpleName();
        // The saved account is set before phoneWatcher is attached, so this prefill does not run
        // the watcher.
        phoneEdit.setText(new AccountCidProvider(context).getAccount());
        phoneEdit.addTextChangedListener(phoneWatcher);
        agreementView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        return rootView;
    }


    /**
     * Checks for an empty phone first and then for a length other than 11; on either failure the
     * hint is shown and nothing is sent. Once past both checks, the code field is marked selected.
     */
    public void onGetCodeClick(){
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            errorHintView
                    .setText(getResources().getString(R.string.regist_phone_null_string));
            errorHintView.setVisibility(View.VISIBLE);
        } else if (phoneEdit.getText().toString().length() != 11) {
            errorHintView.setText(getResources().getString(R.string.regist_phone_error_string));
            errorHintView.setVisibility(View.VISIBLE);
        } else {
            codeEdit.setSelected(true);
            if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
                errorHintView.setText(getResources().getString(R.string.regist_phone_error_string));
                errorHintView.setVisibility(View.VISIBLE);
            } else {
                // Without a network connection the method returns before the countdown starts, so
                // the get-code view stays clickable. With a connection the request is sent and the
                // countdown starts at once, without waiting for the server to answer.
                if (HttpUtils.isNetworkConnected(context)) {
                    // 开始请求发送验证码
                    // 获取验证码
                    sendVerifyCode();
                } else {
                    Alert.getInstance(context).showFailure(
                            getResources().getString(R.string.network_error_operate_later));
                    return;
                }
                // 显示提示按钮不能点并开始倒计时
                CountdownThread cdTimer = new CountdownThread(getCodeView,
                        getResources()
                                .getColor(R.color.color_00AFF0),
                        getResources().getColor(R.color.common_inputdivider_color));
                // Each accepted click builds and starts a new CountdownThread, which gets the
                // get-code view and two colors from resources.
                cdTimer.start();
            }
        }
    }

    /**
     * 描述:清除文本
     */
    public void clearPhoneInput() {
        phoneEdit.setText("");
        phoneEdit.requestFocus();
    }


    /**
     * The request puts the phone into the payload as cellPhone and on the outer bean as account,
     * and sets the business code to user_register.
     */
    private void sendVerifyCode() {
        // Clears any earlier hint before the new request is sent.
        errorHintView.setText("");
        GetVerifyCodeReqBean bean = new GetVerifyCodeReqBean();
        GetVerifyCodeReqBean.JsonData data = bean.new JsonData();
        data.setCellPhone(phoneEdit.getText().toString());
        data.setBizCode("user_register");
        bean.setJsonData(data);
        bean.setAccount(phoneEdit.getText().toString());

        // This fragment is passed as the VerifyCodeListener that receives the reply.
        new VerifyCodeRequest(context, this).requestVerifyCode(tagName, bean);
    }


    /**
     * Checks run in the same order as the password login: empty phone, phone length other than 11,
     * empty code. For example, an 11-character phone with an empty code field gets the SMS code
     * error and no request is sent.
     */
    public void submitQuickLogin() {
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            errorHintView
                    .setText(getResources().getString(R.string.login_account_error_string));
        } else if (phoneEdit.getText().toString().length() != 11) {
            errorHintView.setText(getResources().getString(R.string.regist_phone_error_string));
            errorHintView.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEmpty(codeEdit.getText().toString())) {
            errorHintView.setText(getResources().getString(R.string.forgetpwd_sms_verification_error_string));
        } else {
            // Clears any earlier hint before the loading dialog appears.
            errorHintView.setText("");
            // 开始登录
            showLoadingDialog();
            // Unlike the password flow, the verification code is sent exactly as typed, without
            // hashing.
            QuicklyLoginRequest quicklyLoginRequest = new QuicklyLoginRequest(context, this);
            QuicklyLoginReqBean bean = new QuicklyLoginReqBean();
            bean.setAccount(phoneEdit.getText().toString());
            QuicklyLoginReqBean.JsonData data = bean.new JsonData();
            data.setAccount(phoneEdit.getText().toString());
            // The account is set both on the outer bean and inside the JSON payload, next to the
            // code.
            data.setVerifyCode(codeEdit.getText().toString());
            bean.setJsonData(data);
            quicklyLoginRequest.request(tagName, bean);
        }
    }

    /**
     * 登录结果回调监听的实现方法,登录结果回调分为下面几种情形......
     */
    @Override
    public void onLoginResult(LoginResBean bean) {
        // Only result code 100 together with message code BS106 reaches the success path. A code
        // other than 100 shows a generic failure alert, and any other message code is shown inline
        // through ErrorMessages.
        if (bean.getResultCode() != 100) {
            dismissLoadingDialog();
            Alert.getInstance(context).showFailure(
                    getResources().getString(R.string.login_netservice_error_string));
        } else {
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
     * Stores the same data as the password login: the phone text as the account; the server's user
     * name, cid, invite state and IM credentials in AccountCidProvider; the cid and the account in
     * CachedSession; and the full data in UserInfoStore. The loading dialog is left showing on
     * this path.
     */
    private void saveLoginAndProceed(LoginResBean bean) {
        AccountCidProvider accountCidProvider = new AccountCidProvider(context);
        accountCidProvider.setAccount(phoneEdit.getText().toString());
        accountCidProvider.setUserName(bean.getResultJson().getData().getUserName());
        accountCidProvider.setCid(bean.getResultJson().getData().getCid());
        CachedSession.userCid = bean.getResultJson().getData().getCid();

        accountCidProvider.setInviteState(bean.getResultJson().getData().getInviteState());
        accountCidProvider.setImUserName(bean.getResultJson().getData().getImUserName());
        accountCidProvider.setImPasswd(bean.getResultJson().getData().getImPasswd());

        CachedSession.account = phoneEdit.getText().toString();

        // 保存登录用户基本信息
        new UserInfoStore(context).saveUserInfo(bean.getResultJson().getData());
        // 登录im
        if (EMChatManager.getInstance().isConnected()) {
            // A connected IM session is logged out first, so loginEaseMob then signs in the new
            // user.
            EMChatManager.getInstance().logout();
        }
        ((BaseActivity) getActivity()).loginEaseMob(context);
    }

    @Override
    public void onFail(String message) {
        // Closes the dialog and shows a network warning; the failure message itself is not
        // displayed.
        dismissLoadingDialog();
        Alert.getInstance(context).showWarning(
                context.getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int code, String message) {
        // Shows a generic try-again-later warning; the system code and message are not displayed.
        dismissLoadingDialog();
        Alert.getInstance(context).showWarning(
                context.getResources().getString(R.string.operate_failed_operate_later));
    }

    /**
     * This callback only closes the loading dialog.
     */
    @Override
    public void onLoginDone() {
        dismissLoadingDialog();
    }

    /**
     * Shows the clear button for any non-empty phone text and makes it INVISIBLE, which keeps its
     * layout space, when the field is empty; the other two callbacks do nothing.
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
        // Click handling is wrapped in the trace engine's enter and exit calls; ids that are not
        // listed reach the default branch and do nothing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.login_login_btn:
                submitQuickLogin();
                break;
            case R.id.login_getsecurity_iv:
                onGetCodeClick();
                break;
            case R.id.iv_delete_phone:
                clearPhoneInput();
                break;
            case R.id.regist_agreement_tv:
                // Opens the bundled service agreement page in CommonWebActivity through the title
                // and url extras.
                Intent intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("title", getString(R.string.setting_useragree_string));
                intent.putExtra("url", "file:///android_asset/doctorprovisiont.html");
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
