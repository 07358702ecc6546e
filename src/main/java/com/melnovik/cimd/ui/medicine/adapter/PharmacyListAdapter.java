/*
 * Backs the pharmacy list in the drug details screen. Each row displays only the pharmacy's
 * location city name. The constructor keeps an inflater built from the context together with the
 * caller's list reference. Rows reuse convertView and find the TextView again on every bind.
 */
package com.melnovik.cimd.ui.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.medicine.activitys.DrugDetailsActivity;
import com.melnovik.cimd.ui.medicine.beans.response.DrugDetailResBean;

import java.util.List;

/**
 * Description：售药药店列表适配器
 */
public class PharmacyListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<DrugDetailResBean.ResultJsonBean.DataBean.PharmacyListBean> items;

    public PharmacyListAdapter(ListView listView, Context context, DrugDetailsActivity activity, List<DrugDetailResBean.ResultJsonBean.DataBean.PharmacyListBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, while getItem and getView assume a non-null list.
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
            convertView = inflater.inflate(R.layout.item_drug_pharmacy, parent, false);
        }
        TextView cityText = (TextView) convertView.findViewById(R.id.tv_pharmacy_city);
        // The list entry is read fresh on each bind, so later changes to the shared list appear
        // after a redraw.
        cityText.setText(items.get(position).getLocationCityName());
        return convertView;
    }
}
