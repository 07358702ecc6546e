/*
 * Lists the user's templates with title, author, office, hospital and use count, and supports
 * single selection through each MyTemplate's selected flag. The select image's click handler
 * clears all other items, toggles the tapped one, restyles the optional confirm button and
 * refreshes the list. There is no expiry check, so every item can be selected.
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
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean.ResJson.MyTemplate;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SurveyTemplateAdapter extends BaseAdapter {

	private Context context;
	private List<MyTemplate> templates;
	private boolean selectable = false;
    Button confirmButton;
	
	/**
	 * selectable controls whether the select images are visible. confirmButton may be null, and
	 * every use of it is guarded.
	 */
	public  SurveyTemplateAdapter(Context context,List<MyTemplate> templates,boolean selectable,Button confirmButton) {
		this.context = context;
		this.templates = templates;
		this.selectable = selectable;
		this.confirmButton = confirmButton;
	}
	
	@Override
	public int getCount() {
		return templates.size() ;
	}

	@Override
	public Object getItem(int posision) {
		return templates.get(posision);
	}

	@Override
	public long getItemId(int posision) {
		return posision;
	}

	@Override
	public View getView(int posision, View view, ViewGroup group) {
		TemplateViewHolder templateViewHolder;
		if(view==null){
			templateViewHolder = new TemplateViewHolder();		
			view=LayoutInflater.from(context).inflate(R.layout.workbench_survey_mytemplate_listitem, null);
			templateViewHolder.userName = (TextView)view.findViewById(R.id.userName);
			templateViewHolder.hospital = (TextView)view.findViewById(R.id.hospital);
			templateViewHolder.officeName = (TextView)view.findViewById(R.id.officeName);
			templateViewHolder.useTimes = (TextView)view.findViewById(R.id.useTimes);
			templateViewHolder.selectImage = (ImageView)view.findViewById(R.id.selectImage);
			templateViewHolder.surveyName = (TextView)view.findViewById(R.id.surveyName);
			view.setTag(templateViewHolder);
		}else{
			templateViewHolder = (TemplateViewHolder)view.getTag();
		}
		// Only visibility depends on selectable; the icon and the click handler are set on every
		// row either way.
		if(selectable){
			templateViewHolder.selectImage.setVisibility(View.VISIBLE);
		}else{
			templateViewHolder.selectImage.setVisibility(View.GONE);
		}
		if(templates.get(posision).isSelected()){
			templateViewHolder.selectImage.setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze_s));
		}else{
			templateViewHolder.selectImage.setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze));
		}
		
		// The listener below reads the position from this tag at click time, and it is rewritten
		// on each bind because rows are recycled.
		templateViewHolder.selectImage.setTag(posision);
		templateViewHolder.selectImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				int posis = (Integer)v.getTag();
				// Clearing every other item first keeps at most one template selected; with item 2
				// selected, tapping 2 leaves none selected and tapping 4 leaves only 4 selected.
				for(int i=0;i<templates.size();i++){
					if(i!=posis){
						templates.get(i).setSelected(false);
					}
				}
				if(templates.get(posis).isSelected()){
					templates.get(posis).setSelected(false);
					if (confirmButton != null) {
						confirmButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
					}
				}else{
					templates.get(posis).setSelected(true);
					if(confirmButton!=null){
					confirmButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_unselect_drawable);
					}
				}
				// notifyDataSetChanged makes getView rebind every row, so the items cleared above
				// also lose their selected icon.
				notifyDataSetChanged();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Falls back to the patient-education title when the questionnaire title is empty by
		// StringUtil.isEmpty or equals the literal string "null".
		templateViewHolder.surveyName.setText(StringUtil.isEmpty(templates.get(posision).getQuestionnaireTitle())||"null".equals(templates.get(posision).getQuestionnaireTitle())? templates.get(posision).getPatientEduTitle():templates.get(posision).getQuestionnaireTitle());
		templateViewHolder.userName.setText(templates.get(posision).getAuthor());
		templateViewHolder.officeName.setText(templates.get(posision).getOfficeName());
		templateViewHolder.hospital.setText(templates.get(posision).getHospitalName());
		// Advice type 1 hides the use count; any other type shows the count followed by the
		// use-times label, so 12 uses reads as 12 plus that label.
		if(templates.get(posision).getDoctorAdviceType()==1){
			templateViewHolder.useTimes.setVisibility(View.GONE);
		}else{
			templateViewHolder.useTimes.setVisibility(View.VISIBLE);
			templateViewHolder.useTimes.setText(templates.get(posision).getUseTimes()+context.getResources().getString(R.string.survey_template_useTimes));
		}
		return view;
	}
	
	/**
	 * The fields are filled once when the row is inflated, and the holder is kept as the view's
	 * tag.
	 */
	private class TemplateViewHolder{
		private TextView userName,hospital,officeName,useTimes;
		public ImageView selectImage;
		private TextView surveyName;
	}
}
