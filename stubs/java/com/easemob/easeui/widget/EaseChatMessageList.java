/* Stand-in for the EaseMob easeui kit (chat server not available): the message list of one conversation, a
 * ListView in a pull-to-refresh layout; each row shows the sender and the message summary, sent messages on the
 * right. */
package com.easemob.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.widget.SwipeRefreshLayout;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {

    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(EMMessage message);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private final List<EMMessage> shown = new ArrayList<EMMessage>();
    private EMConversation conversation;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        super(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleClick(getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(getItem(position));
                }
                return true;
            }
        });
    }

    /**
     * The kit's init takes the peer id, the chat type and a custom chat-row provider. This one
     * takes the conversation and the click listener, then shows the messages at once.
     */
    public void init(EMConversation conversation, MessageListItemClickListener listener) {
        this.conversation = conversation;
        this.itemClickListener = listener;
        refresh();
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /** The message shown at this position. */
    public EMMessage getItem(int position) {
        return shown.get(position);
    }

    /** Shows the conversation's messages as they are now (call on the main thread). */
    public void refresh() {
        shown.clear();
        if (conversation != null) {
            List<EMMessage> messages = conversation.getAllMessages();
            synchronized (messages) {
                shown.addAll(messages);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Refreshes and scrolls to the newest message. */
    public void refreshSelectLast() {
        refresh();
        if (!shown.isEmpty()) {
            listView.setSelection(shown.size() - 1);
        }
    }

    private final class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row is built anew from a sender label and a text summary, and convertView is
         * ignored. The kit draws chat rows by message type, with avatar, bubble and send status.
         * Here image, voice, video and location messages show only their bracketed label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final EMMessage message = shown.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setGravity(message.direct == EMMessage.Direct.SEND ? Gravity.RIGHT : Gravity.LEFT);

            TextView sender = new TextView(context);
            sender.setText(message.getFrom() == null ? "" : message.getFrom());
            sender.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message);
                    }
                }
            });
            row.addView(sender);

            TextView content = new TextView(context);
            content.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(message, context)),
                    TextView.BufferType.SPANNABLE);
            row.addView(content);
            return row;
        }
    }
}
