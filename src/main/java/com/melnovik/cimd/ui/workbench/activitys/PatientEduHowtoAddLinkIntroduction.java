/*
 * Shows a fixed help screen, opened from the add-from-link screen, on how to get a share-page
 * link; it closes when iknowBtn is tapped.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

/**
 * 如何获取分享页面链接说明
 */
public class PatientEduHowtoAddLinkIntroduction extends BaseActivity {
    @Bind(R.id.iknowBtn)
    Button iknowBtn;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_howtoaddlink_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("如何获取分享页面链接");
        // Replaces the back button's background with a close drawable.
        setBackBtnBackground(R.drawable.v271_btn_guanbi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here attaches the @OnClick handler; without it, iknowBtn would not close the
        // screen.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iknowBtn)
    public void onViewClicked() {
        finish();
    }
}
