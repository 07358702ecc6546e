package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.response.MyTemplateResBean;

import java.util.List;

/**
 * 我的模板列表（复查提醒、其他提醒）
 */
@SuppressLint("InflateParams")
public class ReviewTemplateAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyTemplateResBean.ResultJsonBean.DataBean> templates;

    public ReviewTemplateAdapter(Context context, List<MyTemplateResBean.ResultJsonBean.DataBean> templates) {
        this.templates = templates;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return templates == null ? 0 : templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_review_template, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_template_name)).setText(templates.get(position).getPlanName());
        return convertView;
    }
}
