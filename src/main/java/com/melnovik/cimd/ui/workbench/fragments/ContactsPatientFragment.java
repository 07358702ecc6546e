/*
 * Shows patient contacts in a flat list and keeps a local copy of patient-type contacts in a DAO.
 * On view creation it sends a request for contact type 2, then loads stored contacts into a new
 * adapter; each onResume repeats that local load. A response code of "BS143" in onContactsLoaded
 * deletes the stored patient contacts, saves only the first group's contacts, and refills the list
 * the adapter holds. Tapping a row opens the patient's page with that contact's cid.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.workbench.activitys.PatientFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.WorkContactsView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.WorkContactsPresenter;
import com.melnovik.cimd.ui.workbench.adapters.PatientContactsAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.WorkContactsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.MyListView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ContactsPatientFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,WorkContactsView,PullToRefreshView.OnHeaderRefreshListener{
	
	private View rootView;
	
	private Context context;
	/**患者通讯录视图**/
	@ViewInject(R.id.contactsPatientFriendListView) private MyListView patientListView;
	/**通讯录列表适配器**/
	private PatientContactsAdapter adapter;
	/**上下拉**/
	@ViewInject(R.id.contacts_patient_pull_refresh_view) private PullToRefreshView refreshView;

	private String logTag;

	/**
	 * Recreated on every loadContacts; onContactsLoaded uses whichever instance is current.
	 */
	private WorkContactsDao contactsDao;

	/**
	 * The adapter holds this same list, so onContactsLoaded edits it in place and then notifies
	 * the adapter.
	 */
	private List<WorkContacts> contacts;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_patient_contacts, null);
		ViewUtils.inject(this,rootView);
		context = getActivity();
		initViews();
		return rootView;
	}

	private void initViews() {
		/**加载患者通讯录数据**/
		requestContacts();
		// Shows stored contacts at once while the network request is still pending.
		loadContacts();
		patientListView.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}
	
	private void loadContacts(){
		logTag = ContactsPatientFragment.class.getSimpleName();
		contactsDao = new WorkContactsDao(context);
		// Only patient account-type rows are read; doctor contacts share the DAO but stay out.
		contacts = contactsDao.listByAccountType(AppConstants.PATIENT_ACCOUNT_TYPE);
		if(contacts == null){
			contacts = new ArrayList<WorkContacts>();
		}
		// A new adapter is bound on every call, so each resume rebuilds the list view's data.
		adapter = new PatientContactsAdapter(context,contacts);
		patientListView.setAdapter(adapter);
	}
	
	/**
	 * 获取通讯录
	 */
	private void requestContacts(){
		WorkContactsReqBean reqBean = new WorkContactsReqBean();//请求参数封装
		WorkContactsReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setAccountCid(CachedSession.getUserCid(context));
		// Type 2 with presenter mode 2, where the doctor list uses 1 for both.
		jsonData.setContactType(2);
		reqBean.setJsonData(jsonData);
		WorkContactsPresenter presenter = new WorkContactsPresenter(context,this,2);
		presenter.loadContacts(logTag,reqBean);//发起请求
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The switch has only a default case, so every click just closes the trace and returns.
		switch (v.getId()) {
		default:
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(context,PatientFriendActivity.class);
		// position indexes contacts, the list the adapter was built with.
		intent.putExtra("userCid", contacts.get(position).getCid());
		context.startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		//请求网络数据
		requestContacts();
		
	}
	
	@Override
	public void onResume() {
		loadContacts();
		super.onResume();
	}

	@Override
	public void onFail(String message) {
		refreshView.onHeaderRefComplete();
	}

	@Override
	public void onContactsLoaded(WorkContactsResBean resBean) {
		// The spinner stops before the code check; codes other than "BS143" are only logged and
		// the list is kept.
		refreshView.onHeaderRefComplete();
		String code = resBean.getResultJson().getMsgCode();
		if(!StringUtil.isEquals(code, "BS143")){
			CMLog.e("获取患者通讯录失败","获取患者通讯录失败,内部"+code);
		}else{
			// Deletes stored patient contacts first, so a success with no data leaves the store
			// empty.
			contactsDao.deleteByAccountType(AppConstants.PATIENT_ACCOUNT_TYPE);
			if(resBean.getResultJson().getData()!=null&&resBean.getResultJson().getData().size()>0){
				// Only the first group is used; for example, with groups of 3 and 2 contacts, 3
				// are stored and shown.
				List<WorkContacts> cs = resBean.getResultJson().getData().get(0).getContacts();
				if(contacts==null){
					contacts = new ArrayList<WorkContacts>();
				}
				// Clears the list in place rather than replacing it, so the adapter's reference
				// stays valid.
				contacts.clear();
				if(cs!=null&&cs.size()>0){
					contactsDao.insertAll(cs);
					contacts.addAll(cs);
				}
			}else{
				if(contacts==null){
					contacts = new ArrayList<WorkContacts>();
				}
				contacts.clear();
			}
			// Redraws in both branches, including when the list was emptied.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSysFail(int errCode, String message) {
		refreshView.onHeaderRefComplete();
	}

	/**
	 * Left empty because patient replies are handled in onContactsLoaded, the reverse of the
	 * doctor fragment.
	 */
	@Override
	public void onContactsRefreshed(WorkContactsResBean resBean) {
		
	}
}
