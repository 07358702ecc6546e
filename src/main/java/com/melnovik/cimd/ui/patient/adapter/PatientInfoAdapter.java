/*
 * Backs a plain patient list with no letter sections, drawing from the list passed to the
 * constructor. Each row shows a patient's avatar, name, sex, age, disease, phase and status.
 * getView reuses a tagged holder when the list recycles a row and resets every field's visibility
 * or text each time, so stale values from an earlier patient never remain. Items are identified by
 * their position.
 */
package com.melnovik.cimd.ui.patient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;

import java.util.List;

public class PatientInfoAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * The caller's list is stored as given, so changes to it show after notifyDataSetChanged.
     */
    private List<PatientInfo> patients;

    private DisplayImageOptions defaultAvatar = null;

    public PatientInfoAdapter(Context context, List<PatientInfo> patients) {
        this.context = context;

        this.patients = patients;

        inflater = LayoutInflater.from(this.context);
        // Built once from ico_morentouxiang and passed to every photo load as its display options.
        defaultAvatar = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return getPatient(position);
    }

    public PatientInfo getPatient(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across changes to the list.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientViewHolder holder;
        // A fresh row inflates patient_info_item with no parent, which the InflateParams
        // suppression covers; its holder attaches itself as the view tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.patient_info_item, null);
            holder = new PatientViewHolder(convertView);
        }
        else {
            holder = (PatientViewHolder) convertView.getTag();
        }

        // ImageLoader loads the photo into the circular head view using the shared options.
        ImageLoader.getInstance().displayImage(patients.get(position).getPhoto(), holder.head, defaultAvatar);
        // Only the last row drops its divider, so the list ends without a trailing line.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Empty or null text fields are hidden rather than shown blank.
        if (TextUtils.isEmpty(patients.get(position).getPatientName())) {
            holder.name.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(patients.get(position).getPatientName());
        }
        if (TextUtils.isEmpty(patients.get(position).getSicknessName())) {
            holder.disease.setVisibility(View.GONE);
        } else {
            holder.disease.setVisibility(View.VISIBLE);
            holder.disease.setText(patients.get(position).getSicknessName());
        }
        if (TextUtils.isEmpty(patients.get(position).getPeriod())) {
            holder.phase.setVisibility(View.GONE);
        } else {
            holder.phase.setVisibility(View.VISIBLE);
            holder.phase.setText(patients.get(position).getPeriod());
        }
        if (TextUtils.isEmpty(patients.get(position).getStage())) {
            holder.status.setVisibility(View.GONE);
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(patients.get(position).getStage());
        }
        // A negative age hides the field; 0 and above are formatted into
        // review_patient_age_string.
        if (patients.get(position).getAge() >= 0) {
            holder.age.setVisibility(View.VISIBLE);
            holder.age.setText(String.format(context.getString(R.string.review_patient_age_string), patients.get(position).getAge()));
        } else {
            holder.age.setVisibility(View.GONE);
        }
        // Any sex value other than 2 falls through to the male label.
        if (patients.get(position).getSex() == 2) {
            holder.sex.setText(context.getString(R.string.sex_female));
        } else {
            holder.sex.setText(context.getString(R.string.sex_male));
        }

        return convertView;
    }

    class PatientViewHolder {
        @ViewInject(R.id.civPatientHead)
        CircleImageView head;
        @ViewInject(R.id.patientNameTv)
        TextView name;
        @ViewInject(R.id.patientSexTv)
        TextView sex;
        @ViewInject(R.id.patientAgeTv)
        TextView age;
        @ViewInject(R.id.diseaseTv)
        TextView disease;
        @ViewInject(R.id.phaseTv)
        TextView phase;
        @ViewInject(R.id.statusTv)
        TextView status;
        @ViewInject(R.id.itemLine)
        View divider;

        PatientViewHolder(View convertView) {
            ViewUtils.inject(this, convertView);
            convertView.setTag(this);
        }
    }
}
