/*
 * Binds a list of helper maps to rows of item_personalcenter_myhelper, reading the keys name,
 * phone, company and workPoint from each map. It keeps the caller's list reference, so changes to
 * that list appear after notifyDataSetChanged, and it reuses row views through a holder kept in
 * each view's tag.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;

import java.util.List;
import java.util.Map;

/**
 * 我的助手列表：姓名、手机号、公司与部门（键名同MyHelperActivity）
 */
public class HelperAdapter extends BaseAdapter {

    private Context context;

    private List<Map<String, Object>> helpers;

    public HelperAdapter(Context context, List<Map<String, Object>> helpers) {
        this.context = context;
        this.helpers = helpers;
    }

    @Override
    public int getCount() {
        return helpers.size();
    }

    @Override
    public Object getItem(int position) {
        return helpers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelperHolder holder;
        // Only new rows inflate the layout and look up their views; a recycled convertView already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new HelperHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personalcenter_myhelper, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.helperName);
            holder.phoneView = (TextView) convertView.findViewById(R.id.helperPhone);
            holder.companyView = (TextView) convertView.findViewById(R.id.helperCompany);
            convertView.setTag(holder);
        } else {
            holder = (HelperHolder) convertView.getTag();
        }
        Map<String, Object> helper = helpers.get(position);
        holder.nameView.setText(text(helper.get("name")));
        holder.phoneView.setText(text(helper.get("phone")));
        // Company and workPoint are joined with a space, so a map holding only company "A" shows
        // "A ".
        holder.companyView.setText(text(helper.get("company")) + " " + text(helper.get("workPoint")));
        return convertView;
    }

    private String text(Object value) {
        // Maps null, including an absent key, to an empty string so that rows never show the text
        // "null".
        return value == null ? "" : value.toString();
    }

    class HelperHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView companyView;
    }
}
