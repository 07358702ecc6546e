/*
 * A single-chat screen built on the EaseUI chat fragment: it hides the inherited title bar and
 * adds a quick-reply item to the extend menu. Clicking that item calls back into a Refreshable
 * supplied by the host through setCallback. Outside code can push text through sendMessage, which
 * maps the message type to the inherited send method.
 */
package com.melnovik.cimd.ui.office.fragments;

import android.os.Bundle;
import android.view.View;

import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.office.activitys.callback.Refreshable;

public class OfficeSingleChatFragment extends EaseChatFragment implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

    /**
     * Receives the quick-reply click; setCallback must be called before the user can tap item 3,
     * because onClick calls it without a null check.
     */
    private Refreshable callback;

    public enum MessageType {
        SYSTEM(1),
        TXT(2),
        IMG(3),
        VOICE(4);

        private int value = 0;

        private MessageType(int value) {
            this.value = value;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideTitleBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        // The id 3 passed here is the itemId that onClick switches on, so the two numbers must
        // stay in step.
        inputMenu.registerExtendMenuItem(R.string.offices_quick_reply_string, R.drawable.btn_kuaijiehuifu, 3, this);
    }

    @Override
    public void onClick(int itemId, View view) {
        switch (itemId) {
            case 3:// 快捷回复
                callback.refresh();
                break;
        }
    }

    public void setCallback(Refreshable callback) {
        this.callback = callback;
    }


    /**
     * Only TXT reaches sendTextMessage; SYSTEM, IMG and VOICE fall to default and send nothing.
     */
    public void sendMessage(String msg, MessageType messageType) {
        switch (messageType) {
            case TXT:
                sendTextMessage(msg);
                break;
            default:
                break;
        }
    }
}
