/* Stand-in for the EaseMob chat SDK (chat server not available): one conversation (with a user or a group) of
 * the logged-in user, its messages kept in memory. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    private final String username;
    private boolean group;
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

    EMConversation(String username, boolean group) {
        this.username = username;
        this.group = group;
    }

    /** The peer's user name, or the group id. */
    public String getUserName() {
        return username;
    }

    public boolean isGroup() {
        return group;
    }

    /** The conversation's extra field; nothing in this stand-in sets one, so it is null. */
    public String getExtField() {
        return null;
    }

    /** The live list of messages, oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Adds a message at the end; a message whose id is already here is skipped. */
    public void addMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            group = true;
        }
        synchronized (messages) {
            for (EMMessage m : messages) {
                if (m.getMsgId() != null && m.getMsgId().equals(message.getMsgId())) {
                    return;
                }
            }
            messages.add(message);
        }
    }

    public int getUnreadMsgCount() {
        int count = 0;
        synchronized (messages) {
            for (EMMessage m : messages) {
                if (m.direct == EMMessage.Direct.RECEIVE && !m.read) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Marks every message as read. */
    public void resetUnreadMsgCount() {
        synchronized (messages) {
            for (EMMessage m : messages) {
                m.read = true;
            }
        }
    }

    /** Messages older than those loaded: all of them are already in memory, so the page is empty. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<EMMessage>();
    }

    /** Same as loadMoreMsgFromDB, for a group conversation. */
    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<EMMessage>();
    }

    void clear() {
        messages.clear();
    }
}
