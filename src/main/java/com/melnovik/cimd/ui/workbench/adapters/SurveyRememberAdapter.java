/*
 * Lists survey reminders with title, end date, answer progress and an expiry marker, and in
 * selectable mode lets the user pick at most one non-expired survey. Selection lives in each
 * SurveyRememberData's selected flag. The select image's click handler clears every other item,
 * toggles the tapped one, restyles the confirm button passed in, and calls notifyDataSetChanged so
 * getView redraws every row from those flags.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyRememberResBean.ResJson.SurveyRememberData;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.List;

public class SurveyRememberAdapter extends BaseAdapter {

	private Context context;
	private List<SurveyRememberData> surveys;
	private boolean selectable = false;
	SimpleDateFormat dateFormat = null;
    Button confirmButton;
	
	public SurveyRememberAdapter(Context context,List<SurveyRememberData> surveys,boolean selectable,Button confirmButton) {
		this.context = context;
		this.surveys = surveys;
		this.selectable = selectable;
		this.confirmButton = confirmButton;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	@Override
	public int getCount() {
		return surveys.size();
	}

	@Override
	public Object getItem(int posision) {
		return surveys.get(posision);
	}

	@Override
	public long getItemId(int posision) {
		return posision;
	}

	@Override
	public View getView(int posision, View view, ViewGroup group) {
		RememberViewHolder rememberViewHolder ;
		if(view==null){
			rememberViewHolder = new RememberViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.workbench_survey_remember_listviewitem, null);
			rememberViewHolder.surveyName = (TextView) view.findViewById(R.id.surveyName);
			rememberViewHolder.total = (TextView) view.findViewById(R.id.total);
			rememberViewHolder.endImg = (ImageView)view.findViewById(R.id.endImg);
			rememberViewHolder.stopped = (ImageView) view.findViewById(R.id.stoped);
			rememberViewHolder.selectImage = (ImageView)view.findViewById(R.id.selectImage);
			rememberViewHolder.date = (TextView)view.findViewById(R.id.date);
			view.setTag(rememberViewHolder);
		}else{
			rememberViewHolder = (RememberViewHolder)view.getTag();
		}
		// Only visibility depends on selectable; the selection icon and click handler are set on
		// every row either way.
		if(selectable){
			rememberViewHolder.selectImage.setVisibility(View.VISIBLE);
		}else{
			rememberViewHolder.selectImage.setVisibility(View.GONE);
		}
		if(surveys.get(posision).isSelected()){
			rememberViewHolder.selectImage.setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze_s));
		}else{
			rememberViewHolder.selectImage.setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze));
		}
		rememberViewHolder.surveyName.setText(surveys.get(posision).getQuestionnaireTitle());
		try {
			// The end time is parsed with Long.parseLong, so a null, empty or non-numeric value
			// throws and the catch shows "-" instead of breaking the row.
			rememberViewHolder.date.setText(DateFormatUtils.getSurveyTime(Long.parseLong(surveys.get(posision).getEndDatetime())));
		} catch (Exception e) {
			rememberViewHolder.date.setText("-");
			CMLog.e(this.getClass().getName(), e.getMessage());
			e.printStackTrace();
		}
		
		// Send status 2 shows the not-sent text in red; any other value shows the write label
		// followed by answered/sent, so 3 answered of 10 sent ends in "3/10".
		if(surveys.get(posision).getSendStatus()==2){
			rememberViewHolder.total.setText(context.getResources().getString(R.string.survey_remember_nosend));
			rememberViewHolder.total.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
		}else{
			rememberViewHolder.total.setText(context.getString(R.string.survey_remember_write)+surveys.get(posision).getAnswerTotal()+"/"+surveys.get(posision).getSendTotal());
			rememberViewHolder.total.setTextColor(context.getResources().getColor(R.color.workbench_content_text_color));
		}
		rememberViewHolder.selectImage.setTag(posision);
		// A new listener is made on each bind and reads the position from the tag set just above,
		// so a recycled view acts on the row it currently shows.
		rememberViewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				int posis = (Integer)v.getTag();
				// Taps on expired items (isExpired 1) change nothing, leaving the selection and
				// the confirm button as they were.
				if(surveys.get(posis).getIsExpired()!=1){
					for(int i=0;i<surveys.size();i++){
					if(i!=posis){
						surveys.get(i).setSelected(false);
					}
					}
					if(surveys.get(posis).isSelected()){
						surveys.get(posis).setSelected(false);
						// confirmButton is used here without a null check, so this adapter needs a
						// non-null button whenever an item can be tapped.
						confirmButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
					}else{
						surveys.get(posis).setSelected(true);
						confirmButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_unselect_drawable);
					}
					notifyDataSetChanged();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// This runs after the selection backgrounds are set, so for an expired item this icon
		// replaces the selected or unselected one chosen earlier.
		if(surveys.get(posision).getIsExpired()==1){
			rememberViewHolder.selectImage.setBackground(context.getResources().getDrawable(R.drawable.ico_yixuanze));
			rememberViewHolder.endImg.setBackground(context.getResources().getDrawable(R.drawable.ico_jiezhiwan));
			rememberViewHolder.stopped.setVisibility(View.VISIBLE);
		}else{
			rememberViewHolder.endImg.setBackground(context.getResources().getDrawable(R.drawable.ico_jiezhi));
			rememberViewHolder.stopped.setVisibility(View.GONE);
		}
		return view;
	}
	/**
	 * The fields are filled once when the row is inflated, and the holder is stored as the view's
	 * tag.
	 */
	private class RememberViewHolder{
		public ImageView selectImage;
		public TextView surveyName;
		public TextView total,date;
		public ImageView endImg,stopped;
	}

}
