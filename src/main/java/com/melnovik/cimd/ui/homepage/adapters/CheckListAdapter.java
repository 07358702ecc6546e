/*
 * Binds a list of CheckListBean records to rows of the patient_checklist_item layout for a list
 * widget. The constructor keeps the caller's list by reference, and getCount, getItem and getView
 * read it on every call, so changes the caller makes show up after a data-set change is notified.
 * getView inflates a row only when no recycled view is given and caches its child views in a
 * CheckListViewHolder stored as the view's tag. On every call it refills each child from the bean
 * at that position, visibility included, so a reused row never shows the previous patient's
 * values.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.response.CheckListBean;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

/**
 * 患者报到列表adapter
 *
 */
public class CheckListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, held by reference. It must not be null, because getCount calls size on it
     * directly.
     */
    private List<CheckListBean> checkLists;
    /**
     * 默认加载头像
     */
    private DisplayImageOptions defaultAvatarOptions;

    UserInfoDao userInfoDao;
    ApplyNoticeDao applyNoticeDao;

    public CheckListAdapter(Context context, List<CheckListBean> checkLists) {
        this.context = context;
        this.checkLists = checkLists;
        // Built once from the ico_morentouxiang drawable and reused for every row's avatar load,
        // rather than rebuilt in each getView.
        defaultAvatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        applyNoticeDao = new ApplyNoticeDao(context);
        userInfoDao = new UserInfoDao(context);
    }

    @Override
    public int getCount() {
        return checkLists.size();
    }

    @Override
    public Object getItem(int position) {
        return checkLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot and not the patient when the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckListViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its children looked up. A recycled convertView
        // already carries its holder in the tag from an earlier call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_checklist_item, null);
            viewHolder = new CheckListViewHolder();

            viewHolder.headerImage = (CircleImageView) convertView.findViewById(R.id.checkListHeaderImg);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.checkListName);
            viewHolder.sexText = (TextView) convertView.findViewById(R.id.checkListSex);
            viewHolder.ageText = (TextView) convertView.findViewById(R.id.checkListAge);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.checkListTime);
            viewHolder.sickKindText = (TextView) convertView.findViewById(R.id.checklistSickKind);
            viewHolder.periodText = (TextView) convertView.findViewById(R.id.checklistPeriod);
            viewHolder.stageText = (TextView) convertView.findViewById(R.id.checklistStage);
            viewHolder.acceptedText = (TextView) convertView.findViewById(R.id.checklistAcceptedTxt);
            viewHolder.noAcceptedImage = (ImageView) convertView.findViewById(R.id.checklistNoAcceptedImg);
            viewHolder.divider = convertView.findViewById(R.id.line);
            // The else branch reads this tag back. Without it, getTag would return null on reuse.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckListViewHolder) convertView.getTag();
        }

        // The avatar is reloaded on every bind, so a recycled image view is pointed at this
        // patient's photo instead of keeping the old one.
        ImageLoader.getInstance().displayImage(checkLists.get(position).getPhoto(), viewHolder.headerImage, defaultAvatarOptions);
        viewHolder.nameText.setText(checkLists.get(position).getUserName());
        // Sex code 2 shows 女. Any other value, including 0 or an unexpected code, shows 男.
        if (checkLists.get(position).getSex() == 2) {
            viewHolder.sexText.setText("女");
        } else {
            viewHolder.sexText.setText("男");
        }
        // A negative age is shown as empty text rather than being left untouched, so a reused row
        // cannot keep an older age. For example, 35 shows 35岁 and -1 shows nothing.
        if (checkLists.get(position).getAge() >= 0) {
            viewHolder.ageText.setText(checkLists.get(position).getAge() + "岁");
        } else {
            viewHolder.ageText.setText("");
        }
        viewHolder.timeText.setText(DateFormatUtils.getHXMsgTime(checkLists.get(position).getCheckInTime()));
        viewHolder.sickKindText.setText(checkLists.get(position).getSickKindName());
        viewHolder.periodText.setText(checkLists.get(position).getPeriod());
        viewHolder.stageText.setText(checkLists.get(position).getStage());
        // Accept flag 1 shows the accepted text and hides the not-accepted image. Every other
        // value does the reverse. Both views are set on each bind because the row may be recycled.
        if (checkLists.get(position).getIsAccept() == 1) {
            viewHolder.acceptedText.setVisibility(View.VISIBLE);
            viewHolder.noAcceptedImage.setVisibility(View.GONE);
        } else {
            viewHolder.acceptedText.setVisibility(View.GONE);
            viewHolder.noAcceptedImage.setVisibility(View.VISIBLE);
        }
        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (checkLists.size() - 1 == position) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    /**
     * Holds one row's child views. It is filled once at inflation and found again through the view
     * tag.
     */
    class CheckListViewHolder {
        private CircleImageView headerImage;
        private TextView nameText, sexText, ageText, timeText, sickKindText, periodText, stageText, acceptedText;
        private ImageView noAcceptedImage;
        private View divider;
    }


}
