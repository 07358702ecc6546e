/*
 * Lets the user edit a doctor's name. onCreate fills the field from the doctorName extra, and the
 * save button validates the input and returns it under the same extra with RESULT_OK. Cancel
 * closes the screen without setting a result, and both exits hide the soft keyboard first.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.RegularVerify;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UpdateDoctorNameActivity extends BaseActivity implements View.OnClickListener {


	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_updatedoctorname;
	}

	@ViewInject(R.id.saveBtn)
	private TextView saveButton;

	@ViewInject(R.id.cannelBtn)
	private TextView cancelButton;

	@ViewInject(R.id.userNameEdt)
	private EditText nameEdit;

	@Override
	protected int getHeadLayoutId() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up and listeners attached before the extra is written into nameEdit.
		initViews();
		String doctorName = getIntent().getStringExtra("doctorName");
		// A missing extra becomes an empty string, so the field starts blank.
		if (doctorName==null){
			doctorName = "";
		}
		nameEdit.setText(doctorName);
		// Puts the cursor after the existing text.
		nameEdit.setSelection(nameEdit.getText().length());
	}

	private void initViews() {

		saveButton = (TextView) findViewById(R.id.saveBtn);
		cancelButton = (TextView) findViewById(R.id.cannelBtn);
		nameEdit = (EditText) findViewById(R.id.userNameEdt);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.saveBtn:
				// Spaces are removed only for the checks; blank or all-space input falls through
				// silently with no dialog.
				if (!StringUtil.isEmpty(nameEdit.getText().toString().replaceAll(" ",""))) {
					// Length is counted after stripping spaces, but the unstripped text is
					// returned: "ab cd ef" strips to "abcdef", which has 6 characters, so it
					// passes and comes back with its spaces.
					if (RegularVerify.checkString(nameEdit.getText().toString().replaceAll(" ","")) && nameEdit.getText().toString().replaceAll(" ","").length() <= 6) {
						Intent intent = new Intent();
						intent.putExtra("doctorName",  nameEdit.getText().toString());
						setResult(RESULT_OK, intent);
						hideKeyboard();
						finish();
					} else {
						// When the check fails or the input is over 6 characters, a one-button
						// alert is shown; confirming only dismisses it and the screen stays open.
						DialogUtils.showAlertDialog(context, new AlertDialogCallback(context) {

							@Override
							public String getMessage() {
								return "姓名只能包含中文、英文和数字,最多输入6个字";
							}

							@Override
							public void onConfirm() {

							}

							@Override
							public String getConfirmText() {
								return "我知道了";
							}
						});
					}
				}
				break;
			case R.id.cannelBtn:
			    hideKeyboard();
				finish();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
		// Returns early when no view has focus or the focused view has no window token, since
		// there is nothing to hide the keyboard from.
		if (getCurrentFocus() == null || getCurrentFocus().getWindowToken() == null)
			return;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
}
