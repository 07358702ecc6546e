/*
 * List adapter that shows doctor contacts as rows in a search list, each with a photo, name,
 * hospital, level, office, a selection icon and a friend badge. It keeps a reference to the
 * caller's list, so getCount and getView read whatever that list holds when drawing, and the list
 * must be non-null. Row views are recycled through a holder stored in each view's tag, and photos
 * load through the shared ImageLoader with a default avatar.
 */
package com.melnovik.cimd.ui.chat.adapter;

import android.annotation.SuppressLint;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Description 创建聊天搜索医生
 */
public class DoctorContactsAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<WorkContacts> contacts = null;

    private Context context;

    private DisplayImageOptions imageOptions;

    public DoctorContactsAdapter(Context context, List<WorkContacts> contacts) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        // The display options are built once here with the default avatar drawable and reused for
        // every row's image load.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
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
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        DoctorContactsViewHolder ContactsViewHolder = null;
        // A new row is inflated with no parent root, and its holder constructor stores itself in
        // the tag; a recycled row reads that holder back, so every convertView passed in must come
        // from this adapter.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.create_chat_search_doctor_item, null);
            ContactsViewHolder = new DoctorContactsViewHolder(convertView);
        } else {
            ContactsViewHolder = (DoctorContactsViewHolder) convertView.getTag();
        }
        WorkContacts contactsScrollData = contacts.get(position);
        // A null entry skips all binding, so a recycled row keeps the previous contact's content.
        if (null != contactsScrollData) {
            //设置界面显示的内容
            ImageLoader.getInstance().displayImage(contactsScrollData.getPhoto(), ContactsViewHolder.headerImg, imageOptions);
            ContactsViewHolder.nameView.setText(contactsScrollData.getUserName());
            ContactsViewHolder.hospitalView.setText(contactsScrollData.getHospital());
            ContactsViewHolder.levelView.setText(contactsScrollData.getLevel());
            ContactsViewHolder.officeView.setText(contactsScrollData.getOffice());
            // There are three icon states: a selectable contact shows ico_xuanze_s when selected
            // and ico_xuanze when not, while a non-selectable contact always shows ico_yixuanze
            // whatever its select flag.
            if (contactsScrollData.isCanSelect()) {
                if (contactsScrollData.isSelect()) {
                    ContactsViewHolder.selectView.setBackgroundResource(R.drawable.ico_xuanze_s);
                } else {
                    ContactsViewHolder.selectView.setBackgroundResource(R.drawable.ico_xuanze);
                }
            } else {
                ContactsViewHolder.selectView.setBackgroundResource(R.drawable.ico_yixuanze);
            }
            // Only an isFriend value of 1 shows the badge; INVISIBLE keeps the space the badge
            // takes up.
            if(contactsScrollData.getIsFriend() == 1) {
                ContactsViewHolder.friendView.setVisibility(View.VISIBLE);
            }else {
                ContactsViewHolder.friendView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }


    class DoctorContactsViewHolder {
        View selectView; //选择按钮
        CircleImageView headerImg; //头像
        TextView nameView; //姓名
        TextView hospitalView; //医院
        TextView levelView; //等级
        TextView officeView; //科室
        LinearLayout friendView;  //是否是通讯录好友
        View shortLine;
        View longLine;


        /**
         * Looks up every child view once and stores the holder as the row's tag for later reuse.
         */
        DoctorContactsViewHolder(View v) {
            selectView = v.findViewById(R.id.creategroup_select_v);
            headerImg = (CircleImageView) v.findViewById(R.id.creategroup_workPatientContactsHeaderImg);
            nameView = (TextView) v.findViewById(R.id.contactsDoctorName);
            hospitalView = (TextView) v.findViewById(R.id.contactsDoctorHospital);
            levelView = (TextView) v.findViewById(R.id.contactsDoctorLevel);
            officeView = (TextView) v.findViewById(R.id.contactsDoctorOffice);
            friendView = (LinearLayout) v.findViewById(R.id.contactsMyFriend);
            longLine = v.findViewById(R.id.line_long);
            shortLine = v.findViewById(R.id.line_short);
            v.setTag(this);
        }
    }

}
