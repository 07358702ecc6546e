/*
 * Lists quick-reply entries, one text per row, from a list held by reference. Rows are recycled
 * through a holder stored in the view tag. The constructor takes the list before the context.
 */
package com.melnovik.cimd.ui.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.office.beans.ReplyListBean;

import java.util.List;

/**
 * <p>
 * 描述：快速回复适配器
 * </p>
 */
public class ReplyListAdapter extends BaseAdapter {

    private Context context = null;

    private LayoutInflater inflater = null;

    /**
     * The caller's list, not a copy. Changes show up after the adapter is notified.
     */
    private List<ReplyListBean> replies = null;


    public ReplyListAdapter(List<ReplyListBean> replies, Context context) {

        this.replies = replies;
        this.context = context;
        inflater=LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReplyViewHolder holder = null;

        // Inflates only when no recycled row is offered. Otherwise the holder comes back from the
        // tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.quick_reply_item, null);
            holder = new ReplyViewHolder(convertView);
        } else {

            holder = (ReplyViewHolder) convertView.getTag();
        }

        holder.contentText.setText(replies.get(position).getReplyContent());
        return convertView;
    }


    class ReplyViewHolder {

        TextView contentText;

        ReplyViewHolder(View view) {

            contentText = (TextView) view.findViewById(R.id.tv_quick_reply);
            // Lets getView recover this holder when the row is recycled.
            view.setTag(this);
        }
    }

}
