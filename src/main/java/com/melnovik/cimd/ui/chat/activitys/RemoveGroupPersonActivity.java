/*
 * Lets the user pick members of a chat group and delete them. onCreate takes the member response
 * passed in the intent, drops the current user, stamps each doctor and patient with its account
 * type, and fills two lists that share the same WorkContacts objects: allContacts with every
 * member and displayList with those the search text matches. Item clicks toggle the selection flag
 * on those shared objects and recount selections across allContacts into selectedCount. The right
 * button sends a delete request through DeleteGroupMemberPresenter, and on success the activity
 * returns the removed members, split into doctors and patients, as its result and finishes.
 */
package com.melnovik.cimd.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.presenter.DeleteGroupMemberPresenter;
import com.melnovik.cimd.ui.chat.activitys.group.DeleteGroupMemberCallBack;
import com.melnovik.cimd.ui.chat.adapter.GroupChatDeletePersonAdapter;
import com.melnovik.cimd.ui.chat.beans.request.DeleteGroupMemberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：删除群成员
 */
public class RemoveGroupPersonActivity extends BaseActivity implements
		OnItemClickListener {

	/**
	 * Built over displayList, so filtering that list and notifying the adapter changes what the
	 * list view shows.
	 */
	GroupChatDeletePersonAdapter adapter;
	
	@ViewInject(R.id.search_key_ed)
	EditText searchEdit;

	@ViewInject(R.id.groupchat_delete_persons_lv)
	ListView personListView;

	/**
	 * The filtered view of allContacts. searchWatcher clears and refills it with the same objects,
	 * so selection flags stay shared between the two lists.
	 */
	List<WorkContacts> displayList = null;

	/**
	 * Every member except the current user, doctors first and then patients. Counting and deleting
	 * read selection state from here rather than from the filtered list.
	 */
	List<WorkContacts> allContacts = null;

	public static String REMOVE_PERSON_BEAN_KEY = "remove_group_person_intent_bean";

	public static String DEL_PERSON_RESULT_KEY = "del_group_person_intent_bean";

	/**
	 * Only onItemClick updates this. onRightBtnClick uses it to choose between sending the request
	 * and showing a warning.
	 */
	public int selectedCount = 0;

	GetChatGroupMemberResBean groupMemberResBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setPageTitle(getString(R.string.delete_person));

		// The caller must put a GetChatGroupMemberResBean under REMOVE_PERSON_BEAN_KEY, and its
		// data lists are edited in place below.
		groupMemberResBean = (GetChatGroupMemberResBean) getIntent().getSerializableExtra(
				REMOVE_PERSON_BEAN_KEY);

		GetChatGroupMemberResBean.ResultJson.Data data = groupMemberResBean
				.getResultJson().getData();

		List<WorkContacts> doclist = data.getDoclist();

		List<WorkContacts> patlist = data.getPatlist();

		allContacts = new ArrayList<WorkContacts>();

		displayList = new ArrayList<WorkContacts>();

		// A probe that carries only the current user's cid, so whether contains and remove find
		// the user depends on how WorkContacts compares instances.
		WorkContacts selfInfo = new WorkContacts();
		selfInfo.setCid(CachedSession.getUserCid(this));

		boolean isRemove = false;

		// The doctor list is searched first, and the patient list only when no doctor entry
		// matched. remove drops just the first matching entry.
		if (doclist != null && !doclist.isEmpty() && doclist.contains(selfInfo)) {

			doclist.remove(selfInfo);

			isRemove = true;
		}

		if (!isRemove && patlist != null && !patlist.isEmpty()
				&& patlist.contains(selfInfo)) {
			patlist.remove(selfInfo);
		}

		// Clear any selection flags carried in the passed bean so they aren't counted, and stamp
		// the account type that the success callback later uses to split the result.
		for (WorkContacts docorPain : doclist) {
			docorPain.setSelect(false);
			docorPain.setAccountType(AppConstants.DOCTOR_ACCOUNT_TYPE);
		}

		for (WorkContacts docorPain : patlist) {
			docorPain.setSelect(false);
			docorPain.setAccountType(AppConstants.PATIENT_ACCOUNT_TYPE);
		}

		displayList.addAll(doclist);
		displayList.addAll(patlist);

		allContacts.addAll(doclist);
		allContacts.addAll(patlist);

		adapter = new GroupChatDeletePersonAdapter(this, displayList);
		personListView.setAdapter(adapter);
		personListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		personListView.setOnItemClickListener(this);
		setRightButtonVisibility(View.VISIBLE);
		setRightButtonText(R.string.deletegroupchatmember_delete_string);
		rightButton.setTextColor(getResources().getColor(R.color.blue));
		
		
		searchEdit.addTextChangedListener(searchWatcher);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_groupchat_delete_personlist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);

		// The row's indicator is updated directly, and the adapter is then notified so rebuilt
		// rows reflect the flag.
		View selectView = view.findViewById(R.id.creategroup_select_v);

		// position indexes the adapter's contacts, which may be a filtered subset. The flag is
		// toggled on the shared object, so it stays set in allContacts even after the filter hides
		// the row.
		WorkContacts contacts = adapter.getContacts().get(position);

		if (contacts.isSelect()) {
			selectView.setSelected(false);
			contacts.setSelect(false);
		} else {
			selectView.setSelected(true);
			contacts.setSelect(true);
		}

		adapter.notifyDataSetChanged();

		// The count covers every member, including selected members hidden by the search
		// filter.
		int _selectCount = 0;

		for (WorkContacts contactsx : allContacts) {
			if (contactsx.isSelect()) {
				_selectCount++;
			}
		}

		selectedCount = _selectCount;

		// For example, with three members selected the button reads 删除(3). At zero it goes back to
		// the plain delete label.
		if (_selectCount > 0) {
			rightButton.setText(String.format("删除(%d)", _selectCount));
		} else {
			rightButton.setText(R.string.deletegroupchatmember_delete_string);
		}

		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	protected void onRightBtnClick() {
		super.onRightBtnClick();

		if (selectedCount > 0) {
			deleteSelectedMembers();
		} else {
			Alert.getInstance(mContext).showWarning(
					getResources().getString(R.string.select_delete_person));
		}

	}

	/**
	 * 删除选择的人员
	 */
	private void deleteSelectedMembers() {

		// The presenter is built with its callback before the request goes out. The loading dialog
		// is dismissed in onFail and in onDeleteGroupMemberSuccess.
		showLoadingDialog();
		DeleteGroupMemberPresenter deleteGroupMemberPresenter = new DeleteGroupMemberPresenter(
				this, new DeleteGroupMemberCallBack() {
					@Override
					public void onFail(String failMsg) {

						RemoveGroupPersonActivity.this.dismissLoadingDialog();
						Alert.getInstance(mContext).showWarning(
								mContext.getResources().getString(R.string.network_error_operate_later));
					}

					@Override
					public void onSysFail(int sysFailCode, String failMsg) {
					}

					@Override
					public void onDeleteGroupMemberSuccess(
							DeleteGroupMemberResBean deleteGroupMemberResBean) {

						rightButton.setText(R.string.deletegroupchatmember_delete_string);

						List<WorkContacts> doctorList = new ArrayList<WorkContacts>();
						List<WorkContacts> patientList = new ArrayList<WorkContacts>();

						GetChatGroupMemberResBean resultBean = new GetChatGroupMemberResBean();

						// Selection hasn't changed since the request was sent, so the same
						// selected members are reported back. Any account type other than the
						// doctor type is treated as a patient.
						for (WorkContacts contacts : allContacts) {
							if (contacts.isSelect()) {
								if (contacts.getAccountType() == AppConstants.DOCTOR_ACCOUNT_TYPE) {

									doctorList.add(contacts);

								} else {
									patientList.add(contacts);
								}
							}
						}

						adapter.notifyDataSetChanged();
						RemoveGroupPersonActivity.this.dismissLoadingDialog();

						resultBean.getResultJson().getData().setDoclist(doctorList);
						resultBean.getResultJson().getData().setPatlist(patientList);

						Intent intent = new Intent();
						intent.putExtra(DEL_PERSON_RESULT_KEY, resultBean);
						// The caller reads the removed members from the returned intent under
						// DEL_PERSON_RESULT_KEY.
						setResult(4675, intent);
						finish();
					}

				});

		DeleteGroupMemberReqBean deleteGroupMemberReqBean = new DeleteGroupMemberReqBean(
				this);
		DeleteGroupMemberReqBean.JsonData jsonDataBean = deleteGroupMemberReqBean.new JsonData();

		jsonDataBean.setGroupUuid(groupMemberResBean.getResultJson().getData()
				.getGroupUuid());

		// Keyed by IM user name with the display name as value, so two members sharing an IM user
		// name collapse into one entry.
		Map<String, String> selectedMap = new HashMap<String, String>();

		for (WorkContacts selectContact : allContacts) {
			if (selectContact.isSelect()) {
				selectedMap.put(selectContact.getImuserName(),
						selectContact.getUserName());
			}
		}

		// Records who performed the deletion, using the session's IM user name and nickname.
		jsonDataBean.setDelOperatorImName(CachedSession.getImUserName(this));
		jsonDataBean.setDelOperatorName(CachedSession.getNickname(this));
		jsonDataBean.setMemberToName(selectedMap);

		deleteGroupMemberReqBean.setJsonData(jsonDataBean);

		deleteGroupMemberPresenter.deleteGroupMember(this.getClass()
				.getSimpleName(), deleteGroupMemberReqBean);

	}
	
	/**
	 * Filters allContacts by a case-sensitive substring match on userName. For example, typing
	 * "Li" keeps "Li Wei" and "Ali" but not "li". Members without a userName are hidden while any
	 * text is present, and clearing the text restores the full list in its original order.
	 */
	TextWatcher searchWatcher =	new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				 synchronized (this) {
					
					if(!TextUtils.isEmpty(s)){
						
						displayList.clear();
						
						for (WorkContacts contacts : allContacts) {
							if(!TextUtils.isEmpty(contacts.getUserName())){
								if(contacts.getUserName().contains(s)){
									displayList.add(contacts);
								}
							}
						}

						adapter.notifyDataSetChanged();
						
					}else{
						displayList.clear();
						displayList.addAll(allContacts);						
						adapter.notifyDataSetChanged();
					}
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
		
}
