/* Stand-in for the EaseMob chat SDK (chat server not available): groups kept in memory. The app's backend creates
 * groups, adds and removes members and destroys groups (the backend stand-in calls the server side below); the
 * client reads them. Each member affected is told through the GroupChangeListeners (invitation received, user
 * removed, group destroyed): at once when it is the logged-in user, else at that user's next login. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private static final int INVITED = 1;
    private static final int REMOVED = 2;
    private static final int DESTROYED = 3;

    /** A change to tell one member about. */
    private static final class Notice {
        final String user;
        final int kind;
        final String groupId;
        final String groupName;
        final String actor;

        Notice(String user, int kind, EMGroup group, String actor) {
            this.user = user;
            this.kind = kind;
            this.groupId = group.getGroupId();
            this.groupName = group.getGroupName();
            this.actor = actor;
        }
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private final Map<String, List<Notice>> pending = new HashMap<String, List<Notice>>();
    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The groups the logged-in user is a member of. */
    public List<EMGroup> getAllGroups() {
        String user = EMChatManager.getInstance().currentUser();
        List<EMGroup> result = new ArrayList<EMGroup>();
        synchronized (groups) {
            for (EMGroup group : groups.values()) {
                if (group.members.contains(user)) {
                    result.add(group);
                }
            }
        }
        return result;
    }

    public EMGroup getGroup(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }

    /** Everything is kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /* The app creates and changes groups through its backend, never through this client, so these are the chat
     * server's side of it, called by the backend stand-in in the same JVM. */

    /** Creates a group with this owner; each other member gets an invitation. */
    public EMGroup createGroup(String owner, String groupName, String description, Collection<String> members) {
        EMGroup group = new EMGroup("group" + NEXT_ID.incrementAndGet(), groupName, description, owner);
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            groups.put(group.getGroupId(), group);
            addMembers(group, members, owner, notices);
        }
        tell(notices);
        return group;
    }

    /** Adds members; each new member gets an invitation from the inviter. */
    public void addUsersToGroup(String groupId, String inviter, Collection<String> newMembers) throws EaseMobException {
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            addMembers(existing(groupId), newMembers, inviter, notices);
        }
        tell(notices);
    }

    /** Removes a member, who is told (removed by the owner) or not (left on their own: told is false). */
    public void removeUserFromGroup(String groupId, String username, boolean told) throws EaseMobException {
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            EMGroup group = existing(groupId);
            if (username == null || username.equals(group.owner) || !group.members.remove(username)) {
                throw new EaseMobException(username + " is not a member that can be removed");
            }
            if (told) {
                notices.add(new Notice(username, REMOVED, group, group.owner));
            }
        }
        tell(notices);
    }

    /** Destroys the group; every member but the owner is told. */
    public void destroyGroup(String groupId) throws EaseMobException {
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            EMGroup group = existing(groupId);
            groups.remove(groupId);
            for (String member : group.members) {
                if (!member.equals(group.owner)) {
                    notices.add(new Notice(member, DESTROYED, group, group.owner));
                }
            }
        }
        tell(notices);
    }

    /** The member names of a group, owner first; empty for an unknown group. */
    public List<String> getMembers(String groupId) {
        return membersOf(groupId);
    }

    List<String> membersOf(String groupId) {
        synchronized (groups) {
            EMGroup group = groups.get(groupId);
            return group == null ? Collections.<String>emptyList() : new ArrayList<String>(group.members);
        }
    }

    /** Tells a user who just logged in what changed while away. */
    void deliverPending(String user) {
        List<Notice> notices;
        synchronized (groups) {
            notices = pending.remove(user);
        }
        if (notices != null) {
            tell(notices);
        }
    }

    private EMGroup existing(String groupId) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " not found");
        }
        return group;
    }

    private void addMembers(EMGroup group, Collection<String> members, String inviter, List<Notice> notices) {
        if (members == null) {
            return;
        }
        for (String member : members) {
            if (member != null && !group.members.contains(member)) {
                group.members.add(member);
                notices.add(new Notice(member, INVITED, group, inviter));
            }
        }
    }

    /** Delivers now to the logged-in user; keeps the rest for their next login. */
    private void tell(List<Notice> notices) {
        String user = EMChatManager.getInstance().currentUser();
        for (Notice notice : notices) {
            if (!notice.user.equals(user)) {
                synchronized (groups) {
                    List<Notice> list = pending.get(notice.user);
                    if (list == null) {
                        list = new ArrayList<Notice>();
                        pending.put(notice.user, list);
                    }
                    list.add(notice);
                }
                continue;
            }
            for (GroupChangeListener listener : listeners) {
                if (notice.kind == INVITED) {
                    listener.onInvitationReceived(notice.groupId, notice.groupName, notice.actor, null);
                } else if (notice.kind == REMOVED) {
                    listener.onUserRemoved(notice.groupId, notice.groupName);
                } else {
                    listener.onGroupDestroy(notice.groupId, notice.groupName);
                }
            }
        }
    }
}
