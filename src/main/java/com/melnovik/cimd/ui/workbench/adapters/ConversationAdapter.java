/*
 * Adapts a list of ConversationBean rows into workbench_msg_one_item views for a ListView-style
 * widget. The list passed to the constructor is kept by reference and read on every call, so
 * getCount and getView reflect its current contents. getView reuses convertView with a ViewHolder
 * stored in the view tag, and sets avatar, unread badge, name, last message and time on every call
 * so recycled rows never keep an earlier row's values.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.utils.EaseSmileUtils;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ConversationAdapter extends BaseAdapter {

    private Context                 context;
    private ArrayList<ConversationBean> conversations;
    /**
     * Built once in the constructor with the ico_morentouxiang placeholder and shared by every
     * row.
     */
    private DisplayImageOptions    imageOptions;

    public ConversationAdapter(Context context, ArrayList<ConversationBean> conversations) {
        this.context = context;
        this.conversations = conversations;
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes when the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up only when a row is inflated; reused rows get their holder back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.workbench_msg_one_item, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.workbenchHeaderImg);
            holder.personName = (TextView) convertView.findViewById(R.id.workbenchMsgPersonName);
            holder.lastMessageText = (TextView) convertView.findViewById(R.id.workbenchMsg);
            holder.timeText = (TextView) convertView.findViewById(R.id.workbenchMsgTime);
            holder.unreadCountText = (TextView) convertView.findViewById(R.id.workbenchMsgNoneRead);
            holder.unreadContainer = convertView.findViewById(R.id.workbenchMsgNoneReadcontainer);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Group rows load a fixed drawable URI instead of a head image URL.
        if(conversations.get(position).isGroup()) {
            ImageLoader.getInstance().displayImage("drawable://2130837937", holder.headImage, imageOptions);
        } else {
            ImageLoader.getInstance().displayImage(conversations.get(position).getHeadImageUrl(), holder.headImage, imageOptions);
        }

        int unreadMsgCount = conversations.get(position).getUnReadMsgCount();
        // A count of 0 or less hides the badge with INVISIBLE, so it keeps its space. The final
        // background comes from the greater-than-9 test: 5 shows "5" on bg_xiaoxitishi_sing, 42
        // shows "42" on bg_xiaoxitishi, and 150 shows "99+" on bg_xiaoxitishi.
        if (unreadMsgCount > 0) {
            holder.unreadContainer.setVisibility(View.VISIBLE);
            if(unreadMsgCount < 100) {
                holder.unreadContainer.setBackgroundResource(R.drawable.bg_xiaoxitishi_sing);
                holder.unreadCountText.setText(unreadMsgCount + "");
            } else {
                holder.unreadContainer.setBackgroundResource(R.drawable.bg_xiaoxitishi);
                holder.unreadCountText.setText("99+");
            }
            if (unreadMsgCount > 9) {
                holder.unreadContainer.setBackgroundResource(R.drawable.bg_xiaoxitishi);
            } else {
                holder.unreadContainer.setBackgroundResource(R.drawable.bg_xiaoxitishi_sing);
            }
        } else {
            holder.unreadContainer.setVisibility(View.INVISIBLE);
        }

        if (conversations.get(position).isGroup()) {
            holder.personName.setText(conversations.get(position).getUserName());
        } else {
            holder.personName.setText(conversations.get(position).getUserName());
        }

        // The last message goes through EaseSmileUtils.getSmiledText and is set as a spannable
        // buffer.
        holder.lastMessageText.setText(EaseSmileUtils.getSmiledText(context, conversations.get(position).getLastMessage()), TextView.BufferType.SPANNABLE);
        holder.timeText.setText(conversations.get(position).getLastTime());

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private ImageView headImage;
        private TextView  personName;
        private TextView  lastMessageText;
        private TextView  timeText;
        private View unreadContainer;
        private TextView  unreadCountText;
    }
}
