/*
 * Backs the month-picker list. Each row shows a ChooseMonthBean's display text and uses the
 * highlight color when its selected flag is set. The adapter keeps the list reference it was
 * given, so changes the caller makes to the beans, such as moving the selected flag, appear on the
 * next redraw. Rows reuse convertView and look up the TextView on every bind.
 */
package com.melnovik.cimd.ui.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.medicine.beans.ChooseMonthBean;

import java.util.List;

/**
 * Description：月份选择弹框列表适配器，选中的月份高亮
 */
public class ChooseMonthAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<ChooseMonthBean> items;

    public ChooseMonthAdapter(Context context, List<ChooseMonthBean> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. getItem and getView still index into the list, so they
        // rely on it being non-null whenever getCount is above zero.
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
            convertView = inflater.inflate(R.layout.item_choose_month, parent, false);
        }
        TextView monthText = (TextView) convertView.findViewById(R.id.tv_choose_month);
        ChooseMonthBean bean = items.get(position);
        monthText.setText(bean.getShowYearMonth());
        // Both colors are set on every bind because a recycled row may still carry the previous
        // item's highlight.
        monthText.setTextColor(context.getResources().getColor(bean.isSelected() ? R.color.color_00AFF0 : R.color.color_434A54));
        return convertView;
    }
}
