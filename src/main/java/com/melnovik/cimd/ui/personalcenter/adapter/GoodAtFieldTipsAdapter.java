/*
 * Renders areas of expertise as toggle-style buttons, styled by each entry's selected flag. Flag 1
 * gets the selected background and the role text color; any other value gets the unselected
 * background and the other text color. It shares its cell layout and styling with SickKindAdapter
 * and keeps no selection state of its own. The caller changes the flags in the list and then
 * refreshes.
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

public class GoodAtFieldTipsAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 擅长领域列表
     */
    private List<GoodAtTipsResBean.FiledList> fields;

    /**
     * 构造函数<br>
     *
     * @param context
     * @param fields   擅长领域列表
     */
    public GoodAtFieldTipsAdapter(Context context, List<GoodAtTipsResBean.FiledList> fields) {
        super();
        this.context = context;
        this.fields = fields;
    }

    @Override
    public int getCount() {
        // The count reads the list's size directly, so the list must not be null.
        return this.fields.size();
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
    public View getView(int position, View cptConvertView, ViewGroup parent) {

        FieldTipsHolder cptHolder = null;
        if (cptConvertView == null) {
            cptHolder = new FieldTipsHolder();
            // This is the same cell layout SickKindAdapter inflates, with a single text view
            // acting as the button.
            cptConvertView = LayoutInflater.from(context).inflate(R.layout.workbench_survey_templatesub_gvitem, null);
            cptHolder.buttonView = (TextView) cptConvertView.findViewById(R.id.subBtn);
            cptConvertView.setTag(cptHolder);

        } else {
            cptHolder = (FieldTipsHolder) cptConvertView.getTag();
        }

        // Each branch sets both the background and the text color, so a recycled cell never keeps
        // the other state's look. For example, a cell first bound to an entry with flag 1 and then
        // to one with flag 0 switches back to the unselected background.
        if (fields.get(position).getSelected() == 1) {
            cptHolder.buttonView.setBackground(context.getResources().getDrawable(R.drawable.btn_dingyue_s));
            cptHolder.buttonView.setTextColor(context.getResources().getColor(R.color.role_color));
        } else {
            cptHolder.buttonView.setBackground(context.getResources().getDrawable(R.drawable.btn_weidingyue));
            cptHolder.buttonView.setTextColor(context.getResources().getColor(R.color.actionbar_right_btn_color));
        }
        cptHolder.buttonView.setText(fields.get(position).getFieldName());

        return cptConvertView;
    }

    /**
     * Holds the cell's single button text view, looked up once per inflated cell.
     */
    private class FieldTipsHolder {
        private TextView buttonView;
    }
}
