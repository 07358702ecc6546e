package com.melnovik.cimd.ui.workbench;

import com.melnovik.cimd.ui.BaseActivity;

/**
 * Hosts the contact-card presenters in the tests while the card screens (DoctorFriendActivity,
 * PatientFriendActivity) wait for the chat screens they open to join the build.
 */
public class CardHostActivity extends BaseActivity {
}
