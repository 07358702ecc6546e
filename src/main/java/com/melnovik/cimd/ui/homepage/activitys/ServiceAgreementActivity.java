/*
 * Shows the service agreement screen: the layout comes from getLayoutId, onCreate sets the title
 * to a fixed string, and both back paths simply close the activity.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

public class ServiceAgreementActivity extends BaseActivity {

	private static final String TAG = ServiceAgreementActivity.class.getSimpleName();

	@ViewInject(R.id.title)
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}

	private void initTitle() {
		titleView.setText("服务协议");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event closes the screen; repeat events from holding the key fall
		// through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_service_agreement_layout;
	}
}
