/*
 * Binds the names of a post's encouragers to a grid, one cell per name. Cells are inflated once
 * and then reused, and each bind writes the encourager name from the DataBean at that position.
 */
package com.melnovik.cimd.ui.academiccircle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.academiccircle.beans.response.ComeOnListResBean;

import java.util.List;

/**
 * 向我比心：加油人的名字，四个一行
 */
public class ComeOnGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * The list is held as given; the adapter does not copy it.
     */
    private List<ComeOnListResBean.ResultJsonBean.DataBean> encouragers;

    public ComeOnGridAdapter(Context context, List<ComeOnListResBean.ResultJsonBean.DataBean> encouragers) {
        this.context = context;
        this.encouragers = encouragers;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid.
        return encouragers == null ? 0 : encouragers.size();
    }

    @Override
    public Object getItem(int position) {
        return encouragers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_come_on_grid, parent, false);
        }
        // The name view is looked up on every bind because no holder is kept in the tag.
        TextView nameText = (TextView) convertView.findViewById(R.id.encourager_name_tv);
        nameText.setText(encouragers.get(position).getEncouragerName());
        return convertView;
    }
}
