/*
 * Displays a sample layout whose only action is a close button that finishes the activity.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SampleModelActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.closeBtn)
	private ImageView closeBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		closeBtn.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_samplemodel;
	}

	@Override
	protected int getHeadLayoutId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only closeBtn is given this listener, so the default branch is never reached with a
		// registered view.
		switch (v.getId()) {
		case R.id.closeBtn:
			finish();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
		
}
