/*
 * Screen shell that shows the activity_single_choice layout through BaseActivity, adding nothing
 * to its creation and passing 0 as the title resource.
 */
package com.melnovik.cimd.ui.patient.activitys;

import android.os.Bundle;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

public class SingleChoicePatientActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_choice;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }
}
