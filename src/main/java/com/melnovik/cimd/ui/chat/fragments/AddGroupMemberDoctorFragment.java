package com.melnovik.cimd.ui.chat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;

import com.melnovik.cimd.ui.chat.activitys.group.ContactsLoadedCallBack;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.util.List;

/**
 * There is no no-arg constructor, so the system cannot re-instantiate this fragment on restore;
 * the lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class AddGroupMemberDoctorFragment extends CreateDoctorGroupChatFragment {

	/**
	 * Contacts in list are shown selected and locked against toggling.
	 */
	public AddGroupMemberDoctorFragment(Context context, List<WorkContacts> list,ContactsLoadedCallBack selectionCallback) {
		super(context, list, selectionCallback);
	}
	

}
