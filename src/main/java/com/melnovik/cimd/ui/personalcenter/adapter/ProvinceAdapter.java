/*
 * Shows a list of area records as province rows that display only the area name, recycling row
 * views through a holder kept in the view tag. The list is stored as passed and must be non-null,
 * because the count reads its size.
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

public class ProvinceAdapter extends BaseAdapter {

    private Context context;

    private List<AreaBean> areas;

    /**
     * 构造函数<br>
     * 
     * @param context
     * @param areas
     */
    public ProvinceAdapter(Context context, List<AreaBean> areas) {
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

        ProvinceHolder cptHolder = null;
        // Inflate the row and cache its name view only when no recycled row is passed in.
        // Otherwise reuse the holder from the tag.
        if (view == null) {
            cptHolder = new ProvinceHolder();
            view = LayoutInflater.from(context).inflate(R.layout.province_item, null);

            cptHolder.nameView = (TextView) view.findViewById(R.id.provinceName);
            view.setTag(cptHolder);
        } else {
            cptHolder = (ProvinceHolder) view.getTag();
        }

        // Only the area name is shown, rewritten on every bind so recycled rows never keep an
        // earlier name.
        cptHolder.nameView.setText(areas.get(i).getAreaName());

        return view;
    }

    class ProvinceHolder {

        /** 省份名称 */
        private TextView nameView;

    }

}
