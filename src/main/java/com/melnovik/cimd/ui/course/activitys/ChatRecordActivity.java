/*
 * Shows a group's chat history by hosting a ChatRecordFragment inside this activity. The group id
 * and screen title come from the launching intent, and the fragment is set up as a history-type
 * group chat.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.os.Bundle;

import com.easemob.easeui.ui.EaseChatFragment;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.fragments.ChatRecordFragment;

public class ChatRecordActivity extends BaseActivity 
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addChatFragment();
    }

    /**
     * The fragment gets the intent's groupId as its userId. The container id
     * frame_chat_record_container must exist in the layout returned by getLayoutId.
     */
    private void addChatFragment() {
		String title = getIntent().getStringExtra("officeDocName");
		setTitleText(title);
		ChatRecordFragment chatRecordFragment = new ChatRecordFragment();
		Bundle args = new Bundle();
		args.putInt("chatType", 2);
		args.putString("userId", getIntent().getStringExtra("groupId"));
		args.putInt("group_type", EaseChatFragment.GroupType.HISTORY.getType());
		chatRecordFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_chat_record_container, chatRecordFragment).commit();

	}
   
    
    @Override
	protected int getLayoutId() {
		return R.layout.activity_chat_record;
	}

	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        
    }
    
}
