/*
 * Screen for choosing review-circle contacts; it supplies only its layout and a title resource id
 * of 0 to BaseActivity.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

/**
* 描述:复查圈选择联系人
*/
public class ReviewPatientContactsActivity extends BaseActivity {

    @Override
    protected int getTitleResId() {
        return 0;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_patient_contacts;
    }
}
