/*
 * Binds follow-up comments to list rows showing avatar, name, text, time and a bottom divider. The
 * day used to choose the time format is fixed when the adapter is created: a comment from that
 * same day shows HH:mm, and any other shows yyyy-MM-dd.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCommentListBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 随访留言界面的adapter
 */
public class ReviewMessageAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context = null;

    /**
     * 填充器
     */
    private LayoutInflater inflater = null;

    /**
     * 数据List
     */
    private List<ReviewCommentListBean.Message> messages = null;

    /**
     * 设置网络图片默认值
     */
    private DisplayImageOptions imageOptions = null;

    /**
     * 创建adapter时的时间，当天的留言显示HH:mm格式的时间，其他留言显示yyyy-MM-dd格式的日期
     */
    private long openTime = System.currentTimeMillis();

    /**
     * The list is kept as given, and the default-avatar options are built once for every row.
     */
    public ReviewMessageAdapter(Context context, List<ReviewCommentListBean.Message> messages) {
        this.context = context;
        this.messages = messages;
        inflater = LayoutInflater.from(this.context);
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewMessageViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.review_circle_message_item, null);
            viewHolder = new ReviewMessageViewHolder(convertView);
        } else {
            viewHolder = (ReviewMessageViewHolder) convertView.getTag();
        }
        // Avatars load through the shared ImageLoader, with the default avatar as placeholder.
        ImageLoader.getInstance().displayImage(messages.get(position).getUserPhoto(), viewHolder.avatarView, imageOptions);
        viewHolder.nameView.setText(messages.get(position).getUserName());
        viewHolder.contentView.setText(StringUtil.toDBC(messages.get(position).getUserComment()));
        // The divider on the last row is made INVISIBLE, so it keeps its space. Every other row
        // sets it back to VISIBLE, because a recycled view may have been the last row before.
        if (position == getCount() - 1) {
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // Days are compared as formatted strings. If the adapter was created at 14:00, a comment
        // from 09:05 that day shows "09:05" and one from the day before shows its date. An adapter
        // still in use after midnight keeps judging by its creation day.
        if (TextUtils.equals(DateFormatUtils.dateToString(openTime, "yyyy-MM-dd"), DateFormatUtils.dateToString(messages.get(position).getCreateTime(), "yyyy-MM-dd"))) {
            viewHolder.timeView.setText(DateFormatUtils.dateToString(messages.get(position).getCreateTime(), "HH:mm"));
        } else {
            viewHolder.timeView.setText(DateFormatUtils.dateToString(messages.get(position).getCreateTime(), "yyyy-MM-dd"));
        }
        return convertView;
    }

    class ReviewMessageViewHolder {

        /**
         * 头像
         */
        CircleImageView avatarView = null;

        /**
         * 名字
         */
        TextView nameView = null;

        /**
         * 内容
         */
        TextView contentView = null;

        /**
         * 留言的时间
         */
        TextView timeView = null;

        /**
         * 底部的线
         */
        View lineView = null;

        /**
         * Looks each child view up once and stores the holder as the row's tag for reuse.
         */
        ReviewMessageViewHolder(View convertView) {
            this.avatarView = (CircleImageView) convertView.findViewById(R.id.civ_message_head);
            this.nameView = (TextView) convertView.findViewById(R.id.tv_message_name);
            this.contentView = (TextView) convertView.findViewById(R.id.tv_message_content);
            this.timeView = (TextView) convertView.findViewById(R.id.tv_comment_time);
            this.lineView = convertView.findViewById(R.id.view_line);
            convertView.setTag(this);
        }
    }

}
