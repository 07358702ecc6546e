/*
 * Supplies rows for a doctor search result list, binding each WorkContacts entry to a reused row
 * view that shows avatar, name, hospital, level, office, a friend marker and a divider line.
 * getView inflates a row only when no view is handed in, stores a ContactsDoctorViewHolder in its
 * tag, and on every call rebinds that holder from the entry at the position. The list passed in is
 * held by reference, so the caller must call notifyDataSetChanged after changing it.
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

import java.util.List;

public class ContactsDoctorSearchAdapter extends BaseAdapter{

    private LayoutInflater inflater = null;

    private Context context;
    private List<WorkContacts> contacts;
    private DisplayImageOptions avatarOptions;
    public ContactsDoctorSearchAdapter(Context context, List<WorkContacts> contacts) {
        this.context = context;
        this.contacts = contacts;

        this.inflater = LayoutInflater.from(this.context);
        // Built once so every row shares the same Universal Image Loader display settings with the
        // ico_morentouxiang drawable.
        avatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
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
        // Ids are plain positions, so an item's id shifts when entries are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsDoctorViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the parent applies no layout params from the
            // row's root element.
            convertView = inflater.inflate(R.layout.contacts_doctor_search_item, null);
            holder = new ContactsDoctorViewHolder(convertView);
        } else {
            // Rows here are only created through the holder constructor, which tags the view, so a
            // recycled view always carries its holder.
            holder = (ContactsDoctorViewHolder) convertView.getTag();
        }

        // Every field and visibility is set on each call because a recycled row still shows
        // whatever its previous position left.
        ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), holder.headerImg,avatarOptions);
        holder.nameTv.setText(contacts.get(position).getUserName());
        holder.hospitalTv.setText(contacts.get(position).getHospital());
        holder.levelTv.setText(contacts.get(position).getLevel());
        holder.officeTv.setText(contacts.get(position).getOffice());

        // An empty level or office hides that view with GONE, so it leaves no gap.
        if (StringUtil.isEmpty(contacts.get(position).getLevel()))
            holder.levelTv.setVisibility(View.GONE);
        else
            holder.levelTv.setVisibility(View.VISIBLE);

        if (StringUtil.isEmpty(contacts.get(position).getOffice()))
            holder.officeTv.setVisibility(View.GONE);
        else
            holder.officeTv.setVisibility(View.VISIBLE);

        // Only the value 1 shows the friend marker; any other value hides it.
        if (contacts.get(position).getIsFriend() == 1)
            holder.friendLayout.setVisibility(View.VISIBLE);
        else
            holder.friendLayout.setVisibility(View.GONE);

        // The last row gets the full-width line and all others the short one; with three items,
        // position 2 shows the long line.
        if (position==contacts.size()-1){
            holder.longLine.setVisibility(View.VISIBLE);
            holder.shortLine.setVisibility(View.GONE);
        }
        else{
            holder.longLine.setVisibility(View.GONE);
            holder.shortLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ContactsDoctorViewHolder {
        CircleImageView headerImg;
        TextView nameTv;
        TextView hospitalTv;
        TextView levelTv;
        TextView officeTv;
        LinearLayout friendLayout;
        View longLine;
        View shortLine;

        ContactsDoctorViewHolder(View view) {
            headerImg=(CircleImageView)view.findViewById(R.id.contactsDoctorHeaderImg);
            nameTv=(TextView)view.findViewById(R.id.contactsDoctorName);
            hospitalTv=(TextView)view.findViewById(R.id.contactsDoctorHospital);
            levelTv=(TextView)view.findViewById(R.id.contactsDoctorLevel);
            officeTv=(TextView)view.findViewById(R.id.contactsDoctorOffice);
            friendLayout=(LinearLayout)view.findViewById(R.id.contactsMyFriend);
            longLine=view.findViewById(R.id.line_long);
            shortLine=view.findViewById(R.id.line_short);

            // Storing the holder as the view tag is what lets getView skip the findViewById
            // lookups when a view is reused.
            view.setTag(this);
        }
    }
}
