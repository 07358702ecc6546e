/*
 * Opens a one-to-one chat by hosting a SingleChatFragment. onCreate reads the chat partner's id,
 * account type, user info and login name from the intent, packs them into the fragment's arguments
 * and swaps the fragment into the chat container. onResume asks the fragment to refresh its
 * messages, and clicks open the group chat settings screen.
 */
package com.melnovik.cimd.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.fragments.SingleChatFragment;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 描述：单聊
 *
 */
public class SingleChatActivity extends BaseActivity implements OnClickListener {

	private String loginName = "";
	protected String chatUserId = "";

	SingleChatFragment chatFragment;
	@Override
	protected int getTitleResId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);

		Intent intent = new Intent(SingleChatActivity.this, GroupChatSettingActivity.class);
		startActivity(intent);

		NBSEventTraceEngine.onClickEventExit();
	}

	private int accountType;
	private ConversationBean userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initFromIntent(getIntent());
		initFragment();

	}

	/**
	 * Must run before initFragment, which relies on the chatFragment created here. The extras are
	 * read from getIntent().
	 */
	private void initFromIntent(Intent intent) {

		if (intent != null) {

			chatUserId = getIntent().getStringExtra("hxToChatSingleId");
			chatFragment = new SingleChatFragment();
			accountType = getIntent().getIntExtra("appAccountType", 0);
			userInfo = (ConversationBean) getIntent().getSerializableExtra("appUserInfo");
			loginName = getIntent().getStringExtra("appUserLoginName");

		}
	}

	private void initFragment() {

		Bundle args = new Bundle();
		// The fragment receives chat type 1, and loginName is passed under both appUserLoginName
		// and userName.
		args.putInt("chatType", 1);
		args.putString("userId", chatUserId);
		args.putString("appUserLoginName", loginName);
		args.putInt("appAccountType", accountType);
		args.putString("appUserLoginCid", getIntent().getStringExtra("appUserLoginCid"));

		if (userInfo != null) {
			args.putSerializable("appUserInfo", userInfo);
		} else {
			args.putSerializable("appUserInfo", null);
		}
		args.putString("userName", loginName);
		chatFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.chat_container_rl, chatFragment ).commit();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_chatroom;
	}

	@Override
	protected void onResume() {
		// chatFragment stays null when no intent was available, and the refresh is then skipped.
		if (chatFragment != null) {
			chatFragment.notifyAllMessage();
		}
		super.onResume();
	}

}
