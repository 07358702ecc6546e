/*
 * Makes the shared patient search list a single-choice picker: tapping a row opens
 * ReviewCircleSendActivity for that patient, and both scroll callbacks do nothing.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.melnovik.cimd.ui.patient.fragments.SearchChoiceFragment;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleSendActivity;

public class SearchSingleChoicePatientFragment extends SearchChoiceFragment{

	@Override
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent(context, ReviewCircleSendActivity.class);
		// The position indexes filteredPatients, so the patient sent under patientInfo is the row
		// as shown after filtering.
		mIntent.putExtra("patientInfo", filteredPatients.get(position));
		startActivity(mIntent);
	}
	
	@Override
	public void onListScrollState(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

}
