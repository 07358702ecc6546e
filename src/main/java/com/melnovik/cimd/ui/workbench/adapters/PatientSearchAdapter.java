/*
 * Binds patient search results to reused rows showing avatar, name, disease kind, stage, friend
 * marker and a public/private label with its button text. Unlike PatientContactsAdapter it
 * attaches no click handler and sends no request; the button only displays text. The
 * forced-private case is decided by each patient entry's own registerState rather than by the
 * logged-in user.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * <p>
 * Description:患者联系人列表
 * </p>
 */
public class PatientSearchAdapter extends BaseAdapter {
	/**
	 * Protected, so subclasses can reach the inflater, list and context.
	 */
	protected LayoutInflater inflater;
	/** Contacts list */
	protected ArrayList<WorkContacts> patients;

	protected Context context;
	/**
	 * Private and not changed anywhere in this class, so setPatientLayout is shown on every row.
	 */
	private boolean showSetPatientLayout = true;
	private DisplayImageOptions avatarOptions;

	public PatientSearchAdapter(Context context, ArrayList<WorkContacts> patients) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.patients = patients;
		avatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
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
		PatientSearchViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with a null parent, so the parent applies no layout params from the row's
			// root.
			convertView = inflater.inflate(R.layout.contacts_patient_search_item, null);

			viewHolder = new PatientSearchViewHolder();
			viewHolder.headerImg = (CircleImageView) convertView.findViewById(R.id.workPatientContactsHeaderImg);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.workContactsPatientName);
			viewHolder.setPatientBtn = (TextView) convertView.findViewById(R.id.workContactsSetPatientBtn);
			viewHolder.kindTv = (TextView) convertView.findViewById(R.id.workContactsPatientKind);
			viewHolder.stageTv = (TextView) convertView.findViewById(R.id.workContactsPatientStep);
			viewHolder.roleTv = (TextView) convertView.findViewById(R.id.workContactsPatientRole);
			viewHolder.friendLayout = (LinearLayout) convertView.findViewById(R.id.workContactsMyFriend);
			viewHolder.setPatientLayout = (LinearLayout) convertView.findViewById(R.id.workContactsSetPatientLinearlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PatientSearchViewHolder) convertView.getTag();
		}
		if (patients.get(position).getIsFriend() == 1) {
			viewHolder.friendLayout.setVisibility(View.VISIBLE);
		} else {
			// Non-friends hide the marker with GONE, so it takes no space.
			viewHolder.friendLayout.setVisibility(View.GONE);
		}
		// Visibility is set before the text, which is harmless since both are applied before the
		// view is returned.
		if (StringUtil.isEmpty(patients.get(position).getSickKindName())) {
			viewHolder.kindTv.setVisibility(View.GONE);
		} else {
			viewHolder.kindTv.setVisibility(View.VISIBLE);
		}
		if (StringUtil.isEmpty(patients.get(position).getStage())) {
			viewHolder.stageTv.setVisibility(View.GONE);
		} else {
			viewHolder.stageTv.setVisibility(View.VISIBLE);
		}
		ImageLoader.getInstance().displayImage(patients.get(position).getPhoto(), viewHolder.headerImg, avatarOptions);
		viewHolder.nameTv.setText(patients.get(position).getUserName());
		viewHolder.kindTv.setText(patients.get(position).getSickKindName());
		viewHolder.stageTv.setText(patients.get(position).getStage());

		// Both branches set visibility, so a recycled row never keeps a stale state.
		if (showSetPatientLayout) {
			viewHolder.setPatientLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.setPatientLayout.setVisibility(View.GONE);
		}

		// pubState 1 shows the public label with a "set private" button, 2 the reverse; other
		// values leave these texts as the reused row had them.
		if (patients.get(position).getPubState() == 1) {
			viewHolder.roleTv.setText(context.getResources().getString(R.string.contactspatient_public));
			viewHolder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_private));
		} else if (patients.get(position).getPubState() == 2) {
			viewHolder.roleTv.setText(context.getResources().getString(R.string.contactspatient_private));
			viewHolder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_public));
		}
		
		// A patient whose registerState is not 1 is always shown private, whatever pubState says;
		// for example pubState 1 with registerState 0 shows private.
		if (patients.get(position).getRegisterState()!=1) {
			viewHolder.roleTv.setText(context.getResources().getString(R.string.contactspatient_private));
			viewHolder.setPatientBtn.setText(context.getResources().getString(R.string.set_contactspatient_public));
		}

		return convertView;
	}

	/**
	 * Filled by getView when a row is inflated and reached again through the view tag.
	 */
	class PatientSearchViewHolder {
		private CircleImageView headerImg;
		private TextView nameTv;
		private TextView setPatientBtn;
		private TextView kindTv;
		private TextView stageTv;
		private TextView roleTv;
		private LinearLayout friendLayout;
		private LinearLayout setPatientLayout;
	}

}
