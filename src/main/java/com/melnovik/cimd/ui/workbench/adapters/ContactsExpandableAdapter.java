/*
 * Feeds an expandable list of contact groups, each holding a list of contacts. Group rows show the
 * group name, the number of contacts and an arrow that changes with the expanded state. Child rows
 * show one contact's photo, name, hospital, level and office, a friend badge, and a divider that
 * marks the last contact in the group. Both row kinds reuse recycled views through holders kept in
 * the view tag. updateGroups swaps the whole data set and redraws.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;

/**
 * 联系人二级Adapter
 */
public class ContactsExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<WorkContactsData> groups;
	/**
	 * Built once from the default avatar drawable and reused for every child row's photo load.
	 */
	private DisplayImageOptions displayOptions;
	
	public ContactsExpandableAdapter(Context context, ArrayList<WorkContactsData> groups) {
		this.context = context;
		this.groups = groups;
		
		displayOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the raw contact entry; getChildView casts the same entries to WorkContacts, so
		// every entry in a group's contacts list must be of that type.
		return groups.get(groupPosition).getContacts().get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose contacts list is null reports zero children, so expanding it shows nothing
		// and getChildView is never asked for its rows.
		return groups.get(groupPosition).getContacts() == null ? 0 : groups.get(groupPosition).getContacts().size();
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder = null;
		
		// A new row is inflated with no parent and its sub-views are looked up once; recycled rows
		// get the cached holder from the tag instead.
		if (convertView == null) {
			viewHolder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.contacts_doctor_child_item, null);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.contactsDoctorName);
			viewHolder.hospitalText = (TextView)convertView.findViewById(R.id.contactsDoctorHospital);
			viewHolder.levelText = (TextView)convertView.findViewById(R.id.contactsDoctorLevel);
			viewHolder.officeText = (TextView)convertView.findViewById(R.id.contactsDoctorOffice);
			viewHolder.friendLayout = (LinearLayout)convertView.findViewById(R.id.contactsMyFriend);
			viewHolder.longLine = convertView.findViewById(R.id.line_long);
			viewHolder.shortLine = convertView.findViewById(R.id.line_short);
			viewHolder.headerImg = (CircleImageView)convertView.findViewById(R.id.contactsDoctorHeaderImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder)convertView.getTag();
		}
		
		// The photo is rebound on every call, including for recycled rows, so a reused row never
		// keeps the previous contact's picture.
		ImageLoader.getInstance().displayImage(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getPhoto(), viewHolder.headerImg, displayOptions);
		
		viewHolder.nameText.setText(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getUserName());
		viewHolder.hospitalText.setText(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getHospital());
		viewHolder.levelText.setText(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getLevel());
		viewHolder.officeText.setText(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getOffice());
		
		// getIsFriend must not be null, since intValue is called on it; only the value 1 shows the
		// badge, and INVISIBLE keeps its space so the row layout does not shift.
		if(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getIsFriend().intValue() == 1) {
			viewHolder.friendLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.friendLayout.setVisibility(View.INVISIBLE);
		}
		
		// Trace for a group of 3 contacts: positions 0 and 1 show the short line, position 2
		// equals size - 1 and shows the long line.
		if(childPosition == groups.get(groupPosition).getContacts().size() - 1) {
			viewHolder.longLine.setVisibility(View.VISIBLE);
			viewHolder.shortLine.setVisibility(View.GONE);
		} else {
			viewHolder.longLine.setVisibility(View.GONE);
			viewHolder.shortLine.setVisibility(View.VISIBLE);
		}
		
		// Visibility is set in both branches because a recycled row may carry the GONE state of an
		// earlier contact; an empty level or office collapses its text view.
		if(StringUtil.isEmpty(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getLevel())) {
			viewHolder.levelText.setVisibility(View.GONE);
		} else {
			viewHolder.levelText.setVisibility(View.VISIBLE);
		}
		
		if(StringUtil.isEmpty(((WorkContacts) groups.get(groupPosition).getContacts().get(childPosition)).getOffice())) {
			viewHolder.officeText.setVisibility(View.GONE);
		} else {
			viewHolder.officeText.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	/**
	 * 扩展栏
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.contacts_doctor_group_item, null);
			groupViewHolder.groupNameText = (TextView)convertView.findViewById(R.id.contactsDoctorOfficeName);
			groupViewHolder.friendNumText = (TextView)convertView.findViewById(R.id.contactsDoctorFriendNum);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder)convertView.getTag();
		}
		
		groupViewHolder.groupNameText.setText(groups.get(groupPosition).getGroupName());
		
		// The count is the size of the contacts list as text, so 3 contacts show "3"; a null or
		// empty list shows an empty string rather than "0".
		if (groups.get(groupPosition).getContacts() != null && groups.get(groupPosition).getContacts().size() > 0) {
			groupViewHolder.friendNumText.setText(groups.get(groupPosition).getContacts().size() + "");
		} else {
			groupViewHolder.friendNumText.setText("");
		}
		
		// setCompoundDrawables draws nothing for a drawable without bounds, so each arrow gets
		// bounds from its minimum size before it is attached to the left of the name.
		if (isExpanded) {
			Drawable img = context.getResources().getDrawable(R.drawable.ico_xialajiantou_s);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			groupViewHolder.groupNameText.setCompoundDrawables(img, null, null, null);
		} else {
			Drawable img = context.getResources().getDrawable(R.drawable.ico_xialajiantou);
			img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
			groupViewHolder.groupNameText.setCompoundDrawables(img, null, null, null);
		}
		
		return convertView;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class ContactViewHolder {
		TextView nameText;
		TextView hospitalText;
		TextView levelText;
		TextView officeText;
		LinearLayout friendLayout;
		CircleImageView headerImg;
		View longLine;
		View shortLine;
	}
	
	class GroupViewHolder {
		private TextView groupNameText;
		private TextView friendNumText;
	}
	
	/**
	 * Replaces the list reference, not its contents, then asks the list view to rebuild every
	 * visible row.
	 */
	public void updateGroups(ArrayList<WorkContactsData> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}
}
