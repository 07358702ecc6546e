/*
 * Lists first-level disease kinds and colours each one blue when its own clicked flag is set, and
 * color_434a54 otherwise. Unlike SickItemAdapter it keeps no selection of its own, so the caller
 * must set the flags on the SicknessKinds objects and then call notifyDataSetChanged.
 */
package com.melnovik.cimd.ui.academiccircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.SicknessKinds;

import java.util.List;

/**
 * 病种筛选：一级病种列表，点中的一项高亮
 */
public class SickKindAdapter extends BaseAdapter {

    private Context context;

    private List<SicknessKinds> kinds;

    public SickKindAdapter(Context context, List<SicknessKinds> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return kinds == null ? 0 : kinds.size();
    }

    @Override
    public Object getItem(int position) {
        return kinds.get(position);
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
        SicknessKinds kind = kinds.get(position);
        nameView.setText(kind.getSickName());
        // One of the two colours is set on every bind, so a reused row never keeps the previous
        // kind's colour.
        nameView.setTextColor(context.getResources().getColor(kind.isClicked() ? R.color.blue : R.color.color_434a54));
        return convertView;
    }
}
