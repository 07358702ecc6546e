/*
 * Binds a list of message beans to list rows, showing title, content, formatted time, an unread
 * dot and an icon that depends on the message type. The constructor stores the caller's list
 * reference as it is, so the owning activity's changes appear after notifyDataSetChanged.
 */
package com.melnovik.cimd.ui.message.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.message.beans.MessageBean;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private List<MessageBean> messages;
	
	public MessageAdapter(Context context, List<MessageBean> messages){
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}
	
	public MessageBean getMessage(int position){
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when a message is put at the top.
		return position;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses the ViewHolder stored as its tag; a new holder tags its view in
		// its own constructor, so the tag is set before any reuse.
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.message_item, null);
			holder = new ViewHolder(convertView);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Both branches set visibility because a recycled row may still show the previous
		// message's dot state.
		if(messages.get(position).isLookOver()){
			holder.lookIcon.setVisibility(View.INVISIBLE);
		}else{
			holder.lookIcon.setVisibility(View.VISIBLE);
		}
		holder.title.setText(messages.get(position).getMsgTitle());
		holder.content.setText(messages.get(position).getMsgContent());
		holder.icon.setImageResource(getIconRes(messages.get(position).getMsgType())); 
		holder.time.setText(DateFormatUtils.getHXMsgTime(messages.get(position).getMsgTime()));
		
		return convertView;
	}

	/**
	 * Starts from the platform icon, which the registration types and any unmatched type keep; for
	 * example "cim.clinic.doctor.15" gets the same icon as the other three clinic types.
	 */
	private int getIconRes(String msgType){
		int iconRes = R.drawable.ico_s102_pingtaixiaoxi;
		if("cim.doctor.register.success".equals(msgType) ||
				"cim.doctor.register.fail".equals(msgType)){
			// registration results keep the default platform icon
		}else if("cim.patient.patientSign.success".equals(msgType)){
			iconRes = R.drawable.ico_s102_huanzhebaodao;
		}else if("cim.advice.recheck.upload".equals(msgType)){
			iconRes = R.drawable.ico_s102_fucha;
		}else if("cim.advice.questionnaire.end".equals(msgType)){
			iconRes = R.drawable.ico_s102_diaocha;
		}else if("cim.clinic.nobook".equals(msgType)){
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		}else if("cim.clinic.patient.book.cancel".equals(msgType)){
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		}else if("cim.clinic.doctor.15".equals(msgType)){
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		}else if("cim.clinic.doctor.oclock".equals(msgType)){
			iconRes = R.drawable.ico_s102_pingzhiwenxun;
		}else if("cim.kfb.card".equals(msgType)){
			iconRes = R.drawable.ico_s102_mianfeizixun;
		}else if("cim.kfb.consult".equals(msgType)){
			iconRes = R.drawable.ico_s102_tuwenzixun;
		}
		return iconRes;
	}

	class ViewHolder {
		@ViewInject(R.id.messageLookIcon)
		ImageView lookIcon;
		
		@ViewInject(R.id.messageIcon)
		CircleImageView icon;
		
		@ViewInject(R.id.messageTitleTv)
		TextView title;
		
		@ViewInject(R.id.messageTimeTv)
		TextView time;
		
		@ViewInject(R.id.messageCtxTv)
		TextView content;
		
		ViewHolder(View view) {
			// inject fills the annotated fields from the row's child views, and setTag stores the
			// holder for getView to find on reuse.
			ViewUtils.inject(this, view);
			view.setTag(this);
		}
	}
}
