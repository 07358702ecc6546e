/*
 * Shows a full-screen chooser with its header hidden that picks the plan type for a review or
 * reminder plan. It takes the patient contact list from its Intent and forwards it, with type 1
 * (review) or 2 (reminder), to ReviewCircleMutiSendNewsActivity. A tap on the backdrop or the Back
 * key closes it, and every close plays the exit animation.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 选择复查提醒计划类型
 * 
 */
@NBSInstrumented
public class ChoiceReviewTypeActivity extends BaseActivity {

    @ViewInject(R.id.ll_ding_back)
    LinearLayout backdropLayout;

    @ViewInject(R.id.iv_review)
    ImageView reviewIcon;

    @ViewInject(R.id.iv_other)
    ImageView otherIcon;

    List<WorkContacts> patientContacts = new ArrayList<WorkContacts>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choice_review_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout's header is hidden, so this screen shows only its own layout.
        headLayout.setVisibility(View.GONE);
        // The list is passed on unchanged to the next screen.
        patientContacts = (List<WorkContacts>) getIntent().getSerializableExtra("INTENT_PATIENT_CONTENT_SET");
        setClickListeners();
    }

    private void setClickListeners() {
        backdropLayout.setOnClickListener(this);
        reviewIcon.setOnClickListener(this);
        otherIcon.setOnClickListener(this);
    }

    /*
     * (non-Javadoc)
     * @see com.melnovik.cimd.ui.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_ding_back:
                finish();
                break;
            case R.id.iv_review:// 按复查创建方式创建.
                // Type 1 reaches AddReviewDetailsActivity as the review wording; every other type
                // gets the reminder wording there.
                startReviewActivity(1);
                break;
            case R.id.iv_other:// 按复查提醒方式创建.
                startReviewActivity(2);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 
     * 启动复查
     * 
     * @param planType
     *            1:复查/ 2:提醒
     */
    private void startReviewActivity(int planType) {
        // This screen does not finish after starting the next one, so it stays on the back stack.
        Intent intent = new Intent(context, ReviewCircleMutiSendNewsActivity.class);
        intent.putExtra("INTENT_PATIENT_CONTENT_SET", (Serializable) patientContacts);
        intent.putExtra("INTENT_PLAN_TYPE", planType);
        intent.putExtra("INTENT_PATIENT_USER_INFO", true);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and is consumed. Every other key goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close goes through here, including the backdrop tap and the Back key, so each one
        // plays the same exit animation.
        overridePendingTransition(0, R.anim.choice_review_type_out);
    }
}
