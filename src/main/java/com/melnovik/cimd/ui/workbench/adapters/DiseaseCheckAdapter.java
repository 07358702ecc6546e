/*
 * Feeds a list of OptionModel entries into an AdapterView as single text rows showing each check
 * option name, reusing rows through a holder kept in the view tag. A row is tinted with
 * review_actual_time_color when its option reports isCheck() and with review_patient_name_color
 * otherwise. A caller that changes an option's check state must call notifyDataSetChanged for the
 * colour to follow.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;

import java.util.List;

/**
 * 描述:
 * 疾病列表适配器
 *
 */
public class DiseaseCheckAdapter extends BaseAdapter {

    /**
     * The list is kept by reference and read on every getCount and getView call, so changes the
     * owner makes to it show after a refresh.
     */
    List<OptionModel> options = null;

    Context context;

    LayoutInflater inflater;

    public DiseaseCheckAdapter(Context context, List<OptionModel> options) {
        this.context = context;
        this.options = options;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiseaseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.review_search_diseases_check_item, null);
            holder = new DiseaseViewHolder(convertView);
        } else {
            holder = (DiseaseViewHolder)convertView.getTag();
        }
        // Both branches set the colour explicitly because a recycled row may still carry the
        // colour of the option it showed before.
        if (options.get(position).isCheck()){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.review_actual_time_color));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.review_patient_name_color));
        }
        holder.nameView.setText(options.get(position).getCheckOptionName());
        return convertView;
    }

    class DiseaseViewHolder {
        TextView nameView;

        DiseaseViewHolder(View view){
            nameView = (TextView)view.findViewById(R.id.tv_diseases_check_name);
            // The holder stores itself on the row's root view, and getView reads it back with
            // getTag when convertView is reused.
            view.setTag(this);
        }

    }

}
