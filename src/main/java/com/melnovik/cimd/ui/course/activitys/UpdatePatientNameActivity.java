/*
 * Lets the user change a patient's name. The current name from the userPatientName extra is shown
 * only as the field's hint. Save validates the typed text and returns it under userName with
 * spaces removed, using result code 1. Cancel finishes without setting a result, so the caller
 * receives the default canceled result.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 修改病人姓名
 */
@NBSInstrumented
public class UpdatePatientNameActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.saveBtn)
    private TextView saveButton;

    @ViewInject(R.id.cannelBtn)
    private TextView cancelButton;

    @ViewInject(R.id.phoneNumEdt)
    private EditText nameEdit;

    private String patientName;
    private String className;
    private Context currentContext;


    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_updatepatientname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and listeners are set up before currentContext is assigned, and they do not depend
        // on it.
        initViews();
        currentContext = this;
        className = UpdatePatientNameActivity.class.getSimpleName();
        patientName = getIntent().getStringExtra("userPatientName");
        // Because the old name is only a hint, the field's text starts empty and the cursor goes
        // to position 0. Saving without typing therefore does nothing.
        if (patientName!=null){
            nameEdit.setHint(patientName);
            nameEdit.setSelection(nameEdit.getText().length());
        }
    }

    private void initViews() {

        saveButton = (TextView) findViewById(R.id.saveBtn);
        cancelButton = (TextView) findViewById(R.id.cannelBtn);
        nameEdit = (EditText) findViewById(R.id.phoneNumEdt);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base class's click handling runs before the save and cancel cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.saveBtn:
                // Spaces are stripped before validating, and blank input is ignored without a
                // dialog. The stripped text must pass RegularVerify.checkString and be at most 6
                // characters long.
                if (!StringUtil.isEmpty(nameEdit.getText().toString().replaceAll(" ",""))){
                    if (RegularVerify.checkString(nameEdit.getText().toString().replaceAll(" ","")) && nameEdit.getText().toString().replaceAll(" ","").length() <= 6) {
                        // The keyboard is hidden before the result is set and the screen finishes.
                        StringUtil.hideSoftInput(currentContext);
                        Intent intent = new Intent();
                        // The returned name is the stripped text, so "ab cd" comes back as "abcd".
                        intent.putExtra("userName", nameEdit.getText().toString().replaceAll(" ",""));
                        // The result code is the literal 1 rather than RESULT_OK (-1), so a caller
                        // checking for RESULT_OK will not match it.
                        setResult(1, intent);
                        finish();
                    }else{
                        // On failure an alert explains the rule; confirming only closes the alert
                        // and keeps the screen open.
                        DialogUtils.showAlertDialog(currentContext, new AlertDialogCallback(currentContext) {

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
                // Cancel neither hides the keyboard nor sets a result.
                finish();
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
