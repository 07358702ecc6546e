/*
 * Renders disease kinds as toggle-style buttons, styled by each entry's selected flag. Flag 1 gets
 * the selected background and the role text color; any other value gets the unselected background
 * and the other color. It shares its cell layout and styling with GoodAtFieldTipsAdapter and keeps
 * no selection state itself. The caller changes the flags in the list and refreshes.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtTipsResBean;

import java.util.List;

public class SickKindAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 病种列表
     */
    private List<GoodAtTipsResBean.SickList> sicks;

    /**
     * 构造函数<br>
     *
     * @param context
     * @param sicks   病种列表
     */
    public SickKindAdapter(Context context, List<GoodAtTipsResBean.SickList> sicks) {
        super();
        this.context = context;
        this.sicks = sicks;
    }

    @Override
    public int getCount() {
        // The count reads the list's size directly, so the list must not be null.
        return this.sicks.size();
    }

    @Override
    public Object getItem(int position) {

        return sicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View cptConvertView, ViewGroup parent) {

        SickKindHolder cptHolder = null;
        if (cptConvertView == null) {
            cptHolder = new SickKindHolder();
            // A single text view in the shared cell layout acts as the button. It is looked up
            // once per inflated cell and cached in the tag.
            cptConvertView = LayoutInflater.from(context).inflate(R.layout.workbench_survey_templatesub_gvitem, null);
            cptHolder.buttonView = (TextView) cptConvertView.findViewById(R.id.subBtn);
            cptConvertView.setTag(cptHolder);

        } else {
            cptHolder = (SickKindHolder) cptConvertView.getTag();
        }

        // Each branch sets both the background and the text color, so a recycled cell cannot keep
        // the other state's look. An entry with flag 2 or 0 gets the unselected style.
        if (sicks.get(position).getSelected() == 1) {
            cptHolder.buttonView.setBackground(context.getResources().getDrawable(R.drawable.btn_dingyue_s));
            cptHolder.buttonView.setTextColor(context.getResources().getColor(R.color.role_color));
        } else {
            cptHolder.buttonView.setBackground(context.getResources().getDrawable(R.drawable.btn_weidingyue));
            cptHolder.buttonView.setTextColor(context.getResources().getColor(R.color.actionbar_right_btn_color));
        }
        cptHolder.buttonView.setText(sicks.get(position).getSickKindName());

        return cptConvertView;
    }

    /**
     * Holds the cell's single button text view.
     */
    private class SickKindHolder {
        private TextView buttonView;
    }
}
