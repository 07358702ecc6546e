/*
 * Renders patient rows: an avatar loaded by Universal Image Loader with a default placeholder, the
 * name, a sex label with an icon, and three optional text tags. Each tag is hidden when its text
 * is empty. Rows are recycled through a holder kept in the view tag, so every bind sets each
 * field's text, drawable and visibility again.
 */
package com.melnovik.cimd.ui.office.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.office.beans.response.PatientOfficeListBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * <p>
 * 描述：患者接诊适配器
 * </p>
 */
public class PatientOfficeAdapter extends BaseAdapter {

    private Context context = null;

    private LayoutInflater inflater = null;

    private List<PatientOfficeListBean.Datum> patients = null;

    /**
     * Built once in the constructor from the default avatar drawable, and shared by every row.
     */
    private DisplayImageOptions displayOptions = null;


    public PatientOfficeAdapter(Context context, List<PatientOfficeListBean.Datum> patients) {

        this.context = context;
        this.patients = patients;
        inflater = LayoutInflater.from(context);
        displayOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PatientViewHolder holder = null;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.office_patient_item, null);
            holder = new PatientViewHolder(convertView);
        } else {

            holder = (PatientViewHolder) convertView.getTag();
        }
        // Loads into the row's photo view using the shared options. A recycled row is simply given
        // the new URL.
        ImageLoader.getInstance().displayImage(patients.get(position).getHeadUrl(), holder.photoView, displayOptions);

        // Texts are set first, and the visibility checks below then hide any that came back empty.
        holder.nameText.setText(patients.get(position).getPatName());
        holder.kindText.setText(patients.get(position).getSicknessName());
        holder.stepText.setText(patients.get(position).getStageName());
        holder.roleText.setText(patients.get(position).getDeferredName());


        //性别，1：男
        if (patients.get(position).getSex() == 1) {

            Drawable drawable = context.getResources().getDrawable(R.drawable.ico_huanzhenan);
            // Bounds must be set, or setCompoundDrawables shows nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.sexText.setCompoundDrawables(drawable, null, null, null);
            holder.sexText.setText(R.string.sex_male);
        } else {
            // Any sex value other than 1 lands here and is shown as female.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ico_huanzhenv);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.sexText.setCompoundDrawables(drawable, null, null, null);
            holder.sexText.setText(R.string.sex_female);
        }

        // Set back to VISIBLE in the else branch, because a recycled row may have been hidden for
        // an earlier patient.
        if (StringUtil.isEmpty(patients.get(position).getSicknessName())) {
            holder.kindText.setVisibility(View.GONE);
        } else {
            holder.kindText.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(patients.get(position).getStageName())) {
            holder.stepText.setVisibility(View.GONE);
        } else {
            holder.stepText.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(patients.get(position).getDeferredName())) {
            holder.roleText.setVisibility(View.GONE);
        } else {
            holder.roleText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    class PatientViewHolder {

        CircleImageView photoView;//头像
        TextView nameText;
        TextView sexText;//性别
        TextView kindText;
        TextView stepText;
        TextView roleText;

        PatientViewHolder(View view) {

            photoView = (CircleImageView) view.findViewById(R.id.civ_patient_photo);
            nameText = (TextView) view.findViewById(R.id.tv_patient_name);
            kindText = (TextView) view.findViewById(R.id.tv_patient_kind);
            stepText = (TextView) view.findViewById(R.id.tv_patient_step);
            roleText = (TextView) view.findViewById(R.id.tv_patient_role);
            sexText = (TextView) view.findViewById(R.id.tv_sex);
            // Lets getView recover this holder when the row is recycled.
            view.setTag(this);
        }
    }
}
