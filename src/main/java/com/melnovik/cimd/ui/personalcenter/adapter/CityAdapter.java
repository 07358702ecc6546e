/*
 * Shows a list of area records as rows that display only the area name, recycling row views
 * through a holder kept in the view tag. The caller owns the list and must keep it non-null,
 * because the count reads its size directly.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.AreaBean;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;

    private List<AreaBean> areas;

    /**
     * 构造函数<br>
     * 
     * @param context
     * @param areas
     */
    public CityAdapter(Context context, List<AreaBean> areas) {
        super();
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return this.areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CityHolder cptHolder = null;
        // Inflate the row and cache its name view only when no recycled row is passed in.
        // Otherwise reuse the holder stored in the tag.
        if (view == null) {
            cptHolder = new CityHolder();
            view = LayoutInflater.from(context).inflate(R.layout.city_item, null);

            cptHolder.nameView = (TextView) view.findViewById(R.id.cityName);
            view.setTag(cptHolder);
        } else {
            cptHolder = (CityHolder) view.getTag();
        }

        // Only the area name of each record is shown, and it is rewritten on every bind so
        // recycled rows never keep an old name.
        cptHolder.nameView.setText(areas.get(i).getAreaName());

        return view;
    }

    class CityHolder {

        /** 城市名称 */
        private TextView nameView;

    }

}
