/*
 * Lists group-chat members for removal, one row per WorkContacts with avatar, name and a selection
 * marker driven by the contact's isSelect flag. Rows are recycled through DeletePersonHolder,
 * stored as the view tag. getContacts hands back the held list so a caller can read which contacts
 * are marked.
 */
package com.melnovik.cimd.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupChatDeletePersonAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's list, held without copying, so isSelect changes made on these objects elsewhere
	 * show on the next redraw.
	 */
	List<WorkContacts> contacts = null;
	LayoutInflater inflater=null;
	private DisplayImageOptions imageOptions;

	public GroupChatDeletePersonAdapter(Context context,List<WorkContacts> contacts) {
		this.context = context;
		inflater=LayoutInflater.from(this.context);
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        this.contacts=contacts;
	}
	
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeletePersonHolder contactHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_groupchat_delete_person, null);
			contactHolder = new DeletePersonHolder(convertView);
		} else {
			contactHolder = (DeletePersonHolder) convertView.getTag();
		}
		WorkContacts contacts = this.contacts.get(position);
		if (null != contacts) {
		ImageLoader.getInstance().displayImage(contacts.getPhoto(),
				   contactHolder.avatar, imageOptions);
		contactHolder.nameText.setText(contacts.getUserName());
		    // The marker's selected state is set from isSelect on every bind, so a recycled row
		    // never keeps the previous contact's state.
		    if (contacts.isSelect()) {
			   contactHolder.selectView.setSelected(true);
	        } else {
		       contactHolder.selectView.setSelected(false);
	        }
		}
		return convertView;
	}


	class DeletePersonHolder {
		CircleImageView avatar;
		TextView nameText;
		View selectView;

		/**
		 * Sets itself as the tag first; the lookups that follow fill the fields of this same
		 * object, so the tag is complete once the constructor returns.
		 */
		DeletePersonHolder(View convertView) {
			convertView.setTag(this);
			avatar = (CircleImageView) convertView.findViewById(R.id.circleimageview);
			selectView = convertView.findViewById(R.id.creategroup_select_v);
			nameText = (TextView) convertView.findViewById(R.id.delete_person_name_tv);
		}
	}

	/**
	 * Returns a new empty list, not stored in the adapter, when no list is held.
	 */
	public List<WorkContacts> getContacts() {
		if (contacts == null) {
			return new ArrayList<>();
		}
		return contacts;
	}
}
