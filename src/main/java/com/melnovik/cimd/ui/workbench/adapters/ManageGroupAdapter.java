/*
 * Lists groups in an editable manage screen, one row per group with a name, an image, a drag
 * handle and a remove label. Tapping the image opens a popup that copies the remove label and sits
 * over it. Tapping the popup or the remove label calls deleteGroupAt on the hosting activity with
 * the row's position, so the context must be a WorkContactsDoctorManageActivity. removeGroup and
 * addGroup change the shared list without notifying the view, and the caller must refresh it.
 * dismissPopup closes the popup that is open.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorManageActivity;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 科室Adapter
 */
@SuppressWarnings("deprecation")
public class ManageGroupAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Holds only the most recent popup, which is the one dismissPopup closes.
	 */
	private PopupWindow popupWindow = null;
	private Context context;
	/**
	 * The list passed in is the adapter's only store, and getGroups returns this same reference.
	 */
	private List<WorkContactsData> groups;
	
	public ManageGroupAdapter(Context context, List<WorkContactsData> groups) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return groups.size();
	}
	
	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManageViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contacts_doctor_manage_item, null);
			viewHolder = new ManageViewHolder();
			viewHolder.avatarImg = (ImageView)convertView.findViewById(R.id.constants_doctor_manage_img);
			viewHolder.groupNameText = (TextView)convertView.findViewById(R.id.constants_doctor_manage_group_name_tv);
			viewHolder.dragHandle = (ImageView)convertView.findViewById(R.id.drag_handle);
			viewHolder.removeText = (TextView)convertView.findViewById(R.id.click_remove);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ManageViewHolder)convertView.getTag();
		}
		viewHolder.groupNameText.setText(groups.get(position).getGroupName());
		// New listeners are made on every bind so each carries the position of the row it is now
		// showing, which matters when rows are recycled.
		viewHolder.avatarImg.setOnClickListener(new PopupClickListener(position, viewHolder.removeText));
		viewHolder.removeText.setOnClickListener(new RemoveClickListener(position));
		return convertView;
	}
	
	/**
	 * Needs API 16 for setBackground; the remove label's parent must use FrameLayout params, and
	 * its grandparent must be a LinearLayout laid out inside a RelativeLayout, or the casts fail.
	 */
	@TargetApi(16)
    private void showGroupNamePopup(Context context, int position, TextView removeText) {
		//在删除按钮位置弹出删除Popup
		RelativeLayout.LayoutParams parentLayout =  (android.widget.RelativeLayout.LayoutParams) ((LinearLayout)removeText.getParent().getParent()).getLayoutParams();
		int[] location = new int[2];
		// The label's screen coordinates anchor the popup, since showAtLocation takes absolute
		// positions.
		removeText.getLocationOnScreen(location);
		
		// Builds a copy of the remove label with its gravity, params, background, text and colors
		// so the popup looks like the label it covers.
		TextView contentView = new TextView(context);
		contentView.setGravity(removeText.getGravity());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) removeText.getLayoutParams();
		contentView.setLayoutParams(params);
		contentView.setBackground(removeText.getBackground());
		contentView.setText(removeText.getText());
		contentView.setTextColor(removeText.getTextColors());
		
		LinearLayout parentView = new LinearLayout(context);
		parentView.setBackgroundColor(Color.WHITE);
		parentView.addView(contentView);
		parentView.setGravity(Gravity.CENTER);

		// Width equals the label's width and height is the row container's height less one pixel;
		// the y offset of one pixel below keeps the popup inside that height.
		popupWindow = new PopupWindow(parentView, params.width, parentLayout.height - 1);
		// Focus, a background drawable and outside touch together let a tap outside the popup
		// dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    popupWindow.setOutsideTouchable(true);
		
	    contentView.setOnClickListener(new RemoveClickListener(position));

		popupWindow.setAnimationStyle(R.style.popup_style);
		popupWindow.showAtLocation(removeText, Gravity.NO_GRAVITY, location[0], location[1] + 1);
    }
	
	/**
	 * Changes the list only; the caller must call notifyDataSetChanged for the rows to update.
	 */
	public void removeGroup(int which) {
		groups.remove(which);
	}
	
	public void addGroup(WorkContactsData newGroup, int toPosition) {
		groups.add(toPosition, newGroup);
	}
	
	public void dismissPopup() {
		// The reference is cleared only when a popup was actually showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	public List<WorkContactsData> getGroups() {
		return groups;
	}
	
	class RemoveClickListener implements OnClickListener {
		int position = -1;
		
		RemoveClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// The trace calls bracket the click, and exit must run after the handler so every
			// click is closed.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			((WorkContactsDoctorManageActivity)context).deleteGroupAt(position);
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	
	class PopupClickListener implements OnClickListener {
		int position = -1;
		TextView nameView  = null;
		
		PopupClickListener(int position, TextView nameView) {
			this.position = position;
			this.nameView = nameView;
		}
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			showGroupNamePopup(context, position, nameView);
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	
	class ManageViewHolder {
		ImageView avatarImg;
		TextView groupNameText;
		ImageView dragHandle;
		TextView removeText;
	}
}
