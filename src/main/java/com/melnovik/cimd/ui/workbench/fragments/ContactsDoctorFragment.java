/*
 * Shows doctor contacts as an expandable list of groups and keeps a local copy in two DAOs. On
 * view creation it sends a network request for contact type 1 and binds an empty adapter; each
 * onResume reloads groups, and each group's contacts, from the local store. A response code of
 * "BS143" in onContactsRefreshed replaces the stored groups and doctor-type contacts, then updates
 * the adapter. The buttons open other screens, and a child tap opens the doctor's page with the
 * contact's cid. The DAO fields are created in loadContacts, so onResume must have run before a
 * refresh response is handled.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.workbench.activitys.DoctorFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorLetterActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorManageActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorPeoMayKnowActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.WorkContactsView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.WorkContactsPresenter;
import com.melnovik.cimd.ui.workbench.adapters.ContactsExpandableAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.WorkContactsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class ContactsDoctorFragment extends BaseFragment implements View.OnClickListener,ExpandableListView.OnChildClickListener,WorkContactsView,PullToRefreshView.OnHeaderRefreshListener{
	
	private View rootView;
	
	private Context context;
	/**医生通讯录视图**/
	@ViewInject(R.id.contactsDoctorFriendListView) private ExpandableListView friendListView;
	/**通讯录列表适配器**/
	private ContactsExpandableAdapter friendAdapter;
	/**通讯录列表数据**/
	private ArrayList<WorkContactsData> groups;
	
	/**
	 * 上下拉刷新
	 */
	@ViewInject(R.id.contacts_doctor_pull_refresh_view) private PullToRefreshView refreshView;
	
	/**
	 * 可能认识的人
	 */
	@ViewInject(R.id.contactsMayKnowBtn) private LinearLayout mayKnowBtn;
	
	/**
	 * 邀约 信件
	 */
	@ViewInject(R.id.contactsLetterBtn)	private LinearLayout letterBtn;
	
	/**
	 * 管理通讯录
	 */
	@ViewInject(R.id.contactsManageBtn)	private LinearLayout manageBtn;

	private String logTag;
	
	/**
	 * Created in loadContacts, so it is null until the first onResume; onContactsRefreshed depends
	 * on it.
	 */
	WorkContactsGroupDao contactsStore;
	
	WorkContactsDao contactsDao;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_doctor_contacts, null);
		// Fills the @ViewInject fields from rootView; it must run before any of them is used
		// below.
		ViewUtils.inject(this,rootView);
		context = getActivity();
		initAdapter();
		refreshView.setOnHeaderRefreshListener(this);
		letterBtn.setOnClickListener(this);
		manageBtn.setOnClickListener(this);
		mayKnowBtn.setOnClickListener(this);
		friendListView.setOnChildClickListener(this);
		return rootView;
	}

	private void initAdapter() {
		// logTag is set first because requestContacts passes it to the presenter.
		logTag = ContactsDoctorFragment.class.getSimpleName();
		/**加载医生通讯数据数据**/
		requestContacts();
		// Starts the adapter with an empty list; onResume fills it from the local store.
		groups = new ArrayList<WorkContactsData>();
		friendAdapter = new ContactsExpandableAdapter(context, groups);
		friendListView.setAdapter(friendAdapter);
	}
	
	/**
	 * Creates new DAOs each time and points groups at a new list from the database, which the
	 * adapter then receives.
	 */
	private void loadContacts(){
		contactsStore = new WorkContactsGroupDao(context);
		contactsDao = new WorkContactsDao(context);
		groups = contactsStore.listGroups();
		if(groups!=null){
			for(int i=0;i<groups.size();i++){
				// Runs one query per group to attach that group's contacts.
				ArrayList<WorkContacts> cList = contactsDao.listByGroupId(groups.get(i).getGroupId());
				groups.get(i).setContacts(cList);
			}
		}
		// Any null result becomes an empty list, so the adapter and later clear() calls never see
		// null.
		if (groups == null) {
			groups = new ArrayList<WorkContactsData>();
		}
		friendAdapter.updateGroups(groups);
	}
	
	/**
	 * 获取通讯录
	 */
	private void requestContacts(){
		// Requests contact type 1 with presenter mode 1; the patient list uses 2 in both places,
		// and here only onContactsRefreshed acts on the reply.
		WorkContactsReqBean reqBean = new WorkContactsReqBean();//请求参数封装
		WorkContactsReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setAccountCid(CachedSession.getUserCid(context));
		jsonData.setContactType(1);
		reqBean.setJsonData(jsonData);
		WorkContactsPresenter presenter = new WorkContactsPresenter(context,this,1);
		presenter.loadContacts(logTag,reqBean);//发起请求
	}
	
	@Override
	public void onResume() {
		// Rereads the local store on every resume, so changes made on other screens show when the
		// user returns.
		loadContacts();
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// The trace enter and exit bracket the switch; every case breaks, so the exit call always
		// runs.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.contactsMayKnowBtn://可能认识的人
			startActivity(new Intent(context,WorkContactsDoctorPeoMayKnowActivity.class));
			break;
		case R.id.contactsLetterBtn://邀约信件
			Intent portalIntent = new Intent(context,WorkContactsDoctorLetterActivity.class);
			context.startActivity(portalIntent);
			break;
		case R.id.contactsManageBtn://管理通讯录
			Intent intent = new Intent(context, WorkContactsDoctorManageActivity.class);
			context.startActivity(intent);
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		//请求网络数据
		requestContacts();
		
	}

	@Override
	public void onFail(String message) {
		// Only stops the pull-to-refresh spinner; the shown list stays as it was.
		refreshView.onHeaderRefComplete();
	}

	@Override
	public void onContactsLoaded(WorkContactsResBean resBean) {
		
	}

	@Override
	public void onSysFail(int errCode, String message) {
		refreshView.onHeaderRefComplete();
	}

	@Override
	public void onContactsRefreshed(WorkContactsResBean resBean) {
		refreshView.onHeaderRefComplete();
		// The spinner stops first, then only code "BS143" counts as success; any other code is
		// logged and the list is kept.
		String code = resBean.getResultJson().getMsgCode();
		if(!StringUtil.isEquals(code, "BS143")){//失败
			CMLog.e("医生通讯录获取失败,内部","医生通讯录获取失败,内部"+code);
		}else{//成功
			ArrayList<WorkContactsData> gs = resBean.getResultJson().getData();
			// Clears all stored groups and doctor-type contacts before inserting, so a success
			// with null or empty data leaves both store and list empty.
			contactsStore.deleteAll();
			contactsDao.deleteByAccountType(AppConstants.DOCTOR_ACCOUNT_TYPE);
			groups.clear();
			if(gs!=null&&gs.size()>0){
				//提醒数据库插入数据
				contactsStore.insertAll(gs);
				
				// Contacts are stored per group, so each group's list is saved after the groups
				// themselves.
				for(int i=0;i<gs.size();i++){
					contactsDao.insertAll(gs.get(i).getContacts());
				}
				groups.addAll(gs);
			}
			// Passes the same groups list used by onChildClick, so its positions match the
			// reloaded data.
			friendAdapter.updateGroups(groups);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(context,DoctorFriendActivity.class);
		// Takes the contact at these positions from groups, the list last handed to the adapter.
		intent.putExtra("userCid",groups.get(groupPosition).getContacts().get(childPosition).getCid());
		context.startActivity(intent);
		// Returning false reports the click as not consumed, after the activity has already been
		// started.
		return false;
	}

}
