/*
 * Runs a one-to-one conversation on top of EaseChatFragment and acts as its own chat listener and
 * extend-menu click listener. readArguments, called from onCreate, fills in the peer id, login cid
 * and name, account type and ConversationBean from the fragment arguments. The account type
 * decides which extend-menu items exist, and onClick(int, View) turns each item id into an
 * activity launch. The right title button and avatar taps open a doctor or patient page, chosen
 * from the stored types or from the message attributes.
 */
package com.melnovik.cimd.ui.chat.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melnovik.cimd.ui.chat.activitys.CreateGroupChatActivity;
import com.melnovik.cimd.ui.chat.beans.response.MessageNoticeResBean;
import com.melnovik.cimd.ui.workbench.activitys.DoctorFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.PatientFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class SingleChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

	String loginName;
	Context context;
	/**
	 * Starts as an empty string, but Bundle.getString returns null when the argument is missing,
	 * and that null replaces it.
	 */
	String userId = "";
	String loginCid = "";
	/**
	 * Bundle.getInt returns 0 when "appAccountType" is missing. This value decides the extend-menu
	 * items and the right-button fallback.
	 */
	int accountType;
	ConversationBean conversation;
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context=getActivity();
		readArguments();
		setChatFragmentListener(this);
	}

	private void readArguments() {
		Bundle bundle = getArguments();// 获取Bundle
		userId =  bundle.getString("userId");
		loginCid = bundle.getString("appUserLoginCid");
		accountType = bundle.getInt("appAccountType");
		// Read with a second getArguments call. conversation may be null, which rightButtonClick
		// allows for.
		conversation=(ConversationBean)getArguments().getSerializable("appUserInfo");
		loginName = bundle.getString("appUserLoginName");
		}
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getTitleBar().setRightImageResource(R.drawable.nav_gerenziliao);
		// The login name replaces the title only when it is non-empty; otherwise the base title
		// stays.
		if(!TextUtils.isEmpty(loginName)){
			getTitleBar().getTitleView().setText(loginName);
		}
		getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.groupchat__title_color));
	}



	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();
		inputMenu.registerExtendMenuItem(R.string.chat_creategroupchat_string, R.drawable.ico_qunfa, 3, this);
		// The survey item (5) and the patient-education item (6) are added only for a patient
		// account. The group-chat item (3) is always added.
		if(accountType == AppConstants.ACCOUNT_TYPE_PATIENT){
		inputMenu.registerExtendMenuItem(R.string.chat_send_survey, R.drawable.ico_liaotian_diaocha, 5, this);
			}
		if(accountType == AppConstants.ACCOUNT_TYPE_PATIENT){
			inputMenu.registerExtendMenuItem(R.string.patitent_groupchat_send, R.drawable.ico_share_huanjiao, 6, this);
		}
	}

	@Override
	public void onClick(int itemId, View view)
	{
		// Survey and patient education pass the peer's userId as singleChatId, where the group
		// page passes a groupId.
		switch (itemId) {
		case 3:
			Intent intent2 = new Intent(getActivity(), CreateGroupChatActivity.class);
			getActivity().startActivity(intent2);
			break;
		case 4:
			Intent intent = new Intent(getActivity(), ReviewCircleActivity.class);
			getActivity().startActivity(intent);
			break;
		case 5:
			Intent intent3 = new Intent(getActivity(), WorkBenchSurveyActivity.class);
			intent3.putExtra("from", "chat");
			intent3.putExtra("singleChatId", userId);
			getActivity().startActivity(intent3);
			break;
			case 6:
				Intent patientEduIntent = new Intent(getActivity(), WorkBenchPatientEduActivity.class);
				patientEduIntent.putExtra("from", "chat");
				patientEduIntent.putExtra("singleChatId", userId);
				patientEduIntent.putExtra("fromPatientEdu", true);
				getActivity().startActivity(patientEduIntent);
				break;
		}
	}

	@Override
	public void onSetMessageAttributes(EMMessage emMessage)
	{

	}

	@Override
	public void onEnterToChatDetails() {
	}

	@Override
	public void onAvatarClick(EMMessage emMessage) {
		Intent toFriendManagerIntent = null;
		// Uses the same type lookup as the group chat: first the "CTTQUserType" string attribute,
		// then the "data" JSON attribute only if the first lookup throws EaseMobException. A null
		// type leads to the doctor page.
		Integer accountType=null;
		try {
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
		if(accountType != null && accountType == AppConstants.ACCOUNT_TYPE_PATIENT){
			toFriendManagerIntent = new Intent(getActivity(), PatientFriendActivity.class);
		}else{
			toFriendManagerIntent = new Intent(getActivity(), DoctorFriendActivity.class);
		}
		// back is true here, where the group chat passes false.
		toFriendManagerIntent.putExtra("back", true);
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
	
	@Override
	public void rightButtonClick() {
		Intent toFriendManagerIntent = null;
		// The doctor check runs first, and either source can satisfy it. For example, a
		// conversation typed as patient with a doctor argument type opens the doctor page. A null
		// conversation leaves the argument type as the only source.
		if((null != this.conversation && this.conversation.getAccountType() == AppConstants.ACCOUNT_TYPE_DOCTOR) || accountType == AppConstants.ACCOUNT_TYPE_DOCTOR){
			toFriendManagerIntent = new Intent(getActivity(), DoctorFriendActivity.class);	
		}else if ((null != this.conversation && this.conversation.getAccountType() == AppConstants.ACCOUNT_TYPE_PATIENT) || accountType == AppConstants.ACCOUNT_TYPE_PATIENT){
			toFriendManagerIntent = new Intent(getActivity(), PatientFriendActivity.class);
		}else {
			// Neither type matched, so an error alert shows and no page opens.
			Alert.getInstance(getActivity()).showFailure(context.getString(R.string.user_type_error));
			return;
		}
		// The page is keyed by the peer id from the arguments, not by a message sender.
		toFriendManagerIntent.putExtra("hxToChatSingleId", userId);
		toFriendManagerIntent.putExtra("back", true);
		startActivity(toFriendManagerIntent);
	}
}
