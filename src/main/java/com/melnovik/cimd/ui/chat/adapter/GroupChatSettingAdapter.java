/*
 * Lays out the member grid of a group chat's settings: doctors first, then patients, then one
 * trailing add cell, plus a trailing delete cell in edit mode. Positions map onto the response's
 * doctor and patient lists, with patient indexes shifted by the doctor count. Rows are recycled
 * through GroupChatMemberHolder, which registers itself as the view tag. Every bind restyles the
 * cell because a recycled view may have been an action cell or a member cell.
 */
package com.melnovik.cimd.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/***
 * 类说明 ：群聊天设置的adapter
 * 
 */
public class GroupChatSettingAdapter extends BaseAdapter {
	Context context;
	/**
	 * Source of both member lists; every count and lookup goes through its result data, so that
	 * data has to be present before the adapter is used.
	 */
	GetChatGroupMemberResBean memberResBean;
	/**
	 * Set only in the constructor; in edit mode a delete cell follows the add cell.
	 */
	boolean isEditMode = false;// 是否是编辑模式,默认为false
	private DisplayImageOptions imageOptions;

	public GroupChatSettingAdapter(Context context, GetChatGroupMemberResBean memberResBean, boolean isEditMode) {
		this.context = context;
		this.memberResBean = memberResBean;
		this.isEditMode = isEditMode;
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
	}

	@Override
	public int getCount() {
		// Counts members plus the action cells, e.g. 3 doctors and 2 patients give 7 in edit mode
		// (add at 5, delete at 6) and 6 otherwise (add at 5).
		if (isEditMode) {
			return memberResBean.getResultJson().getData().getDoclist().size()
					+ memberResBean.getResultJson().getData().getPatlist().size() + 2;
		} else {
			return memberResBean.getResultJson().getData().getDoclist().size()
					+ memberResBean.getResultJson().getData().getPatlist().size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and getItemId returns 0 for every position, so neither can be used to
		// find the member behind a cell.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupChatMemberHolder groupChatMemberHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.groupchatsetting_cirlce_image_item, null);
			groupChatMemberHolder = new GroupChatMemberHolder(convertView);
		}
		// Read for new and recycled views alike; the holder constructor has already set the tag.
		groupChatMemberHolder = (GroupChatMemberHolder) convertView.getTag();
        if (isEditMode) {// 编辑模式
            // The last position is the delete cell and the one before it the add cell; each gets a
            // one-dp border and its own colour for border and text.
            if (getCount() - 1 == position) {
                ImageLoader.getInstance().displayImage("drawable://2130837984",
                        groupChatMemberHolder.avatar, imageOptions);
                groupChatMemberHolder.nameText.setText(R.string.delete);
                groupChatMemberHolder.avatar.setBorderWidth((int) context.getResources().getDimension(R.dimen.dp1));
                groupChatMemberHolder.nameText.setTextColor(context.getResources().getColor(R.color.groupchat_setting_shanchu_color));
                groupChatMemberHolder.avatar.setBorderColor(context.getResources().getColor(R.color.groupchat_setting_shanchu_color));
            } else if (getCount() - 2 == position) {
                ImageLoader.getInstance().displayImage("drawable://2130837997",
                        groupChatMemberHolder.avatar, imageOptions);
                groupChatMemberHolder.nameText.setText(R.string.add);
                groupChatMemberHolder.avatar.setBorderWidth((int) context.getResources().getDimension(R.dimen.dp1));
                groupChatMemberHolder.avatar.setBorderColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
                groupChatMemberHolder.nameText.setTextColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
            } else {
                // Member cells reset the border colour to transparent and the
                // text to black, because a recycled action cell carries its coloured styling.
                groupChatMemberHolder.avatar.setBorderColor(Color.TRANSPARENT);
                groupChatMemberHolder.nameText.setTextColor(Color.BLACK);
                // Positions below the doctor count index the doctor list; the rest index the
                // patient list after subtracting that count, e.g. with 3 doctors position 4 is
                // patient 1.
                if (position < memberResBean.getResultJson().getData().getDoclist().size()) {
                    ImageLoader.getInstance().displayImage(getDoctorList().get(position).getPhoto(),
                            groupChatMemberHolder.avatar, imageOptions);
                    String ss = getDoctorList().get(position).getShortName();
                    String nn = getDoctorList().get(position).getUserName();
                    // A non-empty short name is shown in place of the user name.
                    if (!TextUtils.isEmpty(ss)) {
                        groupChatMemberHolder.nameText.setText(ss);
                    } else {
                        groupChatMemberHolder.nameText.setText(nn);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(getPatientList().get(position - memberResBean.getResultJson().getData().getDoclist().size())
                            .getPhoto(), groupChatMemberHolder.avatar, imageOptions);
                    String nn = getPatientList().get(position - memberResBean.getResultJson().getData().getDoclist().size())
                            .getUserName();
                    String ss = getPatientList().get(position - memberResBean.getResultJson().getData().getDoclist().size())
                            .getShortName();
                    if (!TextUtils.isEmpty(ss)) {
                        groupChatMemberHolder.nameText.setText(ss);
                    } else {
                        groupChatMemberHolder.nameText.setText(nn);
                    }

                }
            }
        } else {// 非编辑模式
            // Without edit mode only the add cell follows the members, at the last position.
            if (getCount() - 1 == position) {
                ImageLoader.getInstance().displayImage("drawable://2130837997",
                        groupChatMemberHolder.avatar, imageOptions);
                groupChatMemberHolder.nameText.setText(context.getString(R.string.add));
                groupChatMemberHolder.avatar.setBorderWidth((int) context.getResources().getDimension(R.dimen.dp1));
                groupChatMemberHolder.avatar.setBorderColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
                groupChatMemberHolder.nameText.setTextColor(context.getResources().getColor(R.color.groupchat_setting_tianjia_color));
            } else {
                groupChatMemberHolder.avatar.setBorderColor(Color.TRANSPARENT);
                groupChatMemberHolder.nameText.setTextColor(Color.BLACK);
                if (position < memberResBean.getResultJson().getData().getDoclist().size()) {
                    ImageLoader.getInstance().displayImage(getDoctorList().get(position).getPhoto(),
                            groupChatMemberHolder.avatar, imageOptions);
                    String ss = getDoctorList().get(position).getShortName();
                    String nn = getDoctorList().get(position).getUserName();
                    if (!TextUtils.isEmpty(ss)) {
                        groupChatMemberHolder.nameText.setText(ss);
                    } else {
                        groupChatMemberHolder.nameText.setText(nn);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(getPatientList().get(position - memberResBean.getResultJson().getData().getDoclist().size())
                            .getPhoto(), groupChatMemberHolder.avatar, imageOptions);
                    String nn = getPatientList().get(position - memberResBean.getResultJson().getData().getDoclist().size())
                            .getUserName();
                    String ss = getPatientList().get(position - memberResBean.getResultJson().getData().getDoclist().size())
                            .getShortName();
                    if (!TextUtils.isEmpty(ss)) {
                        groupChatMemberHolder.nameText.setText(ss);
                    } else {
                        groupChatMemberHolder.nameText.setText(nn);
                    }
                }
            }
        }
        return convertView;
    }

	/**
	 * Shortcut to the doctor list inside the response; getPatientList reaches the patient list the
	 * same way.
	 */
	private List<WorkContacts> getDoctorList() {
		return memberResBean.getResultJson().getData().getDoclist();
	}

	private List<WorkContacts> getPatientList() {
		return memberResBean.getResultJson().getData().getPatlist();
	}

	/**
	 * Caches the avatar and name views and attaches itself as the row's tag.
	 */
	class GroupChatMemberHolder {
		CircleImageView avatar;
		TextView nameText;

		GroupChatMemberHolder(View convertView) {
			avatar = (CircleImageView) convertView.findViewById(R.id.circleimageview);
			nameText = (TextView) convertView.findViewById(R.id.groupchat_setting_name);
			convertView.setTag(this);
		}
	}
}
