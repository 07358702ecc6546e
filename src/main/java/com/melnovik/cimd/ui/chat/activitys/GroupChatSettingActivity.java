/*
 * Shows and manages the settings screen of one group chat: it reads the conversation passed in the
 * launching intent, loads the member list from the server, and works out who created the group and
 * whether the signed-in user is that creator. The loaded member response is kept in one field and
 * shared by the grid adapter, the add and remove screens, the quit or dismiss request and the
 * member count returned on back. Member changes come back through onActivityResult, which edits
 * that response in place and rebuilds the grid. Muting is kept in the chat SDK's list of groups
 * with notifications disabled.
 */
package com.melnovik.cimd.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.presenter.DeleteGroupMemberPresenter;
import com.melnovik.cimd.ui.chat.activitys.presenter.GetChatGroupMemberPresenter;
import com.melnovik.cimd.ui.chat.activitys.group.DeleteGroupMemberCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.GetChatGroupMemberCallBack;
import com.melnovik.cimd.ui.chat.adapter.GroupChatSettingAdapter;
import com.melnovik.cimd.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimd.ui.chat.beans.request.DeleteGroupMemberReqBean;
import com.melnovik.cimd.ui.chat.beans.request.GetChatGroupNumberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimd.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatSettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.chat_group_master_label_tv)
	private TextView masterLabelTv;

	@ViewInject(R.id.chat_group_members_gv)
	GridView memberGridView;

	@ViewInject(R.id.chat_group_reminder__iv)
	private ImageView reminderIv;

	/**
	 * Null until the member load succeeds; grid clicks, the quit button, member edits and counts
	 * all read it, and onGetMembers overwrites its group UUID with groupId.
	 */
	GetChatGroupMemberResBean groupMemberResBean;

	GroupChatSettingAdapter adapter;

	/**
	 * Set from the "appUserInfo" extra; when it is absent onCreate sets no title and loads
	 * nothing.
	 */
	private ConversationBean conversation;

	/**
	 * 当前用户是否是主人
	 */
	private boolean isOwner = false;

	/**
	 * Records which list the creator was found in; it starts as doctor and stays so if the creator
	 * is in neither list.
	 */
	private int memberType = AppConstants.ACCOUNT_TYPE_DOCTOR;

	@ViewInject(R.id.chat_group_quote_btn)
	private Button quoteBtn;

	/**
	 * Holds the creator's WorkContacts entry from doclist or patlist, or null until onGetMembers
	 * finds one; it is cast back to WorkContacts wherever it is used.
	 */
	Object groupOwner;

	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 从intent中取出对象
		conversation = (ConversationBean) getIntent().getSerializableExtra(
				"appUserInfo");
		// Without a conversation nothing further runs, so groupId stays null and the grid never
		// gets an adapter or click listener.
		if(conversation!=null){
			// The title first shows the count carried in the intent; onGetMembers replaces it with
			// the count of the loaded lists.
			if (conversation.getMemeberNum() != 0)
				setTitleText(conversation.getUserName() + "(" + conversation.getMemeberNum()
						+ "人)");
			else
				setTitleText(conversation.getUserName());
			
			// 获取群组ID
			groupId = conversation.getGroupId();
			
			// Selected means notifications are on; it is turned off only when the SDK's disabled
			// list names this group, and a null or empty list leaves it on.
			reminderIv.setSelected(true);

			// 获取不开启消息列表
			List<String> groupsOfNotificationDisabled = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
			if (groupsOfNotificationDisabled != null && !groupsOfNotificationDisabled.isEmpty()) {

				if (groupsOfNotificationDisabled.contains(groupId))
					reminderIv.setSelected(false);

			}
			// The grid's adapter and click listener are set only when this request succeeds.
			loadGroupMembers();
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_groupchatsetting;
	}
	/**
	 * gridView item click event
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		
		// The owner's grid ends with two action cells, add at the second-to-last position and
		// remove at the last; other users get only the add cell at the last position. If the
		// adapter reports 7 cells for an owner, position 6 opens removal and 5 opens adding; any
		// other position does nothing.
		if (isOwner) {
			if (position == adapter.getCount() - 1) {

				// 删除人
				Intent intent = new Intent(GroupChatSettingActivity.this,
						RemoveGroupPersonActivity.class);
				intent.putExtra(
						RemoveGroupPersonActivity.REMOVE_PERSON_BEAN_KEY,
						groupMemberResBean);
				// Both child screens are started with this same request code; onActivityResult
				// tells their results apart by result code instead.
				startActivityForResult(intent, 4675);
			} else if (position == adapter.getCount() - 2) {

				// 添加群组人员
				Intent intent = new Intent(GroupChatSettingActivity.this,
						AddGroupMemberActivity.class);
				intent.putExtra("hxToChatGroupId", groupId);
				// This put uses the same key as the one above, so the value delivered is the
				// response's group UUID; onGetMembers already set that to groupId, so both carry
				// the same id.
				intent.putExtra("hxToChatGroupId", groupMemberResBean
						.getResultJson().getData().getGroupUuid());
				intent.putExtra("memberinfo", groupMemberResBean);
				startActivityForResult(intent, 4675);
			}
		} else {
			if (position == adapter.getCount() - 1) {

				// 添加群组人员
				Intent intent = new Intent(GroupChatSettingActivity.this,
						AddGroupMemberActivity.class);
				intent.putExtra("hxToChatGroupId", groupId);
				intent.putExtra("hxToChatGroupId", groupMemberResBean
						.getResultJson().getData().getGroupUuid());
				intent.putExtra("memberinfo", groupMemberResBean);
				startActivityForResult(intent, 4675);
			}
		}

		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	@OnClick(value={R.id.chat_group_blacklist_cb,R.id.chat_group_quote_btn,R.id.chat_group_reminder__iv}) 
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		super.onClick(view);
		switch (view.getId()) {
		case R.id.chat_group_quote_btn:// 解散或者退出群聊

			// Taps before the member list loads are ignored, since the dialog and the request both
			// need the loaded members and isOwner.
			if (groupMemberResBean == null) {
				break;
			}

			DialogUtils.showTwoButtonDialog(this, new DialogTemplate(this) {
				@Override
				public String getTitle() {
					// Title and body wording follow isOwner: the creator is asked to dismiss the
					// group, anyone else to quit it.
					return isOwner ? GroupChatSettingActivity.this.mContext
							.getString(R.string.sure_to_dismiss_group) : GroupChatSettingActivity.this.mContext
							.getString(R.string.sure_to_quit_group);
				}

				@Override
				public void onConfirm() {
					quitOrDismissGroup();
				}

				@Override
				public String getContent() {
					return isOwner ? GroupChatSettingActivity.this.mContext
							.getString(R.string.dismiss_and_lose_contact) : GroupChatSettingActivity.this.mContext
							.getString(R.string.quit_and_lose_contact);
				}
			});
			break;
		case R.id.chat_group_reminder__iv:
			// The icon's new state is applied first and then passed on, so selected (notifications
			// on) takes this group out of the disabled list and unselected adds it.
			reminderIv.setSelected(!reminderIv.isSelected());
			setMessageNotification(reminderIv.isSelected());
			break;

		default:
			break;
		}

		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 屏蔽通知按钮
	 */
	private void setMessageNotification(boolean isShield) {
		// Turning notifications on changes only a non-empty disabled list; removing an id not in
		// the list leaves it as it was, and the list is then written back to the SDK options.
		if (isShield) {// 开启
			CMLog.e("取消屏蔽群消息", conversation.getUserName() + "--");
			List<String> groupsOfNotificationDisabled = EMChatManager
					.getInstance().getChatOptions()
					.getGroupsOfNotificationDisabled();
			if (groupsOfNotificationDisabled != null
					&& !groupsOfNotificationDisabled.isEmpty()) {
				groupsOfNotificationDisabled.remove(groupId);
				EMChatManager.getInstance().getChatOptions()
						.setReceiveNotNoifyGroup(groupsOfNotificationDisabled);
			}

		} else {
			CMLog.e("屏蔽群消息", conversation.getUserName() + "--");
			List<String> groupsOfNotificationDisabled = EMChatManager
					.getInstance().getChatOptions()
					.getGroupsOfNotificationDisabled();
			if (groupsOfNotificationDisabled != null
					&& !groupsOfNotificationDisabled.isEmpty()) {
				groupsOfNotificationDisabled.add(groupId);
			} else {
				// With no disabled list yet, a fresh one holding just this group is stored.
				groupsOfNotificationDisabled = new ArrayList<String>();
				groupsOfNotificationDisabled.add(groupId);
			}

			EMChatManager.getInstance().getChatOptions()
					.setReceiveNotNoifyGroup(groupsOfNotificationDisabled);
		}

	}

	/**
	 * Load groupmembers from server
	 */
	private void loadGroupMembers() {

		// The loading indicator is dismissed in the success and onFail callbacks.
		showLoading();

		// Load groupmembers
		GetChatGroupMemberPresenter groupMemberPresenter = new GetChatGroupMemberPresenter(
				new GetChatGroupMemberCallBack() {
					@Override
					public void onGetChatGroupMemberSuccess(
							GetChatGroupMemberResBean bean) {
						onGetMembers(bean);
						dismissLoading();
					}

					@Override
					public void onFail(String errmsg) {
						dismissLoading();
					}

					@Override
					public void onSysFail(int errno, String errmsg) {

					}
				}, this);

		GetChatGroupNumberReqBean bean = new GetChatGroupNumberReqBean();
		GetChatGroupNumberReqBean.JsonData jsonData = bean.new JsonData();
		jsonData.setImGroupUuid(groupId);
		bean.setAccount(CachedSession.getAccount(this));
		// The account type sent is fixed to doctor; the group is identified by groupId set as the
		// IM group UUID.
		bean.setAccountType(AppConstants.ACCOUNT_TYPE_DOCTOR);
		bean.setJsonData(jsonData);

		// The simple class name is passed as the first argument, alongside the request.
		groupMemberPresenter.loadGroupMembers(getClass().getSimpleName(), bean);
	}

	/**
	 * 获取群成员回调
	 */
	private void onGetMembers(GetChatGroupMemberResBean bean) {

		groupMemberResBean = bean;
        // Replacing the response's group UUID with groupId makes later intents and the quit
        // request carry the id from the conversation.
        groupMemberResBean.getResultJson().getData().setGroupUuid(groupId);
		GetChatGroupMemberResBean.ResultJson.Data data = bean.getResultJson()
				.getData();

		// 创建人
		String groupHead = data.getGroupHead();
		// 群组医生好友列表
		List<WorkContacts> doclist = data.getDoclist();
		// 群组患者好友列表
		List<WorkContacts> patlist = data.getPatlist();

		// countMembers needs both lists non-null; a count of zero falls back to the bare group
		// name.
		int count = countMembers(doclist, patlist);
		if (count != 0)
			setTitleText(conversation.getUserName() + "(" + count + "人)");
		else
			setTitleText(conversation.getUserName());

		// The creator is looked up by IM user name, doctors first; the first match wins and
		// memberType records which list it came from.
		if (doclist != null && !doclist.isEmpty()) {
			for (int i = 0; i < doclist.size(); i++) {
				if (groupHead.equals(doclist.get(i).getImuserName())) {
					groupOwner = doclist.get(i);
					memberType = AppConstants.ACCOUNT_TYPE_DOCTOR;
					break;
				}
			}
		}

		// Patients are searched only when no doctor matched.
		if (groupOwner == null) {
			for (int i = 0; i < patlist.size(); i++) {
				if (groupHead.equals(patlist.get(i).getImuserName())) {
					groupOwner = patlist.get(i);
					memberType = AppConstants.ACCOUNT_TYPE_PATIENT;
					break;
				}
			}
		}

		// The current user is matched by the cached IM user name against the owner's IM user name. Both
		// branches below set the label, isOwner and the button text the same way.
		String imName = CachedSession.getImUserName(this);
		if (memberType == AppConstants.ACCOUNT_TYPE_DOCTOR && groupOwner != null) {
			WorkContacts doctor = ((WorkContacts) groupOwner);
			masterLabelTv.setText(doctor.getUserName()
					+ mContext.getString(R.string.someone_create_group));

			if (imName.equals(doctor.getImuserName())) {
				isOwner = true;
				quoteBtn.setText(R.string.dismiss);
			} else {
				isOwner = false;
				quoteBtn.setText(R.string.quit_group);
			}
		} else {
			WorkContacts doctor = ((WorkContacts) groupOwner);
			masterLabelTv.setText(doctor.getUserName()
					+ mContext.getString(R.string.someone_create_group));
			if (imName.equals(doctor.getImuserName())) {
				isOwner = true;
				quoteBtn.setText(R.string.dismiss);
			} else {
				isOwner = false;
				quoteBtn.setText(R.string.quit_group);
			}
		}

		// The adapter is built after isOwner is known because it receives that flag; setting the
		// listener here means grid clicks only arrive once members are loaded.
		adapter = new GroupChatSettingAdapter(this, groupMemberResBean,
				isOwner);
		memberGridView.setAdapter(adapter);
		memberGridView.setOnItemClickListener(this);
	}

	/**
	 * 退群或者解散群
	 */
	private void quitOrDismissGroup() {

		// Dismissed in onFail, or before finishing on success.
		showLoading();
		DeleteGroupMemberPresenter deleteGroupPresenter = new DeleteGroupMemberPresenter(
				this, new DeleteGroupMemberCallBack() {
					@Override
					public void onDeleteGroupMemberSuccess(
							DeleteGroupMemberResBean bean) {
						
						CMLog.e("quit or dismiss group : ", conversation.getGroupId()+"---"+conversation.getUserName());
						try {
							DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(getApplicationContext());
							DeletedFriendOrGroup deleteFriendOrGroup = new DeletedFriendOrGroup();
							// The exit is stored locally under the conversation's group id and
							// name, flagged as the user's own exit and not normal.
							deleteFriendOrGroup.setHxID(conversation.getGroupId());
							deleteFriendOrGroup.setName(conversation.getUserName());
							deleteFriendOrGroup.setOwnExit(true);
							deleteFriendOrGroup.setNormal(false);
							int code = deletedFriendOrGroupDao.insert(deleteFriendOrGroup);
							CMLog.e("getDeleteGroupData - remember own quit group : ", code+"");
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						dismissLoading();
						finish();
						
						// After finishing this screen, the application object is asked twice to
						// finish what it reports as the current activity.
						CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
						
						CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
					}

					@Override
					public void onFail(String errmsg) {
						dismissLoading();
						if (isOwner)
							Alert.getInstance(mContext).showSuccess(
									mContext.getString(R.string.dismiss_group_failed));
						else
							Alert.getInstance(mContext).showSuccess(
									mContext.getString(R.string.quit_group_failed));
					}

					@Override
					public void onSysFail(int errno, String errmsg) {

					}
				});

		DeleteGroupMemberReqBean requestBean = new DeleteGroupMemberReqBean(
				this);
		DeleteGroupMemberReqBean.JsonData jsonData = requestBean.new JsonData();
		jsonData.setGroupUuid(groupId);
		// The later call wins, so the request carries the response's group UUID, which
		// onGetMembers set to groupId.
		jsonData.setGroupUuid(groupMemberResBean.getResultJson().getData()
				.getGroupUuid());
		CMLog.e("DelOperatorName", CachedSession.getNickname(this));
		CMLog.e("DelOperatorImName", CachedSession.getImUserName(this));
		jsonData.setDelOperatorImName(CachedSession.getImUserName(this));
		jsonData.setDelOperatorName(CachedSession.getNickname(this));

		Map<String, String> members = new HashMap<String, String>();
		if (isOwner) {// 解散群;只需传群主（当前用户的账号信息）一人
			WorkContacts doctor = ((WorkContacts) groupOwner);
			members.put(doctor.getImuserName(), doctor.getUserName());

			// The creator is searched again by groupHead, doctors then patients, and put under the
			// same IM user name as groupOwner above, so the map still holds one entry; with
			// groupHead "x", both puts leave a single "x" key mapped to the creator's name.
			Object headMember = null;
			int type = -1;
			for (int i = 0; i < groupMemberResBean.getResultJson().getData()
					.getDoclist().size(); i++) {
				if (groupMemberResBean
						.getResultJson()
						.getData()
						.getGroupHead()
						.equals(groupMemberResBean.getResultJson().getData()
								.getDoclist().get(i).getImuserName())) {
					headMember = groupMemberResBean.getResultJson().getData()
							.getDoclist().get(i);
					type = AppConstants.ACCOUNT_TYPE_DOCTOR;
					break;
				}
			}

			if (headMember == null) {
				for (int i = 0; i < groupMemberResBean.getResultJson().getData()
						.getPatlist().size(); i++) {
					if (groupMemberResBean
							.getResultJson()
							.getData()
							.getGroupHead()
							.equals(groupMemberResBean.getResultJson().getData()
									.getPatlist().get(i).getImuserName())) {
						headMember = groupMemberResBean.getResultJson().getData()
								.getPatlist().get(i);
						type = AppConstants.ACCOUNT_TYPE_PATIENT;
						break;
					}
				}
			}

			if (type == AppConstants.ACCOUNT_TYPE_DOCTOR) {
				WorkContacts doctor1 = ((WorkContacts) headMember);
				members.put(doctor1.getImuserName(), doctor1.getUserName());
			} else {
				WorkContacts patient = ((WorkContacts) headMember);
				members.put(patient.getImuserName(), patient.getUserName());
			}
		} else {
			// A quit sends only the current user, keyed by IM user name and valued by nickname.
			members.put(CachedSession.getImUserName(this),
					CachedSession.getNickname(this));
		}
		jsonData.setMemberToName(members);
		requestBean.setJsonData(jsonData);

		deleteGroupPresenter.deleteGroupMember(getClass().getSimpleName(),
				requestBean);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results without data or without the result bean are ignored, and the super call, grid
		// rebuild and title update are then skipped too.
		if (data != null) {
			GetChatGroupMemberResBean resBean = (GetChatGroupMemberResBean) data
					.getSerializableExtra(RemoveGroupPersonActivity.DEL_PERSON_RESULT_KEY);
			if (resBean != null) {
				// Branches on resultCode, not requestCode, since both child screens use request
				// code 4675.
				switch (resultCode) {
				// 删除群组人员
				case 4675:
					List<WorkContacts> doclist2 = resBean.getResultJson()
							.getData().getDoclist();
					List<WorkContacts> patlist2 = resBean.getResultJson()
							.getData().getPatlist();
					if (doclist2 != null && !doclist2.isEmpty()) {
						// removeAll drops entries equal to the returned ones; the loop then also
						// removes any left whose IM user name matches. After remove(i) the --i
						// keeps the index on the element that moved into slot i: with [A, B, C]
						// and B returned, i=1 removes B, i drops to 0 and the increment checks C
						// at 1.
						groupMemberResBean.getResultJson().getData()
								.getDoclist().removeAll(doclist2);
						for (int i = 0; i < groupMemberResBean.getResultJson()
								.getData().getDoclist().size(); i++) {
							for (int j = 0; j < resBean.getResultJson()
									.getData().getDoclist().size(); j++) {
								if (groupMemberResBean.getResultJson()
										.getData().getDoclist().get(i)
										.getImuserName()
										.equals(resBean.getResultJson()
												.getData().getDoclist().get(j)
												.getImuserName())) {
									groupMemberResBean.getResultJson()
											.getData().getDoclist().remove(i);
									--i;
									break;
								}
							}
						}
					}

					if (patlist2 != null && !patlist2.isEmpty()) {
						groupMemberResBean.getResultJson().getData()
								.getPatlist().removeAll(patlist2);
						// Same two-step removal for patients, matched by IM user name.
						for (int i = 0; i < groupMemberResBean.getResultJson()
								.getData().getPatlist().size(); i++) {
							for (int j = 0; j < resBean.getResultJson()
									.getData().getPatlist().size(); j++) {
								if (groupMemberResBean.getResultJson()
										.getData().getPatlist().get(i)
										.getImuserName()
										.equals(resBean.getResultJson()
												.getData().getPatlist().get(j)
												.getImuserName())) {
									groupMemberResBean.getResultJson()
											.getData().getPatlist().remove(i);
									--i;
									break;
								}
							}
						}
					}
					// The returned bean's lists are emptied once their entries have been taken out
					// of the shared response.
					doclist2.clear();
					patlist2.clear();
					break;
				// 添加群组人员
				case 17238:
					List<WorkContacts> doclist = resBean.getResultJson()
							.getData().getDoclist();
					List<WorkContacts> patlist = resBean.getResultJson()
							.getData().getPatlist();
					if (doclist != null && !doclist.isEmpty()) {
						// Returned members are appended to the matching list of the shared
						// response.
						groupMemberResBean.getResultJson().getData()
								.getDoclist().addAll(doclist);
					}

					if (patlist != null && !patlist.isEmpty()) {
						groupMemberResBean.getResultJson().getData()
								.getPatlist().addAll(patlist);
					}
					doclist.clear();
					patlist.clear();
					break;
				}

				super.onActivityResult(requestCode, resultCode, data);

				// A new adapter is built from the edited response so the grid shows the changed
				// members; isOwner is unchanged.
				adapter = new GroupChatSettingAdapter(this, groupMemberResBean,
						isOwner);
				memberGridView.setAdapter(adapter);
				memberGridView.setOnItemClickListener(this);

				// The title always shows the count here, even when it is zero, unlike
				// onGetMembers.
				setTitleText(conversation.getUserName() + "("
						+ getMemberCount() + "人)");

			}
		}
	}
	
	/**
	 * 获取群成员数量
	 */
	private int getMemberCount() {
		
		// Returns 0 before the member list has loaded, so goBack can report a count before loading
		// finishes.
		if (groupMemberResBean == null) {
			return 0;
		}
		
		int dcount = groupMemberResBean.getResultJson().getData()
				.getDoclist().size();
		int pcount = groupMemberResBean.getResultJson().getData()
				.getPatlist().size();
		// Doctors plus patients; with 3 doctors and 2 patients the result is 5.
		return dcount + pcount;
	}
	/**
	 * 计算群成员数量
	 */
	private int countMembers(List<WorkContacts> doctors,
			List<WorkContacts> patients) {
		// Unlike getMemberCount this has no null checks; the caller passes lists straight from the
		// response.
		int doctorCount = doctors.size();
		int patientCount = patients.size();
		return (doctorCount + patientCount);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key goes through goBack so the result carries the member count; returning true
		// stops default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 重写返回方法，将群成员数量放入返回结果
	 */
	@Override
	protected void goBack() {
		
		Intent intent = new Intent();
		// The caller receives result code 1 with the current doctor plus patient total under
		// "group_member_count".
		intent.putExtra("group_member_count", getMemberCount());
		setResult(1, intent);
		super.goBack();
	}

}
