/*
 * Callback that receives a contact list and a flag telling whether loading has finished.
 */
package com.melnovik.cimd.ui.chat.activitys.group;

import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.util.List;

/**
 * 联系人加载回调
 */
public interface ContactsLoadedCallBack {

    void onContactsLoaded(List<WorkContacts> list, boolean isLoadingFinished);
}
