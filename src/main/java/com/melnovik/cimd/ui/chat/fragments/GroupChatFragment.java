/*
 * Runs a group conversation on top of EaseChatFragment and acts as its own chat listener and
 * extend-menu click listener. onCreate reads the "userId" string and the "appUserInfo"
 * ConversationBean from the arguments. The title bar, both menu actions and the settings button
 * read that conversation, so it must be present. Two extend-menu items open the survey or
 * patient-education activity with the group id. The right title button opens group settings unless
 * a stored DeletedFriendOrGroup record for this group is marked not normal, and tapping an avatar
 * opens the sender's patient or doctor page.
 */
package com.melnovik.cimd.ui.chat.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.EaseChatExtendMenu;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.chat.activitys.GroupChatSettingActivity;
import com.melnovik.cimd.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimd.ui.chat.beans.response.MessageNoticeResBean;
import com.melnovik.cimd.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimd.ui.workbench.activitys.DoctorFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.PatientFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

public class GroupChatFragment extends EaseChatFragment implements View.OnClickListener, EaseChatFragment.EaseChatFragmentListener, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
	/**
	 * Hosting activity captured in onCreate. onClick uses it to load the toast text.
	 */
	private Context context;
	String userId;
	ConversationBean conversation;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context=getActivity();
		userId = getArguments().getString("userId");
		conversation=(ConversationBean)getArguments().getSerializable("appUserInfo");
		setChatFragmentListener(this);
	}

	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();
		// Item ids 5 and 6 are passed back to onClick(int, View), which maps each one to its
		// activity. The base items are registered first.
		inputMenu.registerExtendMenuItem(R.string.chat_send_survey, R.drawable.ico_liaotian_diaocha, 5, this);
		inputMenu.registerExtendMenuItem(R.string.patitent_groupchat_send, R.drawable.ico_share_huanjiao, 6, this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params)
			{
				return null;
			}
		};
		NBSAsyncTaskInstrumentation.execute(task, new String[0]);
		getTitleBar().setTitle("");
		// The title shows the conversation's user name.
		getTitleBar().setTitle(conversation.getUserName());
		getTitleBar().setRightImageResource(R.drawable.nav_qunjieshao);
		getTitleBar().setRightLayoutClickListener(this);
		// With no group id, the settings button is hidden so group settings cannot be opened from
		// here. The error log records the group id and name.
		if(StringUtil.isEmpty(conversation.getGroupId())){
			CMLog.e("此群无效，只能看聊天信息：", conversation.getGroupId()+"----"+conversation.getName());
			getTitleBar().setRightLayoutVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(int itemId, View view)
	{
		// Both actions pass "from" as "chat" along with the group id, and patient education also
		// sets fromPatientEdu.
		switch (itemId) {
		case 5:
			Intent intent = new Intent(getActivity(), WorkBenchSurveyActivity.class);
			intent.putExtra("from", "chat");
			intent.putExtra("groupId", conversation.getGroupId());
			getActivity().startActivity(intent);
			break;
			case 6:
				Intent patientEduIntent=new Intent(getActivity(), WorkBenchPatientEduActivity.class);
				patientEduIntent.putExtra("from", "chat");
				patientEduIntent.putExtra("groupId", conversation.getGroupId());
				patientEduIntent.putExtra("fromPatientEdu", true);
				getActivity().startActivity(patientEduIntent);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.right_layout:
			// Scans every stored deleted friend or group record. A match needs the same hxID as
			// this group and isNormal false. The exit trace call before the return keeps the enter
			// and exit trace calls paired.
			List<DeletedFriendOrGroup> listDeletedFriendOrGroup = new DeletedFriendOrGroupDao(getActivity()).queryAll();
			for (int i = 0; i < listDeletedFriendOrGroup.size(); i++)
			{
				if(listDeletedFriendOrGroup.get(i).getHxID().equals(conversation.getGroupId()) && !listDeletedFriendOrGroup.get(i).isNormal()) {
					showChatroomToast(context.getString(R.string.not_in_group_already));
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
			}
			Intent intent = new Intent(getActivity(), GroupChatSettingActivity.class);
			intent.putExtra("appUserInfo", conversation);
			// Started on the activity, so the result for request code 1316 goes to the activity's
			// onActivityResult, not to this fragment.
			getActivity().startActivityForResult(intent, 1316);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {

	}

	@Override
	public void onEnterToChatDetails() {

	}

	@Override
	public void onAvatarClick(EMMessage emMessage) {
		Intent toFriendManagerIntent = null;
		Integer accountType=null;
		try {
			// The sender type is read first from the "CTTQUserType" string attribute. Only if that
			// lookup throws EaseMobException is the "data" JSON attribute parsed with Gson and its
			// account type used.
			accountType = Integer.parseInt(emMessage.getStringAttribute("CTTQUserType"));
		}catch (EaseMobException e) {
			e.printStackTrace();
			try {
				Gson gson = new Gson();
				JSONObject dataObj = emMessage.getJSONObjectAttribute("data");
				MessageNoticeResBean.Data data = (MessageNoticeResBean.Data) NBSGsonInstrumentation.fromJson(gson, NBSJSONObjectInstrumentation.toString(dataObj), MessageNoticeResBean.Data.class);
				accountType = data.getAccountType();
			}catch (JsonSyntaxException jsonExc) {
				jsonExc.printStackTrace();
			}catch (EaseMobException ex) {
				ex.printStackTrace();
			}catch (Exception exception){
				exception.printStackTrace();
			}
		}
		// If no type was found, accountType stays null and the doctor page is chosen.
		if(accountType != null && accountType == AppConstants.ACCOUNT_TYPE_PATIENT){
			toFriendManagerIntent = new Intent(getActivity(), PatientFriendActivity.class);
		}else{
			toFriendManagerIntent = new Intent(getActivity(), DoctorFriendActivity.class);
		}
		// back is false here, unlike the single-chat page.
		toFriendManagerIntent.putExtra("back", false);
		// The sender's chat id from getFrom decides whose page opens.
		toFriendManagerIntent.putExtra("hxToChatSingleId", emMessage.getFrom());
		startActivity(toFriendManagerIntent);
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		
		
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		return null;
	}


	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}
}
