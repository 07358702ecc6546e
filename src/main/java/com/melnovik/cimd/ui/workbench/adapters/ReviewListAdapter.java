/*
 * Binds review-circle rows from a list of ReviewMessageBean.Datum, showing photo, name, disease
 * with stage, check items, send date and an edit label. A ViewHolder stored as the row's tag
 * caches the views, so recycled rows skip the lookups.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleDetailActivity;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewMessageBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 复查圈列表的adapter：患者、病种、复查项目和发送时间；点头像进入该患者的复查历史
 */
public class ReviewListAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because the photo click casts it to start the detail page for a result.
     */
    private Context context = null;

    private List<ReviewMessageBean.Datum> reviewList = null;

    private LayoutInflater inflater = null;

    private DisplayImageOptions headOptions = null;

    public ReviewListAdapter(Context context, List<ReviewMessageBean.Datum> reviewList) {
        this.context = context;
        this.reviewList = reviewList;
        this.inflater = LayoutInflater.from(context);
        this.headOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return reviewList.size();
    }

    @Override
    public Object getItem(int position) {
        return reviewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_review_circle_list, null);
            // The new holder stores itself as the row's tag in its constructor, and the else
            // branch reads that tag back.
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this row's datum; a new listener is set on
        // each bind, so a recycled row opens its current patient.
        final ReviewMessageBean.Datum datum = reviewList.get(position);
        ImageLoader.getInstance().displayImage(datum.getPatientPhoto(), holder.headView, headOptions);
        // 点头像看该患者的复查历史，返回时列表以请求码256收到结果
        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReviewCircleDetailActivity.class);
                // Passes the datum as an extra named circleBean, which requires it to be
                // Serializable or Parcelable.
                intent.putExtra("circleBean", datum);
                ((Activity) context).startActivityForResult(intent, 256);
            }
        });
        holder.nameView.setText(datum.getPatientName());
        // With no stage name only the disease kind is shown; otherwise kind and stage are joined
        // by a space, so kind "A" and stage "B" give "A B".
        holder.diseaseView.setText(TextUtils.isEmpty(datum.getStageName()) ? datum.getSicknessKindName()
                : datum.getSicknessKindName() + " " + datum.getStageName());
        holder.itemsView.setText(datum.getCheckOptionShow());
        // Shows only the year, month and day of the send time, without the time of day.
        holder.timeView.setText(DateFormatUtils.dateToString(datum.getSendTime(), "yyyy-MM-dd"));
        // isEdit为1时还可以修改复查单
        holder.editView.setVisibility(datum.getIsEdit() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {

        CircleImageView headView;

        TextView nameView;

        TextView diseaseView;

        TextView itemsView;

        TextView timeView;

        TextView editView;

        /**
         * Looks up the six views once for each inflated row.
         */
        ViewHolder(View convertView) {
            headView = (CircleImageView) convertView.findViewById(R.id.civ_review_patient_head);
            nameView = (TextView) convertView.findViewById(R.id.tv_review_patient_name);
            diseaseView = (TextView) convertView.findViewById(R.id.tv_review_patient_disease);
            itemsView = (TextView) convertView.findViewById(R.id.tv_review_check_items);
            timeView = (TextView) convertView.findViewById(R.id.tv_review_send_time);
            editView = (TextView) convertView.findViewById(R.id.tv_review_editable);
            convertView.setTag(this);
        }
    }
}
