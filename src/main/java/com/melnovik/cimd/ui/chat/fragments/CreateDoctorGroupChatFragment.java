/*
 * Doctor picker for creating a group chat, shown as an expandable list of contact groups.
 * loadContacts asks CreateGroupPresenter for contacts. On success it rewrites the local DAO cache,
 * and on failure it rebuilds the groups from that cache. In both cases it marks pre-selected
 * contacts as selected and locked. Child clicks, selectAll, refreshSelection and the adapter's
 * onContactsGrouped each report the current selection and an all-selected flag to
 * ContactsLoadedCallBack. They share the groups list, selectedIdsByGroup and selectedCount.
 * refreshSelection and selectAll need onCreateView to have run first, because it creates the
 * adapter and sets the callback.
 */
package com.melnovik.cimd.ui.chat.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.chat.activitys.presenter.CreateGroupPresenter;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsGroupedCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsLoadedCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.CreateGroupCallBack;
import com.melnovik.cimd.ui.chat.adapter.DoctorGroupAdapter;
import com.melnovik.cimd.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建群聊-------选择医生
 */
@SuppressLint("ValidFragment")
public class CreateDoctorGroupChatFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener, ContactsGroupedCallBack {

	private ExpandableListView chatListView;
	DoctorGroupAdapter adapter;
	/**
	 * Replaced wholesale by the loadContacts callbacks, which then hand the new list to the
	 * adapter through setGroups.
	 */
	List<WorkContactsData> groups = new ArrayList<WorkContactsData>();
	/**
	 * Contacts that arrive already chosen. Both constructors leave this non-null, so the marking
	 * loops never check for null.
	 */
	List<WorkContacts> preSelectedContacts = null;
	private View rootView; // 缓存Fragment view
	boolean allSelected = false;
	/**
	 * onChildClick and selectAll set this to the summed getTotal() of every group, and
	 * onContactsGrouped sets it to the adapter's count.
	 */
	int selectedCount = 0;
	/**
	 * Keyed by group index in groups, not by group id. Each value lists the cids of selected
	 * contacts that can still be toggled. The map is handed to the adapter with setSelectedMap and
	 * replaced in onContactsGrouped. Entries are never removed, only emptied.
	 */
	@SuppressLint({ "UseSparseArrays", "UseSparseArrays" })
	Map<Integer,List<String>> selectedIdsByGroup = new HashMap<Integer, List<String>>();

	Context context;
	WorkContactsGroupDao groupManager;
	WorkContactsDao contactsManager;

	/**
	 * May be null after the no-arg constructor until onCreateView falls back to the host activity.
	 * If the activity does not implement the interface, it stays null.
	 */
	ContactsLoadedCallBack selectionCallback;

	/**
	 * Created lazily in loadContacts and set back to null on dismiss, so each load shows a new
	 * dialog.
	 */
	private LoadingDialogManager loadingDialog2;

	public CreateDoctorGroupChatFragment() {
		preSelectedContacts = new ArrayList<WorkContacts>();
	}

	/**
	 * A null list becomes an empty one, so the marking loops in loadContacts can iterate without a
	 * check.
	 */
	public CreateDoctorGroupChatFragment(Context context, List<WorkContacts> contacts,ContactsLoadedCallBack selectionCallback) {
		this.context = context;
		this.preSelectedContacts = contacts;
		if (preSelectedContacts == null) {
			preSelectedContacts = new ArrayList<WorkContacts>();
		}
		this.selectionCallback = selectionCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is inflated only once and reused when the fragment's view is re-created.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_creategroupchat_doctor, null);
		}

		// The context always becomes the current activity here, replacing any context given to the
		// constructor, because the DAOs and the presenter use it.
		this.context = getActivity();
		if (selectionCallback == null && context instanceof ContactsLoadedCallBack) {
			selectionCallback = (ContactsLoadedCallBack) context;
		}

		// A cached view may still sit in its previous container. Android rejects adding a view
		// that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		chatListView = (ExpandableListView) rootView.findViewById(R.id.creategroupchat_friendsgrouplist_elv);
		chatListView.setGroupIndicator(null);
		chatListView.setOnGroupCollapseListener(this);
		chatListView.setOnGroupExpandListener(this);
		// The adapter is rebuilt on every onCreateView with the current groups, and loadContacts
		// then refreshes them.
		adapter = new DoctorGroupAdapter(chatListView, getActivity(), groups, this);
		chatListView.setAdapter(adapter);
		chatListView.setOnChildClickListener(this);
		contactsManager = new WorkContactsDao(context);
		groupManager = new WorkContactsGroupDao(context);
		loadContacts(AppConstants.ACCOUNT_TYPE);
		return rootView;
	}




	/**
	 * Shows the loading dialog, then asks the presenter for contacts of this type, tagged with the
	 * context's simple class name. Only onWorkContactsLoaded and onFail fill groups and dismiss
	 * the dialog.
	 */
	public void loadContacts(int type) {
		if (loadingDialog2 == null) {
			loadingDialog2 = new LoadingDialogManager(context);
		}
		loadingDialog2.show("");
		new CreateGroupPresenter(context, new CreateGroupCallBack() {

			@Override
			public void onCreateGroupSuccess(CreateGroupResBean resBean) {

			}

			@Override
			public void onSysFail(int errorCode, String msg) {

			}

			@Override
			public void onWorkContactsLoaded(WorkContactsResBean resBean) {
				groups = resBean.getResultJson().getData();

				// The old cache is cleared before inserting, so the stored groups and contacts
				// mirror this reply. Contacts are deleted only for ACCOUNT_TYPE.
				groupManager.deleteAll();
				contactsManager.deleteByAccountType(AppConstants.ACCOUNT_TYPE);
				groupManager.insertAll(groups);

				for (int i = 0; i < groups.size(); i++) {
					contactsManager.insertAll(groups.get(i).getContacts());
				}

				// For each pre-selected contact, the first contact in each group with an equal
				// non-empty cid becomes selected and locked. The break leaves only the inner loop,
				// so a cid listed in two groups is marked in both.
				for (WorkContacts preSelectedContact : preSelectedContacts) {
					preSelectedContact.setSelect(true);
					preSelectedContact.setCanSelect(false);
					for (WorkContactsData group : groups) {
						for (WorkContacts contact : group.getContacts()) {
							if (!TextUtils.isEmpty(contact.getCid()) && TextUtils.equals(contact.getCid(), preSelectedContact.getCid())) {
								contact.setCanSelect(false);
								contact.setSelect(true);
								break;
							}
						}
					}
				}

				adapter.setGroups(groups);
				adapter.notifyDataSetChanged();
				dismissLoadingDialog2();

			}

			@Override
			public void onFail(String errorMsg) {
				// Offline path: groups come from the cache, a null result is treated as empty, and
				// each group's contacts are read back by its group id.
				groups = groupManager.listGroups();

				if (groups == null) {
					groups = new ArrayList<WorkContactsData>();
				}

				int len = groups.size();
				for (int i = 0; i < len; i++) {

					groups.get(i).setContacts(contactsManager.listByGroupId(groups.get(i).getGroupId()));
				}

				for (WorkContacts preSelectedContact : preSelectedContacts) {
					preSelectedContact.setSelect(true);
					preSelectedContact.setCanSelect(false);
					for (WorkContactsData group : groups) {
						for (WorkContacts contact : group.getContacts()) {
							if (!TextUtils.isEmpty(contact.getCid()) && TextUtils.equals(contact.getCid(), preSelectedContact.getCid())) {
								contact.setCanSelect(false);
								contact.setSelect(true);
								// Unlike the success path, this path also copies the group id onto
								// each matched contact.
								contact.setGroupId(group.getGroupId());
								break;
							}
						}
					}
				}

				adapter.setGroups(groups);
				adapter.notifyDataSetChanged();
				dismissLoadingDialog2();
			}
		}).loadContacts(context.getClass().getSimpleName(), type);
	}

	@Override
	public void onGroupExpand(int groupPosition) {

	}

	@Override
	public void onGroupCollapse(int groupPosition) {

	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Locked children keep their flag; only contacts with canSelect true flip and are
		// collected below.
		if (!groups.get(groupPosition).getContacts().get(childPosition).isCanSelect()) {
			// Returning true marks the click as handled, so the list does nothing further for a
			// locked child.
			return true;
		}
		boolean select = !groups.get(groupPosition).getContacts().get(childPosition).isSelect();
		groups.get(groupPosition).getContacts().get(childPosition).setSelect(select);

		// The selection is recomputed from scratch on each click. This local list shadows the
		// field, so the field preSelectedContacts stays unchanged.
		if (selectionCallback != null) {
			selectedCount = 0;
			List<WorkContacts> preSelectedContacts = new ArrayList<WorkContacts>();
			int lockedCount = 0;
			for (int i = 0; i < groups.size(); i++) {
				WorkContactsData group = groups.get(i);
				// Sums the groups' declared totals. For example, groups with totals 4 and 2 give
				// 6, and all-selected holds when selectable picks plus locked contacts also make
				// 6.
				selectedCount+=group.getTotal();
				for (WorkContacts preSelectedContact : group.getContacts()) {
					if (!preSelectedContact.isCanSelect()) {
						// Locked contacts are counted so that the all-selected test can include
						// them.
						lockedCount++;
					}
					if (preSelectedContact.isSelect() && preSelectedContact.isCanSelect()) {
						preSelectedContacts.add(preSelectedContact);
						List<String> contactsId = selectedIdsByGroup.get(i);
						if (contactsId == null) {
							contactsId = new ArrayList<String>();
							contactsId.add(preSelectedContact.getCid());
							selectedIdsByGroup.put(i, contactsId);
						} else {
							if (!contactsId.contains(preSelectedContact.getCid())) {
								selectedIdsByGroup.get(i).add(preSelectedContact.getCid());
							}
						}
					} else {
						// A deselected contact's cid is dropped from its group's list. The map
						// entry itself stays, even when it becomes empty.
						if (selectedIdsByGroup.get(i) != null) {
							selectedIdsByGroup.get(i).remove(preSelectedContact.getCid());
						}
					}
				}

			}

			adapter.setSelectedMap(selectedIdsByGroup);
			adapter.notifyDataSetChanged();
			// All are selected only when the chosen and locked contacts together match the summed
			// totals (8 of 8) and every group has a map entry.
			if (preSelectedContacts.size() + lockedCount == selectedCount && selectedIdsByGroup.size() == groups.size()) {
				// Because entries are never removed, the size test counts groups that have ever
				// had a selection, not groups that have one now.
				allSelected = true;
			} else {
				allSelected = false;
			}
			selectionCallback.onContactsLoaded(preSelectedContacts, allSelected);
		}
		return true;
	}

	/**
	 * Clears the selection flag of every group and contact, including locked ones, then selects
	 * each contact whose non-empty cid matches one in contacts. canSelect and selectedIdsByGroup
	 * are left as they were.
	 */
	public void refreshSelection(List<WorkContacts> contacts) {
		// 重置所有选择状态
		for (WorkContactsData group : groups) {
			group.setSelect(false);
			for (WorkContacts contact : group.getContacts()) {
				contact.setSelect(false);
			}
		}

		for (WorkContacts preSelectedContact : contacts) {

			for (WorkContactsData group : groups) {
				for (WorkContacts contact : group.getContacts()) {
					if (!TextUtils.isEmpty(contact.getCid()) && TextUtils.equals(contact.getCid(), preSelectedContact.getCid())) {
						contact.setSelect(true);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
		// Compares against the count from the last click, selectAll or onContactsGrouped call. For
		// example, a stored 6 and six contacts give true.
		if (selectedCount == contacts.size()) {
			allSelected = true;
		} else {
			allSelected = false;
		}
		selectionCallback.onContactsLoaded(contacts, allSelected);
	}

	@Override
	public void onContactsGrouped(List<WorkContacts> preSelectedContacts, Map<Integer, List<String>> selectedIdsByGroup, int count) {
		selectedCount = count;
		for (int i = 0; i < groups.size(); i++) {
			if (!groups.get(i).isSelect()) {
				allSelected = false;
				break;
			}
			allSelected = true;
		}
		selectionCallback.onContactsLoaded(preSelectedContacts, allSelected);
		this.selectedIdsByGroup = selectedIdsByGroup;
	}

	/**
	 * Flags are set to the inverse of select: true clears the selection and false selects
	 * everything. Only contacts with canSelect true are changed. For true, list stays empty and
	 * the callback receives an empty list with false. For false, it receives every selectable
	 * contact with true.
	 */
	public void selectAll(boolean select) {
		List<WorkContacts> list = new ArrayList<WorkContacts>();
		selectedCount = 0;
		for (int i = 0; i < groups.size(); i++) {
			WorkContactsData group = groups.get(i);
			selectedCount+=group.getTotal();
			group.setSelect(!select);
			for (WorkContacts preSelectedContact : group.getContacts()) {
				if (preSelectedContact.isCanSelect()) {
					preSelectedContact.setSelect(!select);
					if (select) {
						// Group i may have no map entry, for example after refreshSelection.
						if (selectedIdsByGroup.get(i) != null) {
							selectedIdsByGroup.get(i).remove(preSelectedContact.getCid());
						}
						list.remove(preSelectedContact);
					} else {
						if (selectedIdsByGroup.get(i) == null) {
							List<String> contactsId = new ArrayList<String>();
							contactsId.add(preSelectedContact.getCid());
							selectedIdsByGroup.put(i, contactsId);
						} else {
							if (!selectedIdsByGroup.get(i).contains(preSelectedContact.getCid())) {
								selectedIdsByGroup.get(i).add(preSelectedContact.getCid());
							}
						}
						list.add(preSelectedContact);
					}
				}
			}
		}

		adapter.setSelectedMap(selectedIdsByGroup);
		adapter.notifyDataSetChanged();
		selectionCallback.onContactsLoaded(list, !select);
	}

	/**
	 * Dropping the reference makes the next loadContacts build a fresh dialog.
	 */
	private void dismissLoadingDialog2() {
		if (loadingDialog2 != null) {
			loadingDialog2.dismiss();
			loadingDialog2 = null;
		}
	}

}
