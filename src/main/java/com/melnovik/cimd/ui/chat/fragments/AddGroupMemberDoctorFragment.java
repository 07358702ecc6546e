package com.melnovik.cimd.ui.chat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melnovik.cimd.ui.chat.activitys.group.ContactsLoadedCallBack;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.util.List;

/**
 * The no-arg constructor lets the system re-instantiate this fragment on restore; the lint check
 * for the other constructor is suppressed.
 */
@SuppressLint("ValidFragment")
public class AddGroupMemberDoctorFragment extends CreateDoctorGroupChatFragment {

	public AddGroupMemberDoctorFragment() {
	}

	/**
	 * Contacts in list are shown selected and locked against toggling.
	 */
	public AddGroupMemberDoctorFragment(Context context, List<WorkContacts> list,ContactsLoadedCallBack selectionCallback) {
		super(context, list, selectionCallback);
	}
	

}
