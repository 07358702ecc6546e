/*
 * Edits the user's display name. In registration mode (isRegist) the typed name is returned to the
 * caller under result code 22 and nothing is sent. Otherwise a property update holding the new
 * name is sent for the current account. The ListPageView callbacks serve as its outcomes:
 * showLoading is the success path, hideLoading reports a network error, and onEmpty reports a
 * failed operation. On success the name is written to UserInfoDao, CachedSession.nickname and
 * UserPrefs, then returned under the same code 22.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 *      修改姓名页面
 * </p>
 */
public class UpdateNameActivity extends BaseActivity implements View.OnClickListener ,ListPageView{

	@ViewInject(R.id.cannelBtn)
	private TextView cancelBtn;
	@ViewInject(R.id.saveBtn)
	private TextView saveBtn;
	@ViewInject(R.id.phoneNumEdt)
	private EditText  nameEdt;
	private Context context;
	private String className;
	private boolean isRegist = false;
	private UserInfo userInfo;
	UserInfoDao userInfoStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews looks its views up by id and binds listeners without using context, so it can
		// run before context is assigned.
		initViews();
		context = this;
		className = UpdateNameActivity.class.getSimpleName();
		isRegist = getIntent().getBooleanExtra("isRegist", false);
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		if(userInfo!=null){
			// The current name is set as a hint, not as text, so the field starts empty and a save
			// needs a new name typed in. setSelection then places the cursor at 0.
			nameEdt.setHint(userInfo.getUserName());
			nameEdt.setSelection(nameEdt.getText().length());
		}
	}

	private void initViews(){
		saveBtn = (TextView) findViewById(R.id.saveBtn);
		cancelBtn = (TextView) findViewById(R.id.cannelBtn);
		nameEdt = (EditText) findViewById(R.id.phoneNumEdt);
		saveBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}
	
	private void requestUpdateName(){
		UserInfoReqBean userInfoReqBean = new UserInfoReqBean(context);
		UserInfoReqBean.JsonData jsonData = userInfoReqBean.new JsonData();
		jsonData.setAccountCid(CachedSession.getUserCid(context));
		// Only the "userName" key goes into the property map for this request.
		Map<String, Object> propertyMap = new HashMap<String,Object>();
		propertyMap.put("userName", nameEdt.getText().toString());
		jsonData.setPropertyMap(propertyMap);
		userInfoReqBean.setJsonData(jsonData);
		new UserInfoRequester(context, this).requestUserInfo(className, userInfoReqBean);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cannelBtn:
			finish();
			break;
		case R.id.saveBtn:
			// When StringUtil.isEmpty reports the field empty, the tap does nothing: no request,
			// no result, no message.
			if(!StringUtil.isEmpty(nameEdt.getText().toString())){
				if(isRegist){
					Intent intent = new Intent();
					intent.putExtra("userName", nameEdt.getText().toString());
					// Uses code 22, the same code as the server success path, so the caller reads
					// "userName" the same way in both modes.
					setResult(22, intent);
					finish();
				}else{
					showProgressDialog();
					requestUpdateName();
				}
			}
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	

	@Override
	public void showLoading() {
		dismissProgressDialog();
		userInfoStore = new UserInfoDao(context);
		userInfo.setUserName(nameEdt.getText().toString());
		userInfoStore.updateUserInfo(userInfo);
		CachedSession.nickname = nameEdt.getText().toString();
		UserPrefs userPrefs = new UserPrefs(context);
		userPrefs.setUserName(nameEdt.getText().toString());
		Intent intent = new Intent();
		intent.putExtra("userName", nameEdt.getText().toString());
		setResult(22, intent);
		finish();
	}

	@Override
	public void hideLoading() {
		dismissProgressDialog();
		// Called for a failed request, so it clears the progress dialog and keeps the screen open
		// for another try.
		Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
	}

	@Override
	public void onEmpty() {
		dismissProgressDialog();
		// Like hideLoading, it leaves the activity open with the typed name still in place.
		Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_updatename;
	}

	@Override
	protected int getHeadLayoutId() {
		return 0;
	}

}
