/*
 * Fills a list view with reply rows, each showing the replier's name, a formatted reply time, the
 * text and an avatar loaded by ImageLoader with a default placeholder. The list is kept by
 * reference, not copied.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemDetailsReplylist;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.DateFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图文咨询的回复列表
 */
public class ReplyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ProblemDetailsReplylist> replies;
	private DisplayImageOptions defaultAvatarOptions;

	public ReplyListAdapter(Context context, List<ProblemDetailsReplylist> replies) {
		this.replies = replies;
		inflater = LayoutInflater.from(context);
		defaultAvatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
	}

	@Override
	public int getCount() {
		// A null list shows as empty; getItem and getView index into the list directly, so they
		// only work for positions below this count.
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused, but with no holder the views are looked up
			// with findViewById on every bind.
			convertView = inflater.inflate(R.layout.posts_circle_comment_item, null);
		}
		ProblemDetailsReplylist reply = replies.get(position);
		((TextView) convertView.findViewById(R.id.CommentPosterName)).setText(reply.getReplyerName());
		((TextView) convertView.findViewById(R.id.CommentPosterTime)).setText(DateFormatUtils.getHXMsgTime(reply.getReplyTime()));
		((TextView) convertView.findViewById(R.id.CommentPosterContent)).setText(reply.getReplyContent());
		ImageLoader.getInstance().displayImage(reply.getReplyerHeadUrl(), (ImageView) convertView.findViewById(R.id.CommentPosterPhoto), defaultAvatarOptions);
		return convertView;
	}
}
