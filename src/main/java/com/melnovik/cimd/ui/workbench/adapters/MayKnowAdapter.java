/*
 * Shows suggested doctors in a flat list, one row per doctor with photo, name, hospital, level and
 * office. Rows are recycled through a holder stored in the view tag, and the photo is loaded
 * asynchronously by the shared image loader.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.DoctorMayKownData;
import com.melnovik.common.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 您可能会认识的人Adapter
 */
@SuppressLint("InflateParams")
public class MayKnowAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<DoctorMayKownData> doctors;
	/**
	 * Made once from the default avatar drawable and reused for every photo load.
	 */
	private DisplayImageOptions displayOptions;
	
	public MayKnowAdapter(Context context, ArrayList<DoctorMayKownData> doctors) {
		this.context = context;
		this.doctors = doctors;
		
		displayOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
	}
	
	@Override
	public int getCount() {
		// The doctor list must not be null, since its size is read directly.
		return doctors.size();
	}
	
	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MayKnowViewHolder viewHolder = null;
		
		// Inflating and looking up sub-views happens only for new rows; recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.contacts_may_know_item, null);
			viewHolder = new MayKnowViewHolder();
			viewHolder.headerImg = (CircleImageView)convertView.findViewById(R.id.contactsMayKnowHeaderImg);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.contactsMayKnowName);
			viewHolder.hospitalText = (TextView)convertView.findViewById(R.id.contactsMayKnowHospital);
			viewHolder.levelText = (TextView)convertView.findViewById(R.id.contactsMayKnowLevel);
			viewHolder.officeText = (TextView)convertView.findViewById(R.id.contactsMayKnowOffice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MayKnowViewHolder)convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row always shows the current doctor and
		// never a previous one.
		ImageLoader.getInstance().displayImage(doctors.get(position).getPhoto(), viewHolder.headerImg, displayOptions);
		
		viewHolder.nameText.setText(doctors.get(position).getUserName());
		viewHolder.hospitalText.setText(doctors.get(position).getHospital());
		viewHolder.levelText.setText(doctors.get(position).getLevel());
		viewHolder.officeText.setText(doctors.get(position).getOffice());

		return convertView;
	}

	class MayKnowViewHolder {
		private TextView nameText;
		private CircleImageView headerImg;
		private TextView levelText;
		private TextView officeText;
		private TextView hospitalText;
	}
}
