/* Stand-in for the EaseMob easeui kit (chat server not available): the chat screen, a plain support Fragment
 * built in code: title bar, the message list of one conversation (arguments "chatType" 1 single / 2 group and
 * "userId" the peer or group id), and a text input with extend-menu items. Sending goes through EMChatManager;
 * new messages of this conversation show while the screen is resumed. */
package com.easemob.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatFragment extends Fragment {

    private static final int CHATTYPE_GROUP = 2;

    /** Kind of group screen, passed as argument "group_type". */
    public enum GroupType {
        INQUIRY(1), HISTORY(2);

        private final int type;

        GroupType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public interface EaseChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(EMMessage message);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected int chatType;
    protected EMConversation conversation;
    protected EaseChatInputMenu inputMenu;
    protected EaseChatMessageList messageList;
    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected boolean isloading;
    protected boolean haveMoreData = true;
    protected int pagesize = 20;

    private EaseTitleBar titleBar;
    private EaseChatFragmentListener chatFragmentListener;

    /**
     * Only new-message events for this conversation are handled. The kit's screen also handles
     * delivery and read acknowledgements and offline messages, and passes messages from other
     * conversations to its notifier. Here those messages are simply dropped.
     */
    private final EMEventListener eventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            if (!(event.getData() instanceof EMMessage)) {
                return;
            }
            EMMessage message = (EMMessage) event.getData();
            String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            View view = getView();
            if (view == null || !TextUtils.equals(id, toChatUsername)) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (conversation != null) {
                        conversation.resetUnreadMsgCount();
                    }
                    if (messageList != null) {
                        messageList.refreshSelectLast();
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        chatType = args == null ? 1 : args.getInt("chatType", 1);
        toChatUsername = args == null ? null : args.getString("userId");
        if (toChatUsername == null) {
            toChatUsername = "";
        }
    }

    /**
     * The three views are built in code. The kit's chat fragment inflates them from its own layout
     * resource and finds them by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(inflater.getContext());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(inflater.getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        inputMenu = new EaseChatInputMenu(inflater.getContext());
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = messageList.getListView();
        swipeRefreshLayout = messageList.getSwipeRefreshLayout();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = toChatUsername;
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            if (group != null && group.getGroupName() != null) {
                title = group.getGroupName();
            }
        }
        titleBar.setTitle(title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightButtonClick();
            }
        });

        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        conversation.resetUnreadMsgCount();
        messageList.init(conversation, new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(EMMessage message) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(message);
                }
            }
        });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        registerExtendMenuItem();
        setRefreshLayoutListener();
        messageList.refreshSelectLast();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(eventListener,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
        notifyAllMessage();
    }

    @Override
    public void onPause() {
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        super.onPause();
    }

    /** Adds the extend-menu items; this plain screen has none of its own. */
    protected void registerExtendMenuItem() {
    }

    /** Pull-to-refresh: every message is already shown, so it only stops the spinner. */
    protected void setRefreshLayoutListener() {
        // The kit's screen loads an older page of pagesize messages from local storage on each
        // pull until none are left. This listener loads nothing and sets haveMoreData to false on
        // the first pull.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                haveMoreData = false;
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    public EaseTitleBar getTitleBar() {
        return titleBar;
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public EaseChatMessageList getMessageList() {
        return messageList;
    }

    /** Shows the conversation's messages again. */
    public void notifyAllMessage() {
        if (messageList != null) {
            messageList.refresh();
        }
    }

    /** The title bar's right button; by default it asks the listener to open the chat details. */
    public void rightButtonClick() {
        if (chatFragmentListener != null) {
            chatFragmentListener.onEnterToChatDetails();
        }
    }

    protected void showChatroomToast(final String text) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Sends a text message to this conversation's user or group. */
    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                showChatroomToast(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        if (messageList != null) {
            messageList.refreshSelectLast();
        }
    }
}
