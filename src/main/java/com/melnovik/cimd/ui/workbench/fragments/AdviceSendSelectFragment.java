/*
 * Lists patients in workbench mode on top of BasePatientFragment and lets the user toggle which
 * ones to pick. Patients whose cid is already in the given contacts list are marked unselectable
 * once the data loads. After every row click or select-all, the selected patients are turned into
 * new WorkContacts objects and handed to the callback. The patients list and workbenchAdapter come
 * from the base class and are shared with every method here.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.patient.BasePatientFragment;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.common.util.CMLog;

import java.util.ArrayList;
import java.util.List;

public class AdviceSendSelectFragment extends BasePatientFragment{
	/**
	 * With this constructor the callback stays null, yet row clicks and selectAll call it, so they
	 * need the two-argument constructor.
	 */
	public AdviceSendSelectFragment() {
	}

	/**
	 * contacts holds those already chosen; onDataRefreshed uses their cids to lock the matching
	 * patients.
	 */
	public AdviceSendSelectFragment(ContactsFilteredCallBack callback,List<WorkContacts> contacts) {
		this.callback = callback;
		this.contacts = contacts;
	}
	
	private static final String TAG = AdviceSendSelectFragment.class.getName();
	
	ContactsFilteredCallBack callback;
	
	/**
	 * Starts empty, so onDataRefreshed skips its loop when no contacts were passed in.
	 */
	List<WorkContacts> contacts  =new ArrayList<WorkContacts>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before calling super, so the flag is already true while the base class builds its
		// view.
		workbenchMode = true;
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}	
	

	@Override
	public void onListScrollState(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		CMLog.e(TAG, position+"");
		// Locked rows ignore the toggle, but the callback below still fires with the current
		// selection.
		if(patients.get(position).isCanSelect()){
			// Swaps the icon on the tapped row itself and flips the flag, so the row updates
			// without a full adapter refresh.
			if(patients.get(position).isSelect()){
				((View)view.findViewById(R.id.selectIcon)).setBackground(getResources().getDrawable(R.drawable.ico_xuanze));
				patients.get(position).setSelect(false);
			}else{
				((View)view.findViewById(R.id.selectIcon)).setBackground(getResources().getDrawable(R.drawable.ico_xuanze_s));
				patients.get(position).setSelect(true);
			}
		}
		callback.onContactsFiltered(getSelectedContacts(), false);
	}

	/**
	 * 获取选择的联系人
	 */
	private List<WorkContacts> getSelectedContacts(){
		// Copies the cid, photo, age and name of each selected patient in list order; for example,
		// with A and C selected and B not, it returns [A, C], and it returns an empty list when
		// none are selected.
		List<WorkContacts> cs = new ArrayList<WorkContacts>();
		for(int i=0;i<patients.size();i++){
			if(patients.get(i).isSelect()){
				WorkContacts c = new WorkContacts();
				c.setCid(patients.get(i).getPatientCid());
				c.setPhoto(patients.get(i).getPhoto());
				c.setAge(patients.get(i).getAge());
				c.seteUserName(patients.get(i).getPatientName());
				cs.add(c);
			}
		}
		return cs;
	}

	@Override
	protected void onDataRefreshed() {
		// Compares every contact with every patient by cid and only ever sets canSelect to false;
		// nothing here unlocks a patient again.
		for(int i=0;i<contacts.size();i++){
			for(int j=0;j<patients.size();j++){
				if(contacts.get(i).getCid().equals(patients.get(j).getPatientCid())){
					patients.get(j).setCanSelect(false);
				}
			}
		}
		// The adapter may not exist yet when data arrives, so the redraw is skipped in that case.
		if(workbenchAdapter!=null){
			workbenchAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only selectable patients change, so locked ones keep their state under both select-all and
	 * clear-all.
	 */
	public void selectAll(boolean selectAll){
		for(int i=0;i<patients.size();i++){
			if(patients.get(i).isCanSelect()){
				if(selectAll){
					patients.get(i).setSelect(true);
				}else{
					patients.get(i).setSelect(false);
				}
			}
		}
		// Assumes the adapter already exists, unlike onDataRefreshed.
		workbenchAdapter.notifyDataSetChanged();
		callback.onContactsFiltered(getSelectedContacts(), false);
	}
	@Override
	public void onListMessage(String message) {

	}

	/**
	 * Returns the base class's own list, so changes a caller makes alter this fragment's
	 * selection.
	 */
	public List<PatientInfo> getPatients(){
		return patients;
	}

	/**
	 * Redraws rows after the patients list has been changed from outside.
	 */
	public void refreshList() {
		workbenchAdapter.notifyDataSetChanged();
	}
}
