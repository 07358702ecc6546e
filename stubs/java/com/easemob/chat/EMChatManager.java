/* Stand-in for the EaseMob chat SDK (chat server not available): the chat "server" and client in one, in memory.
 * Accounts: login registers an unknown user on first use (the app's backend makes the accounts) and refuses a
 * known user with a wrong password. Each user has its own conversations; a sent message is kept in the sender's
 * conversation and a received copy in each recipient's (the peer, or every other member of a known group). When
 * a recipient is the logged-in user, the event listeners get EventNewMessage (EventNewCMDMessage for a CMD
 * message, which is not kept in a conversation: one for a user who is not logged in waits and reaches the
 * listeners at that user's next login, as offline messages do). Callbacks run on the calling thread. */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final int ERROR_INVALID_USER = 101;
    private static final int ERROR_AUTHENTICATION_FAILED = 202;
    private static final int ERROR_NOT_LOGGED_IN = 201;
    private static final int ERROR_NO_RECIPIENT = 500;
    private static final int ERROR_CONNECTION_CONFLICT = -1014;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Object lock = new Object();
    private final Map<String, String> accounts = new HashMap<String, String>();
    /** User name ("" before any login) to that user's conversations, keyed by peer or group id. */
    private final Map<String, Hashtable<String, EMConversation>> conversationsByUser =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final List<Registration> eventListeners = new CopyOnWriteArrayList<Registration>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    /** CMD messages for users who were not logged in, delivered at their next login. */
    private final Map<String, List<EMMessage>> pendingCommands = new HashMap<String, List<EMMessage>>();
    private volatile String currentUser;

    private static final class Registration {
        final EMEventListener listener;
        final Set<EMNotifierEvent.Event> events;

        Registration(EMEventListener listener, Set<EMNotifierEvent.Event> events) {
            this.listener = listener;
            this.events = events;
        }
    }

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    String currentUser() {
        return currentUser;
    }

    private Hashtable<String, EMConversation> conversationsOf(String user) {
        String key = user == null ? "" : user;
        synchronized (lock) {
            Hashtable<String, EMConversation> conversations = conversationsByUser.get(key);
            if (conversations == null) {
                conversations = new Hashtable<String, EMConversation>();
                conversationsByUser.put(key, conversations);
            }
            return conversations;
        }
    }

    private EMConversation conversationOf(String user, String id) {
        Hashtable<String, EMConversation> conversations = conversationsOf(user);
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, EMGroupManager.getInstance().getGroup(id) != null);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Logs in; an unknown user is registered with this password, a known one must give the same password. */
    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (lock) {
            if (username == null || username.length() == 0 || password == null || password.length() == 0) {
                code = ERROR_INVALID_USER;
                error = "user name or password is empty";
            } else {
                String known = accounts.get(username);
                if (known == null) {
                    accounts.put(username, password);
                } else if (!known.equals(password)) {
                    code = ERROR_AUTHENTICATION_FAILED;
                    error = "invalid user name or password";
                }
            }
            if (error == null) {
                currentUser = username;
            }
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(code, error);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        EMGroupManager.getInstance().deliverPending(username);
        List<EMMessage> commands;
        synchronized (lock) {
            commands = pendingCommands.remove(username);
        }
        if (commands != null) {
            for (EMMessage command : commands) {
                fire(EMNotifierEvent.Event.EventNewCMDMessage, command);
            }
        }
    }

    public void logout() {
        boolean wasLoggedIn;
        synchronized (lock) {
            wasLoggedIn = currentUser != null;
            currentUser = null;
        }
        if (wasLoggedIn) {
            fire(EMNotifierEvent.Event.EventLogout, null);
        }
    }

    /**
     * The server side of a second login: the same user logs in on another device, so the server drops this client's
     * session and its connection listeners hear CONNECTION_CONFLICT (-1014), as EaseMob reports it.
     */
    public void loginElsewhere(String username) {
        synchronized (lock) {
            if (username == null || !username.equals(currentUser)) {
                return;
            }
            currentUser = null;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(ERROR_CONNECTION_CONFLICT);
        }
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** Everything is kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
        conversationsOf(currentUser);
    }

    /** The logged-in user's conversations, keyed by peer or group id (the live table; lock it to iterate). */
    public Map<String, EMConversation> getAllConversations() {
        return conversationsOf(currentUser);
    }

    /** The conversation with this user or group, made empty if there is none yet. */
    public EMConversation getConversation(String username) {
        if (username == null) {
            return null;
        }
        return conversationOf(currentUser, username);
    }

    public boolean deleteConversation(String username) {
        if (username == null) {
            return false;
        }
        return conversationsOf(currentUser).remove(username) != null;
    }

    /** Empties the conversation but keeps it. */
    public boolean clearConversation(String username) {
        if (username == null) {
            return false;
        }
        EMConversation conversation = conversationsOf(currentUser).get(username);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /** Puts a message into the logged-in user's conversation without sending it; unread says whether a received
     *  message counts as unread. */
    public void importMessage(EMMessage message, boolean unread) {
        if (message == null || message.conversationId() == null) {
            return;
        }
        message.read = !unread;
        conversationOf(currentUser, message.conversationId()).addMessage(message);
    }

    /** Sends a message: kept in the sender's conversation, copied into each recipient's. A message without a
     *  sender is from the logged-in user; sending needs a logged-in user. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String user = currentUser;
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        String from = message.getFrom();
        String to = message.getTo();
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        boolean command = message.type == EMMessage.Type.CMD;
        message.direct = EMMessage.Direct.SEND;
        if (user == null || to == null || to.length() == 0) {
            message.status = EMMessage.Status.FAIL;
            if (!command && to != null && to.length() > 0) {
                conversationOf(user, to).addMessage(message);
            }
            if (callback != null) {
                callback.onError(user == null ? ERROR_NOT_LOGGED_IN : ERROR_NO_RECIPIENT,
                        user == null ? "not logged in" : "no recipient");
            }
            return;
        }
        message.status = EMMessage.Status.SUCCESS;
        if (!command) {
            conversationOf(from, to).addMessage(message);
        }
        List<String> recipients = new ArrayList<String>();
        if (group) {
            recipients.addAll(EMGroupManager.getInstance().membersOf(to));
            recipients.remove(from);
        } else {
            recipients.add(to);
        }
        EMMessage delivered = null;
        for (String recipient : recipients) {
            EMMessage copy = message.copyForRecipient();
            if (!command) {
                conversationOf(recipient, copy.conversationId()).addMessage(copy);
            }
            if (recipient.equals(user)) {
                delivered = copy;
            } else if (command) {
                synchronized (lock) {
                    List<EMMessage> waiting = pendingCommands.get(recipient);
                    if (waiting == null) {
                        waiting = new ArrayList<EMMessage>();
                        pendingCommands.put(recipient, waiting);
                    }
                    waiting.add(copy);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
        if (delivered != null) {
            fire(command ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage, delivered);
        }
    }

    /** Registers a listener for these events (a listener registered again gets the new set). */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        if (listener == null) {
            return;
        }
        unregisterEventListener(listener);
        Set<EMNotifierEvent.Event> set = EnumSet.noneOf(EMNotifierEvent.Event.class);
        if (events != null) {
            set.addAll(Arrays.asList(events));
        }
        eventListeners.add(new Registration(listener, set));
    }

    public void unregisterEventListener(EMEventListener listener) {
        for (Registration registration : eventListeners) {
            if (registration.listener == listener) {
                eventListeners.remove(registration);
            }
        }
    }

    private void fire(EMNotifierEvent.Event type, Object data) {
        EMNotifierEvent event = new EMNotifierEvent(type, data);
        for (Registration registration : eventListeners) {
            if (registration.events.contains(type)) {
                registration.listener.onEvent(event);
            }
        }
    }
}
