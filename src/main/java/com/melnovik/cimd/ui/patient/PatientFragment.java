/*
 * The review-patient tab built on BasePatientFragment. It fills the shared header area with a
 * title bar, whose right button opens messages, and a search bar, which opens a patient picker
 * seeded with the loaded list. Tapping a row opens that patient's course-of-disease screen. The
 * scroll and letter callbacks are left empty.
 */
package com.melnovik.cimd.ui.patient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimd.ui.message.activitys.MessageActivity;
import com.melnovik.cimd.ui.patient.activitys.SingleChoicePatientActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;

public class PatientFragment extends BasePatientFragment {

    Button rightBtn;

    @SuppressLint("InflateParams")
    @Override
    protected void addHeaderViews() {
        View patientCommonTitle = LayoutInflater.from(context).inflate(R.layout.common_title_bar, null);
        TextView title = (TextView) patientCommonTitle.findViewById(R.id.title);
        title.setText(context.getString(R.string.review_patient_title_string));
        // INVISIBLE hides the back button but keeps its space, so the title stays in the same
        // place.
        patientCommonTitle.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        rightBtn = (Button) patientCommonTitle.findViewById(R.id.right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        headLayout.addView(patientCommonTitle);

        View searchHead = LayoutInflater.from(context).inflate(R.layout.search_head, null);
        searchHead.findViewById(R.id.searchLayout).setOnClickListener(this);
        headLayout.addView(searchHead);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // rightBtn is assigned only in addHeaderViews, so this works only after the view has been
        // created.
        this.rightBtn.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, PatientCourseOfDiseaseActivity.class);
        // The headers go into headLayout, not into the ListView, so the row position indexes
        // straight into patients.
        intent.putExtra("patientInfo", this.patients.get(position));
        startActivity(intent);
    }

    @Override
    public void onListMessage(String message) {

    }

    @Override
    public void onListScrollState(AbsListView view, int scrollState) {

    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The base handles the failure-view retry first; neither id below matches that view, so no
        // click is handled twice.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn:
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.searchLayout:
                Intent intent = new Intent(context, SingleChoicePatientActivity.class);
                Bundle bundle = new Bundle();
                // patients was created as an ArrayList in onCreate, which is what makes this cast
                // to Serializable succeed.
                bundle.putSerializable("originalPatients", (Serializable) patients);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
