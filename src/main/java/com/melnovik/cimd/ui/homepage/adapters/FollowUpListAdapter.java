package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.response.FollowUpResBean;

import java.util.List;

/**
 * 随访计划列表（进行中、已终止、已完成）：患者、计划名称与提醒类型
 */
@SuppressLint("InflateParams")
public class FollowUpListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FollowUpResBean.ResultJsonBean.DataBean> plans;

    public FollowUpListAdapter(Context context, List<FollowUpResBean.ResultJsonBean.DataBean> plans) {
        this.context = context;
        this.plans = plans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return plans == null ? 0 : plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_follow_up_plan, null);
            holder = new ViewHolder();
            holder.patientName = (TextView) convertView.findViewById(R.id.tv_plan_patient_name);
            holder.planName = (TextView) convertView.findViewById(R.id.tv_plan_name);
            holder.planType = (TextView) convertView.findViewById(R.id.tv_plan_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FollowUpResBean.ResultJsonBean.DataBean plan = plans.get(position);
        holder.patientName.setText(plan.getPatientName());
        holder.planName.setText(plan.getPlanName());
        // 计划类型 1复查提醒 2其他提醒
        holder.planType.setText(plan.getPlanType() == 1 ? "复查提醒" : "其他提醒");
        return convertView;
    }

    static class ViewHolder {
        TextView patientName;
        TextView planName;
        TextView planType;
    }
}
