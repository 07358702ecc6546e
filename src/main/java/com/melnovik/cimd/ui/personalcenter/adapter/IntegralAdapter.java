/*
 * Displays a points history. Each row shows the cause of a change, its date and the signed amount,
 * with a text color that depends on the direction. A holder caching the three text views is stored
 * as the row's tag, so recycled rows skip the view lookups.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.IntegralDataBean;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

public class IntegralAdapter extends BaseAdapter {

    private Context context;

    private List<IntegralDataBean> integrals;

    /**
     * 构造函数<br>
     *
     * @param context
     * @param integrals
     */
    public IntegralAdapter(Context context, List<IntegralDataBean> integrals) {
        super();
        this.context = context;
        this.integrals = integrals;
    }

    @Override
    public int getCount() {
        // The count reads the list's size directly, so the list must not be null.
        return this.integrals.size();
    }

    @Override
    public Object getItem(int i) {
        return integrals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        IntegralHolder cptHolder = null;
        if (view == null) {
            cptHolder = new IntegralHolder();
            view = LayoutInflater.from(context).inflate(R.layout.integral_item, null);

            cptHolder.causeView = (TextView) view.findViewById(R.id.changCauseTxt);
            cptHolder.timeView = (TextView) view.findViewById(R.id.updateTimeTxt);
            cptHolder.valueView = (TextView) view.findViewById(R.id.inteChaValTxt);
            view.setTag(cptHolder);
        } else {
            cptHolder = (IntegralHolder) view.getTag();
        }

        cptHolder.causeView.setText(integrals.get(i).getChangCause());
        // The creation time is turned into a Long and formatted by DateFormatUtils.dateToString
        // with the pattern yyyy-MM-dd.
        cptHolder.timeView.setText(DateFormatUtils.dateToString(Long.valueOf(integrals.get(i).getCreateTime()), "yyyy-MM-dd"));
        int value = integrals.get(i).getInteChaVal();
        // Positive values get an explicit plus sign and one color, so 20 shows as +20. Zero and
        // negative values take the else branch, which prints a minus sign before the absolute
        // value, so -15 shows as -15.
        if (value > 0) {
            cptHolder.valueView.setText("+" + value);
            cptHolder.valueView.setTextColor(context.getResources().getColor(R.color.workbench_friend_restore_color));
        } else {
            // Color is set in both branches, so a recycled row does not keep the other sign's
            // color.
            cptHolder.valueView.setTextColor(context.getResources().getColor(R.color.workbench_friend_btn_msg_color));
            cptHolder.valueView.setText("-" + Math.abs(value));
        }

        return view;
    }

    class IntegralHolder {

        /** 变化原因 */
        private TextView causeView;
        /** 变化时间 */
        private TextView timeView;
        /** 变化值 */
        private TextView valueView;
    }

}
