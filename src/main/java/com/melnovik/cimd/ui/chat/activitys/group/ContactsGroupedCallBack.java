/*
 * Callback that receives sorted contacts, a map from integer keys to string lists, and one extra
 * int value.
 */
package com.melnovik.cimd.ui.chat.activitys.group;

import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.util.List;
import java.util.Map;

/**
 * 联系人分组回调
 */
public interface ContactsGroupedCallBack {

    void onContactsGrouped(List<WorkContacts> sortList, Map<Integer, List<String>> indexs, int indexPostionMap);
}
