/*
 * Resets a forgotten password by phone number. The SMS control checks the number locally, then
 * asks the server whether the account exists; only when onAccountChecked confirms it does the
 * countdown start and a verification code get requested. Confirm validates phone, code and new
 * password, then sends the account, an MD5Util digest of the password and the code, and the reply
 * arrives in onForgetPwdResult. On success a logged-out user is saved to UserPrefs and logged in,
 * while a logged-in user just sees a success alert. onFail, onAccountChecked, onLoadEnd and
 * onForgetPwdResult each hide the loading indicator.
 */
package com.melnovik.cimd.ui.accountmanage.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.CheckExistTask;
import com.melnovik.cimd.ui.accountmanage.activitys.account.CountdownThread;
import com.melnovik.cimd.ui.accountmanage.activitys.account.ForgetPwdTask;
import com.melnovik.cimd.ui.accountmanage.activitys.account.PwdTransformHelper;
import com.melnovik.cimd.ui.accountmanage.activitys.account.VerifyCodeTask;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.AccountCheckListener;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.ForgetPwdCallBack;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoadingListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.CheckExistReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.ForgetPwdReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.ForgetPwdResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ErrorMessages;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * description:找回密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener,AccountCheckListener,ForgetPwdCallBack,LoadingListener{
	
	/**输入的电话账号**/
	@ViewInject(R.id.forgetpwd_phone_edt)
	private EditText phoneEdt;
	
	/**验证码**/
	@ViewInject(R.id.forgetpwd_sms_verification_edt)
	private EditText smsCodeEdt;
	
	/**新密码**/
	@ViewInject(R.id.forgetpwd_pwd_edt) 
	private EditText pwdEdt;
	
	/**是否显示密码**/
	@ViewInject(R.id.forgetpwd_showpwd_img) 
	private ImageView showPwdImg;
	
	/**获取短信:倒计时**/
	@ViewInject(R.id.forgetpwd_getsms_iv) 
	private TextView getSmsTv;
	
	/**确认**/
	@ViewInject(R.id.forgetpwd_confirm_btn)
	private Button confirmBtn;
	
	/** 页面标题栏 **/
	@ViewInject(R.id.title)
	private TextView titleTv;
	
	/**
	 * Set to this in initView. It is then handed to the network tasks, CachedSession and
	 * UserPrefs.
	 */
	private Context context;
	
	/**
	 * The request beans and the sender are rebuilt on every submission; these fields only hold the
	 * most recent ones.
	 */
	private ForgetPwdReqBean forgetPwdReq;
	
	private GetVerifyCodeReqBean verifyCodeReq;
	
	private CheckExistReqBean checkExistReq;
	
	private ForgetPwdTask forgetPwdSender;
	
	/**
	 * Simple class name, passed to every task as its request tag.
	 */
	private String tag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set to false because this screen also serves users who are not logged in, as the
		// branches in initView show.
		needLogin = false;
		initView();
		// Listeners are attached after initView, so no click can reach onClick before context and
		// tag are set.
		setClickListeners();
	}

	private void setClickListeners() {
		showPwdImg.setOnClickListener(this);
		getSmsTv.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_accountmanage_forgetpwd;
	}

	private void initView() {
		context=this;
		tag=ForgetPwdActivity.class.getSimpleName();
		titleTv.setText(getResources().getString(R.string.forgetpwd_updatepwd_string));
		// The phone number comes from, in order: the logged-in account, which is also locked
		// against editing; otherwise the user_account extra; otherwise the account saved in
		// UserPrefs. LoginActivity sends an empty string when its field is not 11 characters. An
		// empty string is not null, so the field is left empty and UserPrefs is never read.
		if(CachedSession.isLoggedIn(context)){
			phoneEdt.setText(CachedSession.getAccount(context));
			phoneEdt.setEnabled(false);
		}else{
			String userAccount=getIntent().getStringExtra("user_account");
			if(userAccount!=null){
				phoneEdt.setText(userAccount);
			}else{
				UserPrefs prefs=new UserPrefs(context);
				phoneEdt.setText(prefs.getUserAccount());
			}
			
		}
		
	}

	/**
	 * 函数功能描述:开始获取短信的读秒倒计时
	 */
	public void startSmsCountDown() {
		// Starts a new CountdownThread on the SMS label, with two colour resources, each time an
		// account check succeeds.
		CountdownThread cdt = new CountdownThread(getSmsTv, getResources().getColor(R.color.role_color),
				getResources().getColor(R.color.common_inputdivider_color));
		cdt.start();
	}
	
	/**
	 * 函数功能描述:切换pwd对应明文或密文
	 */
	public void togglePwdVisible(){
		//小眼睛密文明文控制按钮
		if(PwdTransformHelper.getInstance().isPasswordHidden(pwdEdt.getTransformationMethod())){
			showPwdImg.setSelected(true);
			pwdEdt.setTransformationMethod(PwdTransformHelper.getInstance().getShowMethod());
		}else{
			showPwdImg.setSelected(false);
			pwdEdt.setTransformationMethod(PwdTransformHelper.getInstance().getHideMethod());
		}
		// Puts the cursor back at the end of the text after the transformation method changes.
		pwdEdt.setSelection(pwdEdt.getText().toString().length());
	}
	
	/**
	 * 函数功能描述:清除账号
	 */
	public void onClearAccount(View view) {
		phoneEdt.setText("");
	}

	/**
	 * 函数功能描述:参数校验函数
	 */
	private boolean validateInput(){
		// The checks stop at the first failure and show exactly one warning. The order is: phone
		// non-empty, phone exactly 11 characters, code non-empty, password non-empty, password 6
		// to 18 characters, code exactly 4 characters. For example, a 3-character code with a
		// 5-character password shows the password warning, because the password length is checked
		// before the code length. A 19-character password shows the same message as an empty one.
		if(StringUtil.isEmpty(phoneEdt.getText().toString())){
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phone_error_string));
			return false;
		}
		// Only the length is checked. A non-digit string of 11 characters passes.
		if(phoneEdt.getText().toString().length() != 11){
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phonemunerror_string));
			return false;
		}
		if(StringUtil.isEmpty(smsCodeEdt.getText().toString())){
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_sms_verification_error_string));
			return false;
		}
		if(StringUtil.isEmpty(pwdEdt.getText().toString())){
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_psderror_string));
			return false;
		}
		if(pwdEdt.getText().toString().length() <6 || pwdEdt.getText().toString().length() > 18){
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_psderror_string));
			return false;
		}
		if(smsCodeEdt.getText().toString().length() != 4){
			Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_sms_error_string));
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// Every exit from onClick, including the early returns, calls onClickEventExit, so each
		// onClickEventEnter is always paired with an exit.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.forgetpwd_showpwd_img:
			togglePwdVisible();
			break;
		case R.id.forgetpwd_getsms_iv:
			// The same phone checks as validateInput, repeated here because requesting a code
			// needs only the phone number, not the code or the password.
			if(StringUtil.isEmpty(phoneEdt.getText().toString())){
				Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phone_error_string));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if(phoneEdt.getText().toString().length() != 11){
				Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.forgetpwd_phonemunerror_string));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// With no connection, nothing is sent and no loading indicator is shown.
			if(!HttpUtils.isNetworkConnected(context)){
				Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.BE015));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// Loading is shown before the existence check. onAccountChecked dismisses it and, on
			// success, starts the countdown and requests the code.
			showLoading();
			this.checkAccountExist();
			break;
		case R.id.forgetpwd_confirm_btn:
			// Invalid input shows its warning inside validateInput and then falls through to
			// super.onClick.
			if(validateInput()){
				if(!HttpUtils.isNetworkConnected(context)){
					Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.forgetpwd_error_string));
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				showLoading();
				this.submitForgetPwd();
			}
			break;
		default:
			break;
		}
		// Reached by every path except the early returns above, which skip super.onClick.
		super.onClick(v);
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * 函数功能描述:提交忘记密码请求
	 */
	private void submitForgetPwd(){
		// Builds a fresh request bean and a fresh ForgetPwdTask for each submission. The result
		// comes back in onForgetPwdResult or onFail.
		forgetPwdReq=new ForgetPwdReqBean();
		// JsonData is an inner class of ForgetPwdReqBean, so it must be created through the bean
		// instance.
		ForgetPwdReqBean.JsonData jsonData=forgetPwdReq.new JsonData();
		jsonData.setAccount(phoneEdt.getText().toString());
		// Only the MD5Util digest of the new password goes into the request.
		jsonData.setPasswd(new MD5Util().getMD5ofStr(pwdEdt.getText().toString()));
		jsonData.setVerifyCode(smsCodeEdt.getText().toString());
		forgetPwdReq.setJsonData(jsonData);
		// The account is set twice: inside the payload and on the bean itself.
		forgetPwdReq.setAccount(phoneEdt.getText().toString());
		this.forgetPwdSender=new ForgetPwdTask(this.context,this);
		this.forgetPwdSender.requestResetPwd(this.tag, forgetPwdReq);
	}
	/**
	 * 函数功能描述:请求验证码
	 */
	private void requestVerifyCode(){
		verifyCodeReq=new GetVerifyCodeReqBean();
		com.melnovik.cimd.ui.accountmanage.beans.request.GetVerifyCodeReqBean.JsonData jsonData=verifyCodeReq.new JsonData();
		jsonData.setCellPhone(phoneEdt.getText().toString());
		// The business code passwd_modify tags this verification-code request as one for a
		// password change.
		jsonData.setBizCode("passwd_modify");
		verifyCodeReq.setJsonData(jsonData);
		verifyCodeReq.setAccount(phoneEdt.getText().toString());
		// The task reports back through this activity's listener methods; onLoadEnd shows the
		// code-request failure.
		new VerifyCodeTask(context, this).requestVerifyCode(this.tag, verifyCodeReq);
	}
	
	/**
	 * 函数功能描述:检测帐号是否存在
	 */
	private void checkAccountExist() {
		checkExistReq=new CheckExistReqBean();
		com.melnovik.cimd.ui.accountmanage.beans.request.CheckExistReqBean.JsonData jsonData=checkExistReq.new JsonData();
		jsonData.setAccount(phoneEdt.getText().toString());
		checkExistReq.setJsonData(jsonData);
		checkExistReq.setAccount(phoneEdt.getText().toString());
		// The outcome is delivered to onAccountChecked.
		new CheckExistTask(context, this).requestCheckExist(this.tag, checkExistReq);
	}

	@Override
	public void onFail(String result) {
		// Shared failure path for the tasks: it hides loading and shows one fixed error string,
		// ignoring result.
		dismissLoading();
		Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.BE011));
	}

	/**
	 * 函数功能描述:重置密码结果回调
	 */
	@Override
	public void onForgetPwdResult(ForgetPwdResBean responseBean) {
		dismissLoading();
		// The reply is checked at two levels. A resultCode other than 100 shows a fixed failure
		// message. With 100, any msgCode except BS105 is shown through ErrorMessages. For example,
		// resultCode 100 with msgCode BS105 reaches the success branch below.
		if (responseBean.getResultCode() != 100) {
			Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.forgetpwd_error_string));
		} else {
			if (!StringUtil.isEquals(responseBean.getResultJson().getMsgCode(), "BS105")) {
				Alert.getInstance(activityContext).showFailure(ErrorMessages.getMessage(responseBean.getResultJson().getMsgCode()));
			}else {
				// A logged-out user is logged in with the returned profile. Account, name, cid,
				// invite state and chat credentials go to UserPrefs, the login flag is set and the
				// visitor flag cleared, CachedSession.account is updated, and then onLoginSuccess
				// runs.
				if (!CachedSession.isLoggedIn(context)) {
					UserPrefs prefs=new UserPrefs(context);
					prefs.setUserAccount(phoneEdt.getText().toString());
					prefs.setUserName(responseBean.getResultJson().getData().getUserName());
					prefs.setLogin(true);
					prefs.setVisitor(false);
					prefs.setCid(responseBean.getResultJson().getData().getCid());
					prefs.setInviteState(responseBean.getResultJson().getData().getInviteState());
					prefs.setHxUserName(responseBean.getResultJson().getData().getImUserName());//环信账号
					prefs.setUserName(responseBean.getResultJson().getData().getUserName());
					prefs.setHxPasswd(responseBean.getResultJson().getData().getImPasswd());//环信密码
					
					CachedSession.account=phoneEdt.getText().toString();
					
					onLoginSuccess(context);//登录成功
				} else {//已经登录
					// An already logged-in user keeps the current session and only sees a success
					// alert.
					Alert.getInstance(activityContext).showSuccess(getResources().getString(R.string.forgetpwd_success_string), true);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadStart() {
		dismissLoading();	
	}

	@Override
	public void onAccountChecked(String errorMessage, boolean checkResult,
			boolean isSuccess) {
		dismissLoading();
		// When checkResult is true, the countdown starts before the code request, so the label is
		// counting even if the code request later fails. Otherwise isSuccess chooses between a
		// failure alert and a warning for the same errorMessage.
		if (checkResult) {
			startSmsCountDown();
			requestVerifyCode();
		} else {
			if(isSuccess){
				Alert.getInstance(activityContext).showFailure(errorMessage);
			}else{
				Alert.getInstance(activityContext).showWarning(errorMessage);
			}
		}	
	}
	
	/**
	 * 函数功能描述:获取验证码失败回调
	 */
	@Override
	public void onLoadEnd() {
		// Shows the code-request failure message and hides loading. The countdown started in
		// onAccountChecked is not touched here.
		Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.forgetpwd_securitycode_netwrong_string));
		dismissLoading();
	}

	@Override
	public void onSysFail(int type, String sysMessage) {

	}
}
