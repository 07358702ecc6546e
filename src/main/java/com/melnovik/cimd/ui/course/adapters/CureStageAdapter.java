/*
 * Lists treatment stages and shows a check image on each stage whose bean reports isImgSelected.
 * Selection lives in the beans, so a caller changes those flags and calls notifyDataSetChanged to
 * move the check.
 */
package com.melnovik.cimd.ui.course.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.course.beans.response.CureStageBean;

import java.util.List;

/**
 * 治疗阶段列表，选中项显示勾选图标
 */
public class CureStageAdapter extends BaseAdapter {

    private Context context;
    private List<CureStageBean> stages;

    public CureStageAdapter(Context context, List<CureStageBean> stages) {
        this.context = context;
        this.stages = stages;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return stages == null ? 0 : stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cure_stage_item, null);
        }
        // Both views are refreshed on every bind, so a recycled row never keeps another stage's
        // text or check.
        TextView stageText = (TextView) convertView.findViewById(R.id.stageTxt);
        ImageView selectedImage = (ImageView) convertView.findViewById(R.id.stageSelectedImg);
        stageText.setText(stages.get(position).getStage());
        // INVISIBLE rather than GONE keeps the image's space, so rows keep the same layout whether
        // selected or not.
        selectedImage.setVisibility(stages.get(position).isImgSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
