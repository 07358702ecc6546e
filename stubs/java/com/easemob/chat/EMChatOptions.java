/* Stand-in for the EaseMob chat SDK (chat server not available): chat options; holds the ids of the groups whose
 * messages should not notify. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatOptions {

    private final List<String> groupsOfNotificationDisabled = new ArrayList<String>();

    EMChatOptions() {
    }

    /** A copy of the muted group ids; change it and hand it back through setReceiveNotNoifyGroup. */
    public synchronized List<String> getGroupsOfNotificationDisabled() {
        return new ArrayList<String>(groupsOfNotificationDisabled);
    }

    public synchronized void setReceiveNotNoifyGroup(List<String> groupIds) {
        groupsOfNotificationDisabled.clear();
        if (groupIds != null) {
            groupsOfNotificationDisabled.addAll(groupIds);
        }
    }
}
