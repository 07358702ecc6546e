/*
 * Hosts a GroupChatFragment for one group conversation. It reads the group id, the
 * ConversationBean and the login name from the launching intent and hands them to the fragment as
 * arguments with chatType 2. A result that carries data updates the title and the stored member
 * count. Every resume asks the fragment to refresh its messages.
 */
package com.melnovik.cimd.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.fragments.GroupChatFragment;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;

public class GroupChatActivity extends BaseActivity {

    GroupChatFragment chatFragment;
    private ConversationBean conversation;
    private String loginName = "";
    protected String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must exist before addChatFragment sets its arguments, and readIntent has to
        // fill the fields first.
        chatFragment = new GroupChatFragment();
        readIntent();
        addChatFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent is treated as a member-count update, and a missing count reads as 0.
        // For example, a count of 5 makes the title the conversation name followed by "(5人)".
        if (data != null) {
            int newmemberNum = data.getIntExtra("group_member_count", 0);
            chatFragment.getTitleBar().setTitle(conversation.getUserName() + "(" + newmemberNum + "人)");
            chatFragment.notifyAllMessage();
            conversation.setMemeberNum(newmemberNum);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra makes getStringExtra return null, which replaces the empty default.
            groupId = intent.getStringExtra("hxToChatGroupId");
            conversation = (ConversationBean) intent.getSerializableExtra("appUserInfo");
            loginName = intent.getStringExtra("appUserLoginName");
        }
    }

    private void addChatFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 2);
        bundle.putString("userId", groupId);
        bundle.putString("hxToChatGroupName", loginName);
        bundle.putSerializable("appUserInfo", conversation);
        chatFragment.setArguments(bundle);
        // replace, not add, so the container holds only this chat fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container_rl, chatFragment).commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_chatroom;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onResume() {
        // This guards the case where onResume runs without a fragment having been created.
        if (chatFragment != null) {
            chatFragment.notifyAllMessage();
        }
        super.onResume();
    }


}
