/*
 * Shows a static screen, titled "how to add my patients", whose whole body comes from a layout
 * resource; it keeps no state and runs no logic of its own.
 */
package com.melnovik.cimd.ui.patient.activitys;

import android.os.Bundle;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

/**
 * 描述: 添加患者的说明
 */
public class AddPatientTipActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("如何添加我的患者");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_addpatient_tip_layout;
    }
}
