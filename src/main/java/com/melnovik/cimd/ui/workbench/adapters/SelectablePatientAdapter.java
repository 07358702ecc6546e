/*
 * Extends the indexed patient list with a select icon on every row. The parent builds the row,
 * then the icon shows one of three drawables from the patient's canSelect and select flags. In the
 * search activity the letter label is hidden.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.patient.adapter.IndexablePatientAdapter;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchAdviceSendSearchPatientActivity;

import java.util.List;

/**
 * 选择患者时显示的适配器
 */
public class SelectablePatientAdapter extends IndexablePatientAdapter
{
    List<PatientInfo> patients;
    
    Context context;
    
    public SelectablePatientAdapter(Context context, List<PatientInfo> patients)
    {
        super(context, patients);
        this.patients = patients;
        this.context = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The parent builds or recycles the row, so only the icon and the letter label are changed
        // here.
        View view = super.getView(position, convertView, parent);
        // Patients that can be selected show the checked or unchecked drawable by their select
        // flag; the rest always show a third drawable.
        if (patients.get(position).isCanSelect())
        {
            if (patients.get(position).isSelect())
                view.findViewById(R.id.selectIcon)
                    .setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze_s));
            else
                view.findViewById(R.id.selectIcon)
                    .setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze));
        }
        else
            view.findViewById(R.id.selectIcon).setBackground(context.getResources().getDrawable(R.drawable.ico_yixuanze));
        // Made visible on every row, as the parent layout may leave it hidden.
        view.findViewById(R.id.selectIcon).setVisibility(View.VISIBLE);
        
        // Only when hosted by the search activity is the letter label hidden.
        if (context instanceof WorkBenchAdviceSendSearchPatientActivity)
        {
            view.findViewById(R.id.letterTv).setVisibility(View.GONE);
        }
        return view;
    }
    
}
