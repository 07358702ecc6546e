/*
 * Shows the message-reminder settings layout and sets its page title from a string resource.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.os.Bundle;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

public class MsgRemindActivity extends BaseActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle(getResources().getString(R.string.setting_msgremind_string));
		setupViews();
	}
	
	private void setupViews() {
	}
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_msgremind;
	}

}
