/*
 * Callback that receives the filtered contact list and a flag telling whether loading has
 * finished.
 */
package com.melnovik.cimd.ui.chat.activitys.group;

import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.util.List;

/**
 * 联系人过滤完成后的回调
 */
public interface ContactsFilteredCallBack {

    void onContactsFiltered(List<WorkContacts> filteredList, boolean isLoadingFinished);
}
