/*
 * Manages the doctor's contact groups in a drag-and-sort list, reloaded from the local group DAO
 * on every onResume. Each reload also snapshots the groups' orderNum values by position in
 * orderNums. Dropping a row moves the group in the adapter, then updateOrder gives each position
 * its old snapshot value and sends the full order to the server. Delete requests also go through
 * the presenter. The PagedListView callbacks finish the work: onCountLoaded moves the group's
 * contacts and deletes it locally, and onPageChanged saves the new order locally. onFail and
 * onRefreshDone alert the user and reload through onResume.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.adapters.ManageGroupAdapter;
import com.melnovik.cimd.ui.workbench.activitys.callback.PagedListView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ContactsGroupDeletePresenter;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupDelReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 通讯录管理界面
 */
public class WorkContactsDoctorManageActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PagedListView {

	/**
	 * The same presenter object sends both delete and reorder requests.
	 */
	ContactsGroupDeletePresenter deletePresenter = null;

	/** 分组列表容器 */
	@ViewInject(R.id.group_manage_dslv)
	private DragSortListView listView;

	/**
	 * scrollX and scrollY are recorded when the scroll state changes and replayed by onRefreshDone
	 * after a reload.
	 */
	int scrollX = 0;

	int scrollY = 0;

	private ManageGroupAdapter groupAdapter = null;

	List<WorkContactsData> groups = null;

	WorkContactsGroupDao groupDao = null;

	WorkContactsDao contactsDbManager = null;

	/**
	 * orderNums holds the sequence values by list position. The values stay at their positions
	 * while groups move between them.
	 */
	Integer[] orderNums = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.contacts_manage_string);
		deletePresenter = new ContactsGroupDeletePresenter(this, this);
		groupDao = new WorkContactsGroupDao(this);
		contactsDbManager = new WorkContactsDao(this);
		groups = new ArrayList<WorkContactsData>();
		groupAdapter = new ManageGroupAdapter(this, groups);
		listView.setOnScrollListener(this);
		listView.setAdapter(groupAdapter);
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding from the database on every resume picks up groups added or edited in
		// WorkbenchAddGroupActivity.
		groups.clear();
		List<WorkContactsData> groupList = groupDao.listValidGroups();
		// A null result from the DAO is treated as an empty list.
		if (groupList == null) {
			groupList = new ArrayList<WorkContactsData>();
		}
		groups.addAll(groupList);
		orderNums = new Integer[groups.size()];
		for (int i = 0, c = orderNums.length; i < c; i++) {
			orderNums[i] = groups.get(i).getOrderNum();
		}
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_workcontacts_doctor_manage;
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		listView.setOnItemClickListener(this);
		listView.setRemoveListener(removeListener);
		listView.setDropListener(dropListener);
	}

	/** 删除监听器 */
	private DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {

		@Override
		public void remove(int which) {
			// Swiping a row out only changes the local list and rebuilds orderNums to the new
			// count; it sends no request.
			groupAdapter.removeGroup(which);
			orderNums = new Integer[groupAdapter.getCount()];
			for (int i = 0, c = orderNums.length; i < c; i++) {
				orderNums[i] = groups.get(i).getOrderNum();
			}
			groupAdapter.dismissPopup();
			listView.removeCheckState(which);
			groupAdapter.notifyDataSetChanged();
		}
	};

	/** 拖拽监听器 */
	private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {

		@Override
		public void drop(int from, int to) {
			// Dropping a row back on its own slot sends nothing.
			if (from != to) {
				WorkContactsData group = (WorkContactsData) groupAdapter.getItem(from);
				groupAdapter.removeGroup(from);
				groupAdapter.addGroup(group, to);
				listView.moveCheckState(from, to);
				groupAdapter.notifyDataSetChanged();
				updateOrder(from, to);
			}
		}
	};

	/**
	 * 删除分组
	 * 
	 * @param group
	 * @param position
	 */
	void deleteGroup(WorkContactsData group, int position) {
		// The request carries the account, the group id, the user cid from UserPrefs and the
		// doctor user type. The position is passed along to the presenter.
		ContactsGroupDelReqBean bean = new ContactsGroupDelReqBean();
		ContactsGroupDelReqBean.JsonData jsonData = bean.new JsonData();
		bean.setAccount(CachedSession.getAccount(this));
		bean.setJsonData(jsonData);
		bean.getJsonData().setGroupCid(group.getGroupId());
		bean.getJsonData().setUserCid(new UserPrefs(this).getCid());
		bean.getJsonData().setUserType(AppConstants.USER_TYPE_DOCTOR);
		deletePresenter.deleteGroup(WorkContactsDoctorManageActivity.this.getClass().getSimpleName(), bean, position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(this, WorkbenchAddGroupActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		// The group object and its position go to the add/edit screen; the add button opens the
		// same screen with no extras.
		bundle.putSerializable("group", groups.get(position));
		intent.putExtras(bundle);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		scrollX = view.getScrollX();
		scrollY = view.getScrollY();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void deleteGroupAt(int position) {
		deleteGroup(groups.get(position), position);
	}

	/**
	 * 分组位置改变方法
	 * 
	 * @param from
	 * @param to
	 */
	void updateOrder(int from, int to) {
		showLoading();
		ContactsGroupUpdateReqBean bean = new ContactsGroupUpdateReqBean(this);
		bean.setJsonData(bean.new JsonData());
		bean.getJsonData().setUserCid(new UserPrefs(this).getCid());
		bean.getJsonData().setUserType(AppConstants.USER_TYPE_DOCTOR);
		for (int i = 0, c = groupAdapter.getCount(); i < c; i++) {
			// Example: with orderNums [1,2,3] and group A dragged from 0 to 2, the list becomes
			// B,C,A, which get 1, 2 and 3. The request lists every group with its cid, name and
			// new value.
			groupAdapter.getGroups().get(i).setOrderNum(orderNums[i]);
			ContactsGroupUpdateReqBean.DataList dataList = bean.new DataList();
			dataList.setGroupCid(groupAdapter.getGroups().get(i).getGroupId());
			dataList.setGroupName(groupAdapter.getGroups().get(i).getGroupName());
			dataList.setSeqVal(orderNums[i]);
			bean.getJsonData().getDataList().add(dataList);
		}
		// showLoading above is cleared in onPageChanged, onFail or onRefreshDone.
		deletePresenter.updateGroup(WorkContactsDoctorManageActivity.this.getClass().getSimpleName(), bean, from, to);
	}

	/**
	 * 添加分组
	 * 
	 * @param view
	 */
	@OnClick(R.id.add_contact_tv)
	public void openAddConstantsGroup(View view) {
		startActivity(new Intent(this, WorkbenchAddGroupActivity.class));
	}

	@Override
	public void onSysFail(int resultCode, String resultMsg) {

	}

	@Override
	public void onFail(String resultMsg) {
		// The warning is followed by onResume, which reloads the groups from the database and
		// drops the unsaved reorder.
		Alert.getInstance(mContext).showWarning(mContext.getResources().getString(R.string.network_error_operate_later));
		hideLoading();
		onResume();
	}

	@Override
	public void onCountLoaded(int position) {
		// Contacts of the deleted group are moved to the group returned by getTypeThreeGroup, if
		// one exists, before the group row is deleted.
		String groupId = groups.get(position).getGroupId();
		WorkContactsData group = groupDao.getTypeThreeGroup();
		if (group != null) {
			contactsDbManager.updateGroupId(groupId, group.getGroupId());
		}
		groupDao.deleteByGroupId(groupId);
		listView.removeItem(position);
		hideLoading();
		Alert.getInstance(mContext).showSuccess(mContext.getString(R.string.workbench_group_delete_string));
	}

	@Override
	public void onPageChanged(int currentPage, int totalPage) {
		// Saves the adapter's current order to the local database.
		groupDao.saveGroupOrders(groupAdapter.getGroups());
		hideLoading();
	}

	@Override
	protected void goBack() {
		super.goBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefreshDone() {
		hideLoading();
		Alert.getInstance(mContext).showFailure(mContext.getResources().getString(R.string.operating_failure_string));
		onResume();
		// The scroll offset saved earlier is applied after the reload.
		listView.scrollBy(scrollX, scrollY);
	}
}
