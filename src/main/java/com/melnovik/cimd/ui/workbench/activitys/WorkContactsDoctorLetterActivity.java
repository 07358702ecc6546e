/*
 * Lists doctor-type contacts from the local contacts DAO, already sorted by name, with a letter
 * sidebar for jumping through them. The list is built once in onCreate, and the sidebar is shown
 * only when there is at least one contact. Touching a letter asks the adapter for that letter's
 * first position and scrolls there. Tapping the search area opens the letter search screen.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.adapters.DoctorFriendsAdapter;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.common.util.view.sort.Sidebar;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 通讯录（医生字母顺序排列）
 */
public class WorkContactsDoctorLetterActivity extends BaseActivity implements Sidebar.OnTouchingLetterChangedListener {

	@ViewInject(R.id.sidebar)
	Sidebar sidebar;

	/** 联系人ListView容器 */
	@ViewInject(R.id.workbench_dector_friends_lv)
	private ListView contactsListView;

	/** 联系人列表数据对象 */
	private List<WorkContacts> contacts;

	DoctorFriendsAdapter adapter = null;

	WorkContactsDao dataManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.workbench_doctor_letter_string);
		// Runs before initSidebar because it builds the adapter that onTouchingLetterChanged
		// reads.
		loadContacts();
		initSidebar();
	}

	/**
	 * 初始化右侧字母栏的响应事件
	 */
	private void initSidebar() {
		sidebar.setOnTouchingLetterChangedListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_workcontacts_doctor_letter;
	}

	/**
	 * 加载联系人的具体数据
	 */
	private void loadContacts() {
		dataManager = new WorkContactsDao(this);
		contacts = new ArrayList<WorkContacts>();
		List<WorkContacts> list = dataManager.listByAccountTypeSortedByName(AppConstants.USER_TYPE_DOCTOR);
		// A null result from the DAO is treated as an empty list.
		if (list == null) {
			list = new ArrayList<WorkContacts>();
		}
		if (list != null && list.size() > 0) {
			// With no contacts there is nothing to index, so the sidebar is removed from the
			// layout.
			sidebar.setVisibility(View.VISIBLE);
		} else {
			sidebar.setVisibility(View.GONE);
		}
		// The adapter holds this activity's own list, not the DAO's.
		contacts.addAll(list);
		adapter = new DoctorFriendsAdapter(this, contacts);
		contactsListView.setAdapter(adapter);
		contactsListView.setFastScrollEnabled(true);
	}

	/**
	 * 点击查询进入联系人搜索界面
	 * 
	 * @param view
	 */
	@OnClick(R.id.work_search_layout)
	public void searchFriends(View view) {
		startActivity(new Intent(this, WorkContactsDoctorLetterSearchActivity.class));
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character of the touched letter is used as the section. -1 means no
		// contact falls under that letter, and the list then stays where it is.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			contactsListView.setSelection(position);
		}
	}

}
