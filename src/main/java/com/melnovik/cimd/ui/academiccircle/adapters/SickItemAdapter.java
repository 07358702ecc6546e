/*
 * Lists second-level diseases and colours the row whose cid matches selectedCid blue and every
 * other row color_434a54. setSelectedCid stores the new cid and redraws the list, so a single call
 * moves the highlight.
 */
package com.melnovik.cimd.ui.academiccircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.SickList;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 病种筛选：二级病种列表，已选中的病种高亮
 */
public class SickItemAdapter extends BaseAdapter {

    private Context context;

    private List<SickList> items;

    /**
     * Starts as null and changes only through setSelectedCid.
     */
    private String selectedCid;

    public SickItemAdapter(Context context, List<SickList> items) {
        this.context = context;
        this.items = items;
    }

    /** 设置选中病种的cid */
    public void setSelectedCid(String selectedCid) {
        this.selectedCid = selectedCid;
        // Redraws the rows so the colours follow the new cid at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sick_kind, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.sick_name_tv);
        SickList item = items.get(position);
        nameView.setText(item.getSicknessName());
        // For example, with selectedCid "12" the row whose sicknessCid is "12" turns blue and
        // every other row gets color_434a54. The colour is set on each bind because rows are
        // reused.
        boolean selected = StringUtil.isEquals(selectedCid, item.getSicknessCid());
        nameView.setTextColor(context.getResources().getColor(selected ? R.color.blue : R.color.color_434a54));
        return convertView;
    }
}
