package com.melnovik.cimd.ui.patient;

import android.os.Bundle;

import com.melnovik.cimd.ui.BaseActivity;

/**
 * Hosts the patient tab (PatientFragment) in the tests: the tab host of this tree has no patient tab, and
 * nothing else in the program creates the fragment.
 */
public class PatientTabHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PatientFragment()).commit();
    }
}
