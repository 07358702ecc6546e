/* Stand-in for the EaseMob chat SDK (chat server not available): groups kept in memory. The logged-in user can
 * create a group, add and remove members (as owner), leave it or destroy it (as owner). Each member affected is
 * told through the GroupChangeListeners (invitation received, user removed, group destroyed): at once when it is
 * the logged-in user, else at that user's next login. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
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

    /** Creates a group owned by the logged-in user; each member gets an invitation. */
    public EMGroup createPrivateGroup(String groupName, String description, String[] members) throws EaseMobException {
        String user = loggedIn();
        EMGroup group = new EMGroup("group" + NEXT_ID.incrementAndGet(), groupName, description, user);
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            groups.put(group.getGroupId(), group);
            addMembers(group, members, user, notices);
        }
        tell(notices);
        return group;
    }

    /** The owner adds members; each new member gets an invitation. */
    public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        String user = loggedIn();
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            addMembers(ownedGroup(groupId, user), newMembers, user, notices);
        }
        tell(notices);
    }

    /** The owner removes a member, who is told. */
    public void removeUserFromGroup(String groupId, String username) throws EaseMobException {
        String user = loggedIn();
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            EMGroup group = ownedGroup(groupId, user);
            if (username == null || username.equals(group.owner) || !group.members.remove(username)) {
                throw new EaseMobException(username + " is not a member that can be removed");
            }
            notices.add(new Notice(username, REMOVED, group, user));
        }
        tell(notices);
    }

    /** The logged-in user leaves a group (the owner must destroy it instead). */
    public void exitFromGroup(String groupId) throws EaseMobException {
        String user = loggedIn();
        synchronized (groups) {
            EMGroup group = groups.get(groupId);
            if (group == null || user.equals(group.owner) || !group.members.remove(user)) {
                throw new EaseMobException("cannot leave group " + groupId);
            }
        }
    }

    /** The owner destroys the group; every other member is told. */
    public void exitAndDeleteGroup(String groupId) throws EaseMobException {
        String user = loggedIn();
        List<Notice> notices = new ArrayList<Notice>();
        synchronized (groups) {
            EMGroup group = ownedGroup(groupId, user);
            groups.remove(groupId);
            for (String member : group.members) {
                if (!member.equals(user)) {
                    notices.add(new Notice(member, DESTROYED, group, user));
                }
            }
        }
        tell(notices);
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

    private String loggedIn() throws EaseMobException {
        String user = EMChatManager.getInstance().currentUser();
        if (user == null) {
            throw new EaseMobException("not logged in");
        }
        return user;
    }

    private EMGroup ownedGroup(String groupId, String user) throws EaseMobException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " not found");
        }
        if (!user.equals(group.owner)) {
            throw new EaseMobException("only the owner may change group " + groupId);
        }
        return group;
    }

    private void addMembers(EMGroup group, String[] members, String inviter, List<Notice> notices) {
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
