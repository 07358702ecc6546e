/*
 * Binds column entries to text rows in a list view, colouring the selected column's name
 * differently from the rest. Rows are reused through ViewHolder tags. The adapter holds the
 * caller's list by reference, so the caller changes that list and then calls notifyDataSetChanged.
 */
package com.melnovik.cimd.ui.academiccircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.academiccircle.beans.response.AcademicCircleColumnsRespBean.ResultData;

import java.util.List;

public class ColumnsAdapter extends BaseAdapter {
	
	private Context context;
	
	private LayoutInflater inflater;
	
	List<ResultData> items;
	
	public ColumnsAdapter(Context context,List<ResultData> items) {
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A new row is inflated and given a holder only when no recycled view is offered.
		// Otherwise the holder stored in the recycled view's tag is reused.
		if(convertView == null){  
			convertView = inflater.inflate(R.layout.academic_circle_columns_item, parent, false);
			holder = new ViewHolder();
			holder.nameText = (TextView)convertView.findViewById(R.id.academic_circle_columns_tv);
			convertView.setTag(holder);
	     }else{
	    	 holder = (ViewHolder)convertView.getTag();
	     }
		
		ResultData b = items.get(position);
		holder.nameText.setText(b.getColumnName());
		// The colour is set on both branches so that a reused row never keeps the colour of its
		// previous column.
		if(b.isSelected()){
			holder.nameText.setTextColor(context.getResources().getColor(R.color.homepage_blue_bg_color));
		}else{
			holder.nameText.setTextColor(context.getResources().getColor(R.color.homepage_circle_textview_color));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}
	
	public static class ViewHolder
    {
        private TextView nameText;
    }
	
}
