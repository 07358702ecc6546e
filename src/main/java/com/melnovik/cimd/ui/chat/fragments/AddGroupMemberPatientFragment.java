/*
 * Patient picker for adding members to an existing group. It reuses CreatePatientGroupChatFragment
 * unchanged, and the two-argument constructor only passes the callback and contacts up. The public
 * no-arg constructor lets Android re-create the fragment.
 */
package com.melnovik.cimd.ui.chat.fragments;

import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.util.List;

public class AddGroupMemberPatientFragment extends CreatePatientGroupChatFragment {

	public AddGroupMemberPatientFragment() {
	}

	public AddGroupMemberPatientFragment(ContactsFilteredCallBack callback, List<WorkContacts> contacts) {
		super(callback,contacts);
	}
	
}
