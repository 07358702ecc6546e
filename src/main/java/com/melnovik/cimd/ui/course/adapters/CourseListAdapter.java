/*
 * Shows course records as two-line rows in the platform's simple_list_item_2 layout: a title of
 * date plus hospital, with the note below. setData swaps the list, which is redrawn only when
 * notifyDataSetChanged runs, as onOperationSuccess does.
 */
package com.melnovik.cimd.ui.course.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.ui.course.activitys.presenter.CourseIndicatorPresenter;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 病程指标详情下方的病程记录列表：日期、医院与记录内容
 */
public class CourseListAdapter extends BaseAdapter {

    private Context context;
    private List<CourseListRespBean.ResultJsonBean.DataBean> data;
    private CourseIndicatorPresenter presenter;

    public CourseListAdapter(Context context, List<CourseListRespBean.ResultJsonBean.DataBean> data, CourseIndicatorPresenter presenter) {
        this.context = context;
        this.data = data;
        this.presenter = presenter;
    }

    /**
     * Replaces the reference without redrawing; follow it with notifyDataSetChanged or
     * onOperationSuccess.
     */
    public void setData(List<CourseListRespBean.ResultJsonBean.DataBean> data) {
        this.data = data;
    }

    /** 列表项操作成功：刷新列表 */
    public void onOperationSuccess() {
        notifyDataSetChanged();
    }

    public void onOperationFail() {
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled as they are; both TextViews are rewritten on every bind, so no stale
        // text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CourseListRespBean.ResultJsonBean.DataBean item = data.get(position);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        TextView content = (TextView) convertView.findViewById(android.R.id.text2);
        // The hospital name gets a leading space only when present. A name of "A" gives a title of
        // the date followed by " A", while an empty name leaves the formatted date alone.
        String hospital = StringUtil.isEmpty(item.getHospitalName()) ? "" : " " + item.getHospitalName();
        title.setText(DateFormatUtils.getPatientCourseTime(item.getDataDate()) + hospital);
        content.setText(item.getNote());
        return convertView;
    }
}
