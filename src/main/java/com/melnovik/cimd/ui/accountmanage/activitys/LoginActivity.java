/*
 * Login screen. It pre-fills the phone number from UserPrefs, checks that phone and password are
 * non-empty, and sends the account with an MD5Util digest of the password through a
 * LoginPresenter. The reply arrives in onLoginResult. On msgCode BS106 the user record goes to
 * UserInfoDao and the profile to UserPrefs, any live chat connection is logged out, and
 * onLoginSuccess runs. Other outcomes show an inline hint or an alert and hide the loading
 * indicator. The register and forgot-password links pass the phone number on only when it is 11
 * characters long.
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

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.LoginPresenter;
import com.melnovik.cimd.ui.accountmanage.activitys.account.PwdTransformHelper;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.AccountCallBack;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoginCallBack;
import com.melnovik.cimd.ui.accountmanage.beans.request.LoginReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ErrorMessages;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

/**
 * description: 登陆页面
 * 
 */
public class LoginActivity extends BaseActivity implements
		AccountCallBack, LoginCallBack {

	/**
	 * Fully qualified class name, exposed as a public constant.
	 */
	public static final String CLASS_NAME = LoginActivity.class.getName();

	/** 电话号码 **/
	@ViewInject(R.id.login_phoneaccount_edt)
	private EditText phoneEdt;

	@ViewInject(R.id.login_pwd_edt)
	private EditText pwdEdt;

	@ViewInject(R.id.login_pwd_showorhide_iv)
	private ImageView pwdToggleIv;

	/**
	 * Inline error line under the form. It is filled for empty fields and for server msgCodes, and
	 * cleared just before a request is sent.
	 */
	@ViewInject(R.id.login_error_hint_tv)
	private TextView errorHintTv;

	@ViewInject(R.id.iv_delete_phone)
	private ImageView deletePhoneIv;

	/** 上下文类 **/
	private Context context;

	/**
	 * Simple class name, used both as the request tag and as the log tag.
	 */
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		tag = LoginActivity.class.getSimpleName();
		needLogin = false;
		// The watcher is attached before the saved account is written into the field, so the
		// delete icon already matches the pre-filled text. A saved account makes the icon visible;
		// an empty one leaves it invisible.
		phoneEdt.addTextChangedListener(phoneWatcher);
		UserPrefs userPrefs = new UserPrefs(context);
		phoneEdt.setText(userPrefs.getUserAccount());
	}

	/**
	 * Field initializer, so the watcher exists before onCreate attaches it. Only afterTextChanged
	 * does any work.
	 */
	TextWatcher phoneWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			// Shows the delete icon exactly when the phone field has text.
			if (TextUtils.isEmpty(s)) {
				deletePhoneIv.setVisibility(View.INVISIBLE);
			} else {
				deletePhoneIv.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * 注册监听
	 * 
	 * @param view
	 */
	@OnClick(R.id.tv_register)
	public void regist(View view) {
		Intent registIntent = new Intent(LoginActivity.this,
				RegistActivity.class);
		// Only an 11-character phone number is passed on; anything else is sent as an empty
		// string. ForgetPwdActivity receives that empty extra as non-null and shows an empty field
		// instead of the saved account.
		if (phoneEdt.getText().toString().length() == 11) {
			registIntent.putExtra("user_account", phoneEdt.getText().toString());
		} else {
			registIntent.putExtra("user_account", "");
		}
		startActivity(registIntent);
	}

	/**
	 * 监听忘记密码
	 * 
	 * @param view
	 */
	@OnClick(R.id.login_forgetpwd_tv)
	public void forgetPwd(View view) {
		Intent forgetPwdIntent = new Intent(LoginActivity.this,
				ForgetPwdActivity.class);
		if (phoneEdt.getText().toString().length() == 11) {
			forgetPwdIntent.putExtra("user_account", phoneEdt.getText()
					.toString());
		} else {
			forgetPwdIntent.putExtra("user_account", "");
		}
		startActivity(forgetPwdIntent);
	}

	/**
	 * 监听登陆
	 * 
	 * @param view
	 */
	@OnClick(R.id.login_submit_btn)
	public void onLogin(View view) {
		// An empty phone is checked before an empty password, so at most one hint shows. Unlike
		// the reset screen, no length rules apply here.
		if (StringUtil.isEmpty(phoneEdt.getText().toString())) {
			errorHintTv.setText(getResources().getString(
					R.string.login_account_error_string));
		} else {
			if (StringUtil.isEmpty(pwdEdt.getText().toString())) {
				errorHintTv.setText(getResources().getString(
						R.string.login_pwd_null_string));
			} else {
				errorHintTv.setText("");
				showLoading();
				// A new presenter and request are built on every tap, with this activity as the
				// callback.
				LoginPresenter loginPresenter = new LoginPresenter(context, this);

				LoginReqBean loginReq = new LoginReqBean();
				// The account is set both on the bean and inside the payload.
				loginReq.setAccount(phoneEdt.getText().toString());

				LoginReqBean.JsonData jsonData = loginReq.new JsonData();
				jsonData.setAccount(phoneEdt.getText().toString());
				jsonData.setPasswd(new MD5Util().getMD5ofStr(pwdEdt
						.getText().toString()));
				loginReq.setJsonData(jsonData);

				loginPresenter.login(tag, loginReq);
			}
		}
	}

	/**
	 * 删除手机号事件
	 * @param view
	 */
	@OnClick(R.id.iv_delete_phone)
	public void deletePhone(View view) {
		phoneEdt.setText("");
		phoneEdt.requestFocus();
	}

	/**
	 * 登录结果回调
	 */
	@Override
	public void onLoginResult(LoginResBean loginRespBean) {
		CMLog.e(tag, loginRespBean.getResultCode() + "");
		// A resultCode other than 100 shows a service-error alert. With 100, msgCode BS106 means
		// success, and any other code is shown inline through ErrorMessages. On the BS106 path
		// loading is not dismissed here; the flow continues into saveLoginInfo and onLoginSuccess.
		if (loginRespBean.getResultCode() != 100) {
			dismissLoading();
			Alert.getInstance(activityContext).showFailure(
					activityContext.getResources().getString(
							R.string.login_netservice_error_string));
		} else {
			if (!StringUtil.isEquals(loginRespBean.getResultJson().getMsgCode(),
					"BS106")) {
				dismissLoading();
				errorHintTv.setVisibility(View.VISIBLE);
				errorHintTv.setText(ErrorMessages.getMessage((loginRespBean
						.getResultJson().getMsgCode())));
			} else {
				UserInfoDao userInfodao = new UserInfoDao(context);
				// 插入一条user数据
				userInfodao.addUserInfo(loginRespBean.getResultJson().getData());
				// 保存登录信息
				saveLoginInfo(loginRespBean);
			}
		}
	}

	/**
	 * 存储登录信息
	 */
	private void saveLoginInfo(LoginResBean loginRespBean) {
		// The account is taken from the phone field, not from the reply. Name, cid, invite state
		// and chat credentials come from the reply data.
		UserPrefs prefs = new UserPrefs(context);
		prefs.setUserAccount(phoneEdt.getText().toString());
		prefs.setUserName(loginRespBean.getResultJson().getData().getUserName());
		prefs.setCid(loginRespBean.getResultJson().getData().getCid());
		prefs.setInviteState(loginRespBean.getResultJson().getData()
				.getInviteState());
		prefs.setHxUserName(loginRespBean.getResultJson().getData()
				.getImUserName());// 环信账号
		prefs.setHxPasswd(loginRespBean.getResultJson().getData().getImPasswd());// 环信密码

		// Keeps the in-memory session account in step with the account just stored.
		CachedSession.account = phoneEdt.getText().toString();

		// 每次登陆先退出已连接的环信
		if (EMChatManager.getInstance().isConnected()) {
			// Runs before onLoginSuccess, so the old chat connection is closed before the new
			// session starts.
			EMChatManager.getInstance().logout();
		}

		onLoginSuccess(context);
	}

	/**
	 * 函数功能描述:切换pwd对应明文或密文
	 */
	@OnClick(R.id.login_pwd_showorhide_iv)
	public void onSwitchPwdVisible(View view) {
		// 小眼睛密文明文控制按钮
		if (PwdTransformHelper.getInstance().isPasswordHidden(
				pwdEdt.getTransformationMethod())) {
			pwdEdt.setTransformationMethod(PwdTransformHelper
					.getInstance().getShowMethod());
			pwdToggleIv.setSelected(true);
		} else {
			pwdEdt.setTransformationMethod(PwdTransformHelper
					.getInstance().getHideMethod());
			pwdToggleIv.setSelected(false);
		}
		pwdEdt.setSelection(pwdEdt.getText().toString().length());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_accountmanage_login;
	}

	@Override
	protected int getTitleLayoutId() {
		return 0;
	}

	/**
	 * 回调失败函数
	 */
	@Override
	public void onFail(String result) {
		// Hides loading and shows a generic retry warning. The result text passed in is not
		// displayed.
		dismissLoading();
		Alert.getInstance(activityContext).showWarning(
				activityContext.getResources().getString(R.string.network_error_operate_later));
	}

	@Override
	public void onSysFail(int type, String sysMessage) {
		
	}
}
