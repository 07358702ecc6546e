/*
 * Read-only list of assessment options, each row showing the option name and its linked education
 * title. When a non-empty doctor's advice text is passed in, the constructor inserts a synthetic
 * option at index 0 whose edu cid is the "keyadvice" marker. getView and onClick both compare
 * against that marker to pick the icon and the action. Tapping an education title opens the advice
 * in DoctorDocDialog or starts PatientEduEssayDetail with the option's title and URL, while rows
 * without an education title show a placeholder and take no clicks.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.PatientEduEssayDetail;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean.OptionList;
import com.melnovik.cimd.utils.DoctorDocDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 描述:评估选项列表适配器
 */
public class ReviewCircleDetailAdapter extends BaseAdapter implements View.OnClickListener {

    /** 评估选项列表 **/
    private List<OptionList> options = null;

    /** 上下文对象 **/
    private Context context = null;

    /** 布局填充对象 **/
    private LayoutInflater inflater = null;
    /**
     * Marker cid for the synthetic advice row; the constructor, getView and onClick must all use
     * the same value, and a real option carrying this cid would be handled as advice.
     */
    String keyAdviceCid = "keyadvice";

    public ReviewCircleDetailAdapter(List<OptionList> options, Context context, String keyAdvice) {
        this.options = options;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The insert goes into the caller's own list, so that list gains an entry at index 0 and
        // every real option shifts up by one; with null or empty advice nothing is added.
        if (!TextUtils.isEmpty(keyAdvice)) {
            OptionList kAdvice = new OptionList();
            kAdvice.setCheckEduCid(keyAdviceCid);
            kAdvice.setCheckEduName(keyAdvice);
            kAdvice.setCheckOptionName(this.context.getString(R.string.doctor_advice_string));
            this.options.add(0, kAdvice);
        }
    }

    @Override
    public int getCount() {
        return this.options.size();
    }

    @Override
    public Object getItem(int position) {
        return this.options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.review_circle_detail_gv_item, null);
            holder = new ReviewItemHolder(convertView);
        } else {
            holder = (ReviewItemHolder) convertView.getTag();
        }
        holder.titleView.setText(this.options.get(position).getCheckOptionName());
        holder.eduView.setText(this.options.get(position).getCheckEduName());
        // With no education title the icon and the click listener are cleared as well as the text,
        // because a recycled row could still hold both from a row that had an education.
        if (TextUtils.isEmpty(this.options.get(position).getCheckEduName())) {
            holder.eduView.setCompoundDrawables(null, null, null, null);
            holder.eduView.setText(context.getResources().getString(R.string.review_none_string));
            holder.eduView.setOnClickListener(null);
        } else {
            int imageId;
            if (TextUtils.equals(keyAdviceCid, this.options.get(position).getCheckEduCid())) {
                imageId = R.drawable.btn_zhufu;
            } else {
                imageId = R.drawable.btn_huanjiao;
            }
            Drawable add = context.getResources().getDrawable(imageId);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here to its minimum size.
            add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
            holder.eduView.setCompoundDrawables(add, null, null, null);
            holder.eduView.setText(this.options.get(position).getCheckEduName());
            // The position goes in the tag so the shared onClick can find the option; it is
            // rewritten on every bind because row views are recycled.
            holder.eduView.setTag(position);
            holder.eduView.setOnClickListener(this);
        }
        return convertView;
    }

    class ReviewItemHolder {
        @ViewInject(R.id.tv_review_doctor_told_title)
        TextView titleView;
        @ViewInject(R.id.tv_review_patient_education)
        TextView eduView;

        ReviewItemHolder(View view) {
            ViewUtils.inject(this, view);
            view.setTag(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the education view is given this adapter as its listener, so this case handles
        // every click the adapter receives.
        switch (v.getId()) {
            case R.id.tv_review_patient_education:
                // The Integer cast depends on getView having stored the position in the tag before
                // attaching the listener.
                int position = (Integer) v.getTag(); // 评估选项位置
                if (TextUtils.equals(keyAdviceCid, this.options.get(position).getCheckEduCid())) {
                    DoctorDocDialog.getInstance().showDoctorDoc(context,this.options.get(position).getCheckEduName());
                } else {
                    //预览当前选中选项对应的教育
                    Intent intent = new Intent(context, PatientEduEssayDetail.class);
                    PatientEduSendRecordResBean.ResJson.PEduData data = new PatientEduSendRecordResBean.ResJson.PEduData();
                    data.setPatientEduTitle(this.options.get(position).getCheckEduName());
                    data.setPatientEduUrl(this.options.get(position).getCheckEduUrl());
                    intent.putExtra("patientEduData",data);//选项对应教育对象
                    intent.putExtra("isFromReView",true);
                    context.startActivity(intent);
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
