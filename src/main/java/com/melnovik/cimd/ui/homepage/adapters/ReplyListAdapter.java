/*
 * Binds Replylist entries to comment rows of posts_circle_comment_item, showing the replier's
 * name, time, content, avatar and a marker image for one replier type. When a reply's oldDataType
 * is 2, the content is prefixed with 回复@nickname：, and highlightText tints the @nickname： part
 * blue. The list can be replaced with setReplies, and null counts as empty. Views are cached in a
 * ReplyViewHolder that sets itself as the row tag.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.Replylist;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

@SuppressLint("InflateParams")
public class ReplyListAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context=null;
	private LayoutInflater inflater=null;
	private List<Replylist> replies = null;
	private DisplayImageOptions defaultAvatarOptions;
	
	public ReplyListAdapter(Context context,List<Replylist> replies) {
		this.context = context;
		this.replies = replies;
		// The inflater is fetched once and reused. The avatar options are built from the
		// ico_morentouxiang drawable.
		inflater = LayoutInflater.from(this.context);
		defaultAvatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
	}
    
	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies == null ? null : replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return replies == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.posts_circle_comment_item, null);
			holder = new ReplyViewHolder(convertView);
		}else{
			holder = (ReplyViewHolder) convertView.getTag();
		}
		holder.nameText.setText(replies.get(position).getReplyerNickname());
		holder.timeText.setText(DateFormatUtils.getHXMsgTime(replies.get(position).getReplyDatetime()));
		// Any oldDataType other than 2 shows the raw reply content with no prefix or color.
		if(replies.get(position).getOldDataType() != 2){
			holder.contentText.setText(replies.get(position).getReplyContent());
		}else{
			// The span starts at index 2, the @, and ends at the nickname length plus 4,
			// exclusive. With nickname Amy, the text 回复@Amy：hi is tinted over indices 2 to 6,
			// which is @Amy：. An empty nickname gives end 4, which covers just @：.
			String replyContent = "回复@" + replies.get(position).getOldDataCreaterNickname() + "："  + replies.get(position).getReplyContent();
			holder.contentText.setText(highlightText(replyContent, 2, 
					StringUtil.isEmpty(replies.get(position).getOldDataCreaterNickname()) ? 
							4 : replies.get(position).getOldDataCreaterNickname().length() + 4));
		}
		ImageLoader.getInstance().displayImage(replies.get(position).getReplyHeadUrl(), holder.headerImage, defaultAvatarOptions);
		// Replier type 1 shows the marker image and every other type hides it. The visibility is
		// reset on each bind because rows are recycled.
		if(replies.get(position).getReplyerType() == 1){
			holder.doctorSymbolImage.setVisibility(View.VISIBLE);
		}else{
			holder.doctorSymbolImage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * 设置文本颜色
	 */
	private SpannableString highlightText(String text, int start, int end){
		// Wraps the text so a ForegroundColorSpan in R.color.blue can cover start up to end, with
		// end exclusive. The end must not exceed the text length, or setSpan throws.
		SpannableString highlightSpan = new SpannableString(text);
		if(end == 0){
			highlightSpan.setSpan(null, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			highlightSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), start, 
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return highlightSpan;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Swaps only the list reference. The caller must notify the adapter for the view to show the
	 * new replies.
	 */
	public void setReplies(List<Replylist> replies) {
		this.replies = replies;
	}

	class ReplyViewHolder{
		CircleImageView  headerImage;
		TextView nameText;
		TextView timeText;
		TextView contentText;
		ImageView doctorSymbolImage;
		
		/**
		 * Looks up the five child views and stores this holder as the row's tag, which getView
		 * reads on reuse.
		 */
		ReplyViewHolder(View convertView){
			headerImage = (CircleImageView) convertView.findViewById(R.id.CommentPosterPhoto);
			nameText = (TextView) convertView.findViewById(R.id.CommentPosterName);
			timeText = (TextView) convertView.findViewById(R.id.CommentPosterTime);
			contentText = (TextView) convertView.findViewById(R.id.CommentPosterContent);
			doctorSymbolImage = (ImageView) convertView.findViewById(R.id.doctorSymbolImg);
			convertView.setTag(this);
		}
	}
}
