/*
 * Backs the sales-city picker list. Each row shows a city name and uses the highlight color when
 * the bean's public isClick field is true. The adapter holds the caller's list reference, so
 * flipping isClick on a bean shows up on the next redraw. Rows reuse convertView and look up the
 * TextView on every bind.
 */
package com.melnovik.cimd.ui.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.medicine.beans.response.DrugDetailResBean;

import java.util.List;

/**
 * Description：售药城市弹框列表适配器，isClick的城市高亮
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<DrugDetailResBean.ResultJsonBean.DataBean.CityListBean> items;

    public CityListAdapter(Context context, List<DrugDetailResBean.ResultJsonBean.DataBean.CityListBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. The other methods index into the list directly.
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
            convertView = inflater.inflate(R.layout.item_drug_details_city, parent, false);
        }
        TextView cityText = (TextView) convertView.findViewById(R.id.tv_drug_details_city);
        DrugDetailResBean.ResultJsonBean.DataBean.CityListBean bean = items.get(position);
        cityText.setText(bean.getLocationCityName());
        // The color is reset for both states, so a reused row does not keep a stale highlight.
        cityText.setTextColor(context.getResources().getColor(bean.isClick ? R.color.color_00AFF0 : R.color.color_434A54));
        return convertView;
    }
}
