/*
 * Shows patient search results in multi-select mode. Tapping a selectable result toggles its flag
 * and icon, then copies that flag onto every patient in the full list with the same cid, so the
 * search view and the full list agree. It then asks the host activity to refresh its selected
 * photos. The getters give the host direct access to the result list, the full list and the
 * adapter.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.patient.fragments.SearchChoiceFragment;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchAdviceSendSearchPatientActivity;

import java.util.List;

public class AdviceSendSelectSearchFragment extends SearchChoiceFragment {
	public static final String TAG = AdviceSendSelectSearchFragment.class.getName();


	
	
	@Override
	public void onListScrollState(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before super builds the view, so the base class sets up multi-select mode.
		multiSelect = true;
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	
	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The host must be WorkBenchAdviceSendSearchPatientActivity; any other activity makes this
		// cast throw ClassCastException.
		WorkBenchAdviceSendSearchPatientActivity act = (WorkBenchAdviceSendSearchPatientActivity)getActivity();
		
		if(filteredPatients.get(position).isCanSelect()){
			if(filteredPatients.get(position).isSelect()){
				((View)view.findViewById(R.id.selectIcon)).setBackground(getResources().getDrawable(R.drawable.ico_xuanze));
				filteredPatients.get(position).setSelect(false);
			}else{
				((View)view.findViewById(R.id.selectIcon)).setBackground(getResources().getDrawable(R.drawable.ico_xuanze_s));
				filteredPatients.get(position).setSelect(true);
			}
			
			/**同步列表**/
			for (int i = 0; i < patients.size(); i++) {
				// Matches by patient cid, so a tapped result updates every full-list entry that
				// shares its cid.
				if(filteredPatients.get(position).getPatientCid().equals(patients.get(i).getPatientCid())){
					if(filteredPatients.get(position).isSelect()){
						patients.get(i).setSelect(true);
					}else{
						patients.get(i).setSelect(false);
					}
				}
			}
			// Only reached for selectable rows; taps on locked rows change nothing and notify no
			// one.
			act.refreshSelectedPhotos();
		}
	}

	public List<PatientInfo> getSearchResults(){
		return filteredPatients;
	}
	
	/**
	 * Returns the whole patients list, selected or not; callers must filter by isSelect.
	 */
	public List<PatientInfo> getSelectedPatients(){
		return patients;
	}

	public BaseAdapter getAdapter(){
		return workbenchAdapter;
	}
	
	
}
