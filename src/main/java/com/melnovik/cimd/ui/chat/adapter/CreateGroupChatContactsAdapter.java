/*
 * Feeds a list view of contacts for building a group chat, turning each WorkContacts into one row
 * with avatar, name, optional stage and kind labels, a role label, a selection marker and a friend
 * badge. getView inflates a row only when no recycled view is given. The holder's constructor
 * stores itself as the view tag, so the tag read that follows works for new and recycled rows
 * alike. The list passed in is held without copying, and setContacts swaps it for another.
 */
package com.melnovik.cimd.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * 类说明 ：创建群聊选择人员列表
 * 
 */
public class CreateGroupChatContactsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the caller's list in the constructor, so the initial empty list is only seen
	 * before construction finishes.
	 */
	List<WorkContacts> contacts=new ArrayList<WorkContacts>();
	private DisplayImageOptions imageOptions;

	public CreateGroupChatContactsAdapter(Context context,List<WorkContacts> contacts) {
		this.context = context;
		this.contacts=contacts;
		// One options object is built here and reused for every row's avatar load.
		imageOptions = ImageUploadHelper
				.createDisplayOptions(R.drawable.ico_morentouxiang);

	}

	@Override
	public int getCount() {

		return  contacts.size();
	}

	@Override
	public Object getItem(int position) {

		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		CreateGroupChatContactHolder contactHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.creategroupchat_patient_contacts_item, null);
			contactHolder = new CreateGroupChatContactHolder(convertView);
		}
		// Read for both branches: a newly inflated row already carries its holder because the
		// holder constructor calls setTag.
		contactHolder = (CreateGroupChatContactHolder) convertView.getTag();
		WorkContacts contacts =this.contacts.get(position);
		if (null != contacts) {
			ImageLoader.getInstance().displayImage(contacts.getPhoto(),
					contactHolder.avatar, imageOptions);
			contactHolder.nameText.setText(contacts.getUserName());
			// Each label is hidden with GONE when its text is empty, so the row closes up; its
			// text is still set just below either way.
			if(StringUtil.isEmpty(contacts.getStage())){
				contactHolder.stageText.setVisibility(View.GONE);
			}else{
				contactHolder.stageText.setVisibility(View.VISIBLE);
			}
			if(StringUtil.isEmpty(contacts.getSickKindName())){
				contactHolder.kindText.setVisibility(View.GONE);
			}else{
				contactHolder.kindText.setVisibility(View.VISIBLE);
			}
			contactHolder.stageText.setText(contacts.getStage());
			contactHolder.kindText.setText(contacts.getSickKindName());
			// pubState 1 shows the public label and 2 shows the private label. Any other value
			// clears the role text.
			if(contacts.getPubState()==1){
				contactHolder.roleText.setText(context.getResources().getString(R.string.contactspatient_public));
			}else if(contacts.getPubState()==2){
				contactHolder.roleText.setText(context.getResources().getString(R.string.contactspatient_private));
			}else{
				contactHolder.roleText.setText("");
			}
			// This check runs after the pubState branch, so a contact whose registerState is not 1
			// always ends with the private label, e.g. pubState 1 with registerState 0 shows
			// private.
			if(contacts.getRegisterState()!=1){
				contactHolder.roleText.setText(context.getResources().getString(R.string.contactspatient_private));
			}
			// A contact that cannot be selected gets one fixed marker whatever isSelect says; only
			// selectable contacts switch between the other two drawables.
			if(contacts.isCanSelect()){
				if(contacts.isSelect()){
					contactHolder.selectView.setBackgroundResource(R.drawable.ico_xuanze_s);
				}else{
					contactHolder.selectView.setBackgroundResource(R.drawable.ico_xuanze);
				}
			}else{
				contactHolder.selectView.setBackgroundResource(R.drawable.ico_yixuanze);
			}
			if(contacts.getIsFriend()==1){
				contactHolder.friendLayout.setVisibility(View.VISIBLE);
			}else{
				// INVISIBLE rather than GONE keeps the badge's space, so rows keep the same layout
				// whether or not the contact is a friend.
				contactHolder.friendLayout.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views; building it also attaches it to the row as the tag that getView
	 * reads back.
	 */
	class CreateGroupChatContactHolder {
		ImageView avatar;
		TextView nameText;
		TextView kindText;
		TextView stageText;
		TextView roleText;
		LinearLayout friendLayout;
		View selectView;

		CreateGroupChatContactHolder(View convertView) {
			selectView=convertView.findViewById(R.id.creategroup_select_v);
			avatar = (ImageView) convertView
					.findViewById(R.id.creategroup_workPatientContactsHeaderImg);
			nameText = (TextView) convertView
					.findViewById(R.id.creategroup_workContactsPatientName);
			kindText = (TextView) convertView
					.findViewById(R.id.creategroup_workContactsPatientKind);
			stageText = (TextView) convertView
					.findViewById(R.id.creategroup_workContactsPatientStep);
			roleText = (TextView) convertView
					.findViewById(R.id.creategroup_workContactsPatientRole);
			friendLayout=(LinearLayout) convertView.findViewById(R.id.workContactsMyFriend);
			convertView.setTag(this);
		}
	}

	/**
	 * Replaces the held list without calling notifyDataSetChanged itself, so the list view is not
	 * told about the change here.
	 */
	public void setContacts(List<WorkContacts> contacts) {
		this.contacts = contacts;
	}
}
