/*
 * Lets the doctor pick a patient to review, reusing the patient list built by BasePatientFragment.
 * addHeaderViews puts a title bar with a cancel button and a search bar into the base class's
 * headLayout. Tapping a patient opens ReviewCircleSendActivity with that patient. Tapping search
 * opens ReviewCirclePatientSearchActivity with the whole patients list.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.patient.BasePatientFragment;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCirclePatientSearchActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleSendActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;

/**
 * @description 通过选择患者到评论患者
 */
public class ReviewPatientFragment extends BasePatientFragment {

    /**
     * Kept as a field so addHeaderViews can configure the title bar's right button as cancel.
     */
    Button rightButton;

    @Override
    public void onListMessage(String flag) {

    }

    @Override
    @SuppressLint("InflateParams")
    protected void addHeaderViews() {

        View headLayout1 = LayoutInflater.from(context).inflate(R.layout.common_title_bar, null);
        TextView titleText = (TextView) headLayout1.findViewById(R.id.title);
        titleText.setText(context.getString(R.string.review_patient_title_string));

        View backButton = headLayout1.findViewById(R.id.back);
        // INVISIBLE rather than GONE, so the back button still takes its space in the bar.
        backButton.setVisibility(View.INVISIBLE);

        rightButton = (Button) headLayout1.findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        // Routed to this fragment's onClick, where right_btn closes the activity.
        rightButton.setOnClickListener(this);
        rightButton.setText(context.getString(R.string.cancel_string));
        headLayout.addView(headLayout1);

        View headLayout2 = LayoutInflater.from(context).inflate(R.layout.search_head, null);
        headLayout2.findViewById(R.id.searchLayout).setOnClickListener(this);
        headLayout.addView(headLayout2);

    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, ReviewCircleSendActivity.class);
        // The patients entry at the tapped position is sent as the patientInfo extra.
        intent.putExtra("patientInfo", patients.get(position));
        startActivity(intent);
    }

    @Override
    public void onListScrollState(AbsListView view, int scrollState) {}

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The base class handles its own clicks first; the switch below adds cancel and search.
        super.onClick(view);
        switch (view.getId()){
            case R.id.right_btn:
                getActivity().finish();
                break;
            case R.id.searchLayout:
                Intent intent = new Intent(context, ReviewCirclePatientSearchActivity.class);
                Bundle bundle = new Bundle();
                // The cast requires the runtime patients list to implement Serializable.
                bundle.putSerializable("originalPatients", (Serializable) patients);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
