/*
 * Supplies the patient-search layout and a title resource id of 0 to BaseActivity; its onCreate
 * adds nothing beyond the base class.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.os.Bundle;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

public class ReviewCirclePatientSearchActivity extends BaseActivity {

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workcontacts_patient_search;
    }
}
