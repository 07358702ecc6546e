/*
 * Binds one user's posts to list rows, each showing the post date and content. Rows are inflated
 * once and then reused through a ViewHolder kept in the row's tag.
 */
package com.melnovik.cimd.ui.academiccircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.academiccircle.beans.response.MyPostListResBean;

import java.util.List;

/**
 * 帖子列表（我的帖子、他的帖子）：日期与内容
 */
public class MyPostAdapter extends BaseAdapter {

    private Context context;

    /**
     * The list is held as passed in, not copied; changes the caller makes to it show up after
     * notifyDataSetChanged.
     */
    private List<MyPostListResBean.ResultJsonBean.DataBean> posts;

    public MyPostAdapter(Context context, List<MyPostListResBean.ResultJsonBean.DataBean> posts) {
        this.context = context;
        this.posts = posts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested, and getItem and getView, which do
        // not check for null, are not reached.
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_post, parent, false);
            holder = new ViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.post_date_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.post_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyPostListResBean.ResultJsonBean.DataBean post = posts.get(position);
        holder.dateText.setText(post.getCardDate());
        holder.contentText.setText(post.getCardContent());
        return convertView;
    }

    static class ViewHolder {
        TextView dateText;
        TextView contentText;
    }
}
