/*
 * Lists areas of expertise as rows with a name and a check mark. The mark shows only for entries
 * whose selected flag is 1. Selection state lives in the data objects, so toggling means changing
 * an entry's flag and refreshing. Row views are recycled through a holder that sets itself as the
 * row's tag when built.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtFieldBean;

import java.util.List;

/**
 * 擅长领域
 */
public class GoodAtFieldAdapter extends BaseAdapter {

    private List<GoodAtFieldBean.GoodAtField> fields = null;

    private Context context = null;

    /**
     * One inflater, made in the constructor and reused for every new row.
     */
    private LayoutInflater inflater = null;

    /**
     * 构造函数<br>
     *
     * @param fields
     *            擅长领域列表
     */
    public GoodAtFieldAdapter(List<GoodAtFieldBean.GoodAtField> fields, Context context) {
        super();
        this.fields = fields;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return fields.size();
    }

    @Override
    public Object getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodAtFieldHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.good_at_field_item, null);
            // Constructing the holder stores it as the row's tag, so the recycled path below can
            // find it.
            holder = new GoodAtFieldHolder(convertView);
        } else {
            holder = (GoodAtFieldHolder) convertView.getTag();
        }

        holder.nameView.setText(fields.get(position).getFieldName());
        // Flag 1 shows the mark; 0 or any other value hides it with INVISIBLE, which keeps its
        // space reserved. Both branches are needed because a recycled row may still carry the
        // other state.
        if (fields.get(position).getSelected() == 1) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Finds the row's two views once and attaches itself to the row.
     */
    class GoodAtFieldHolder {
        TextView nameView;
        ImageView selectView;

        public GoodAtFieldHolder(View convertView) {
            this.nameView = (TextView) convertView.findViewById(R.id.tv_field);
            this.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(this);
        }

    }

}
