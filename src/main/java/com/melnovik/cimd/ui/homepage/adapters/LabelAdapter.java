/*
 * Lists LabelBean entries as rows of report_label_item, each showing the label text and a
 * selection icon chosen from the bean's isSelect flag. The LayoutInflater is taken once in the
 * constructor and reused for every row. The holder registers itself as the row's tag in its own
 * constructor, which is how getView finds it again for recycled rows. A null list counts as empty.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.LabelBean;

import java.util.List;

@SuppressLint("InflateParams")
public class LabelAdapter extends BaseAdapter{
	
	private Context context=null;
	private LayoutInflater inflater=null;
	private List<LabelBean> labels=null;
	
	public LabelAdapter(Context context,List<LabelBean> labels) {
		this.context = context;
		this.labels = labels;
		// The inflater is looked up once here instead of on each getView call.
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return labels == null ? 0 : labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels == null ? null : labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return labels == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.report_label_item, null);
			holder = new LabelViewHolder(convertView);
		}else{
			holder = (LabelViewHolder) convertView.getTag();
		}
		holder.labelNameText.setText(labels.get(position).getLabelContent());
		// The icon is set on both branches, ico_xuanze_s when selected and ico_xuanze otherwise,
		// so a recycled row always shows this bean's state. A change to isSelect only appears
		// after the list is redrawn.
		if(labels.get(position).isSelect()){
			holder.selectIcon.setImageResource(R.drawable.ico_xuanze_s);
		}else{
			holder.selectIcon.setImageResource(R.drawable.ico_xuanze);
		}
		return convertView;
	}
	
	class LabelViewHolder{
		ImageView selectIcon;
		TextView  labelNameText;
		
		/**
		 * Looks up both child views and sets this holder as the row's tag. The else branch in
		 * getView depends on that.
		 */
		LabelViewHolder(View convertView){
			selectIcon = (ImageView) convertView.findViewById(R.id.selectImg);
			labelNameText = (TextView) convertView.findViewById(R.id.labelName);
			convertView.setTag(this);
		}
	}

}
