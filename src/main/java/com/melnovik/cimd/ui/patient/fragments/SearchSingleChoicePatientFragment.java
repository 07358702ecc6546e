/*
 * Single-choice patient search. Tapping a result opens PatientCourseOfDiseaseActivity for that
 * patient, and the scroll hooks do nothing. multiSelect stays false, so the base class uses
 * PatientInfoAdapter.
 */
package com.melnovik.cimd.ui.patient.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseActivity;

/**
 * @desc 单选搜索
 */
public class SearchSingleChoicePatientFragment extends SearchChoiceFragment {

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, PatientCourseOfDiseaseActivity.class);
        // The patient comes from filteredPatients at the tapped position, which holds the search
        // results currently shown.
        intent.putExtra("patientInfo", filteredPatients.get(position));
        startActivity(intent);
    }

    @Override
    public void onListScrollState(AbsListView view, int scrollState) {

    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
