/*
 * Feeds an alphabetically indexed list of doctor friends, showing a letter header above the first
 * contact for each initial and supporting fast-scroll jumps through SectionIndexer. getView binds
 * each WorkContacts to a recycled row and decides on the header by asking getSectionForPosition
 * for the row's letter, then getPositionForSection for the first row with that letter. Both derive
 * the letter the same way, from Letter.getFirstLetter of the user name uppercased with
 * Locale.CHINA. In a list not grouped by that letter, each letter's header appears only above its
 * first occurrence.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.sort.Letter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

public class DoctorFriendsAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * '#' followed by the 26 capital letters gives the 27 entries that getSections returns.
     */
    private String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private Context context = null;
    private LayoutInflater inflater = null;

    private List<WorkContacts> contacts = null;

    private DisplayImageOptions defaultAvatarOptions = null;

    public DoctorFriendsAdapter(Context context, List<WorkContacts> contacts) {
        this.context = context;
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(this.context);
        defaultAvatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorFriendsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.workbench_dector_friends_indexable_item, null);
            holder = new DoctorFriendsViewHolder(convertView);
        } else {
            holder = (DoctorFriendsViewHolder) convertView.getTag();
        }

        // Example: if rows 0 and 1 both yield 'B', getPositionForSection returns 0 for both, so
        // row 0 shows the "B" header and row 1 hides it. The lookup scans from the top, so each
        // row bind costs time linear in the list size.
        int sectionPosition = getPositionForSection(getSectionForPosition(position));
        if (position == sectionPosition) {
            holder.letterTv.setVisibility(View.VISIBLE);
            // The header text comes from the same derivation as the section value, so the letter
            // shown matches the one used for the match.
            holder.letterTv.setText(Letter.getFirstLetter(contacts.get(position).getUserName()).toUpperCase(Locale.CHINA));
        } else {
            holder.letterTv.setVisibility(View.GONE);
        }

        holder.friendNameTv.setText(contacts.get(position).getUserName());
        ImageLoader.getInstance().displayImage(contacts.get(position).getPhoto(), holder.photoImg, defaultAvatarOptions);

        holder.hospitalTv.setText(contacts.get(position).getHospital());

        holder.physicianIdentityTv.setText(contacts.get(position).getLevel());

        holder.physicianNameTv.setText(contacts.get(position).getOffice());


        // An empty level or office hides its view with GONE, so no blank space is left.
        if (StringUtil.isEmpty(contacts.get(position).getLevel()))
            holder.physicianIdentityTv.setVisibility(View.GONE);
        else
            holder.physicianIdentityTv.setVisibility(View.VISIBLE);

        if (StringUtil.isEmpty(contacts.get(position).getOffice()))
            holder.physicianNameTv.setVisibility(View.GONE);
        else
            holder.physicianNameTv.setVisibility(View.VISIBLE);


        // Non-friends get INVISIBLE rather than GONE, so the friend area still reserves its space
        // in the row.
        if(contacts.get(position).getIsFriend() == 1) {
            holder.friendLayout.setVisibility(View.VISIBLE);
        } else {
            holder.friendLayout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // A new array of one-character strings is built on every call.
        String[] sections = new String[sectionLetters.length()];
        for (int i = 0; i < sectionLetters.length(); i++) {
            sections[i] = String.valueOf(sectionLetters.charAt(i));
        }
        return sections;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the uppercase first letter, so 'A' gives 65 rather than an
        // index into getSections; getPositionForSection compares against the same kind of value.
        return Letter.getFirstLetter(contacts.get(position).getUserName()).toUpperCase(Locale.CHINA).charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose letter code equals section, or -1 when no row matches, for
        // example '#' when no name yields it.
        for (int i = 0; i < getCount(); i++) {
            char sortStr = Letter.getFirstLetter(contacts.get(i).getUserName()).toUpperCase(Locale.CHINA).charAt(0);
            if (sortStr == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Filled once per inflated row and reached again through the view tag.
     */
    class DoctorFriendsViewHolder {
        TextView letterTv = null;
        CircleImageView photoImg = null;
        TextView friendNameTv = null;
        TextView hospitalTv = null;
        LinearLayout friendLayout = null;
        TextView physicianIdentityTv = null;
        TextView physicianNameTv = null;

        DoctorFriendsViewHolder(View view) {
            letterTv = (TextView) view.findViewById(R.id.dector_friends_letter_tv);
            photoImg = (CircleImageView) view.findViewById(R.id.friend_photo_img);
            friendNameTv = (TextView) view.findViewById(R.id.friend_name_tv);
            hospitalTv = (TextView) view.findViewById(R.id.hospital_tv);
            friendLayout = (LinearLayout) view.findViewById(R.id.is_friend_tv);
            physicianIdentityTv = (TextView) view.findViewById(R.id.physician_identity_tv);
            physicianNameTv = (TextView) view.findViewById(R.id.physician_name_tv);
            view.setTag(this);
        }
    }
}
