/*
 * Editable list of follow-up assessment options, each row holding a check box and an education
 * link, followed by a trailing add row. The constructor appends an empty OptionList to the
 * caller's list, so the last index renders the add layout and every earlier index is a real
 * option. Check box changes write isCheck back into the option and notify the
 * OnDataChangedListener set through setCallback. Tapping the education text opens
 * WorkBenchPatientEduActivity or a PatientEduDialog to edit or preview it, and tapping the add row
 * starts ReviewCircleAddItemActivity for a result with request code 256.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.PatientEduEssayDetail;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleAddItemActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean.OptionList;
import com.melnovik.cimd.utils.PatientEduDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:随访复诊评估选项适配器，用于评估选项显示和添加选项
 */
public class ReviewCircleOptionAdapter extends BaseAdapter implements View.OnClickListener {

    /** 评估列表 **/
    private List<OptionList> options = null;

    /** 当前运行环境上下文 **/
    private Context context = null;

    /** 布局填充 **/
    private LayoutInflater inflater = null;

    /**
     * Passed unchanged to ReviewCircleAddItemActivity as the "sicknesskindCid" extra.
     */
    String sicknessKindCid = null;

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    private OnDataChangedListener callback;

    public ReviewCircleOptionAdapter(List<OptionList> options, Context context, String sicknesskindCid) {
        this.options = options;
        this.context = context;
        this.sicknessKindCid = sicknesskindCid;
        this.inflater = LayoutInflater.from(this.context);
        // This appends to the list object the caller owns; a list of 3 options becomes 4, where
        // positions 0 to 2 are options and position 3 is the add row.
        this.options.add(this.options.size(), new OptionList());
    }

    @Override
    public int getCount() {
        return this.options.size();
    }

    @Override
    public Object getItem(int position) {
        return this.options.get(position);
    }

    /**
     * Returns whatever sits at pos, including the blank placeholder at the last index.
     */
    public OptionList getOption(int pos){
        return this.options.get(pos);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The add row is inflated fresh on every call and never gets a holder tag, which is why
        // the branch below treats a convertView with a null tag as unusable and inflates a new
        // one.
        if (position == options.size() - 1) {
            convertView = inflater.inflate(R.layout.review_circle_patient_education_item_add, null);
            convertView.setOnClickListener(new AddItemClickListener());

        } else {
            CheckItemHolder holder = null;
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.review_circle_detail_check_item, null);
                holder = new CheckItemHolder(convertView);
            } else {
                holder = (CheckItemHolder) convertView.getTag();
            }
            holder.titleView.setText(this.options.get(position).getCheckOptionName());
            //评估选项
            holder.eduView.setText(this.options.get(position).getCheckEduName());
            if (TextUtils.isEmpty(this.options.get(position).getCheckEduName())) {
                holder.eduView.setTag("noexist");//noexist 不存在教育对象
                // Two tags coexist on the view: the plain tag holds the exist marker and the tag
                // keyed by R.id.edu holds the position, and onClick reads both.
                holder.eduView.setTag(R.id.edu, position);//选项位置
                holder.eduView.setCompoundDrawables(null, null, null, null);
                holder.eduView.setText(context.getResources().getString(R.string.review_add_edu_string));
            } else {
                holder.eduView.setTag("isexist");//isexist 存在教育对象
                holder.eduView.setTag(R.id.edu, position);//选项位置
                Drawable add = context.getResources().getDrawable(R.drawable.btn_huanjiao);

                add.setBounds(0, 0, add.getMinimumWidth(), add.getMinimumHeight());
                holder.eduView.setCompoundDrawables(add, null, null, null);
                holder.eduView.setText(this.options.get(position).getCheckEduName());
            }
            //跳转至教育界面
            holder.eduView.setOnClickListener(this);
            // The listener is detached before setChecked so that binding a recycled row does not
            // fire the previous row's CheckChangeListener and overwrite that option; a listener
            // for this position is attached afterwards.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(this.options.get(position).isCheck());
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(position));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_review_patient_education:
                // Final because the dialog callback below captures it and reads it later, when the
                // user picks update or look.
                final int position = (Integer) v.getTag(R.id.edu); // 评估选项位置
                if ("noexist".equals(v.getTag().toString())) {
                    //当前没有预览数据，进入到添加选项中
                    Intent intent = new Intent(context, WorkBenchPatientEduActivity.class);
                    // The add path and the update path send identical extras, mode 2 and the
                    // option position.
                    intent.putExtra("isFromReView", 2); //2表示随访复诊评估时跳转
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                } else {
                    //存在预览数据，点击预览按钮，查看预览教育数据
                    PatientEduDialog.getInstance().showEduDialog(context, new PatientEduDialog.EduDialogCallback() {
                        @Override
                        public void onUpdate() {
                            //修改教育
                            Intent intent = new Intent(context, WorkBenchPatientEduActivity.class);
                            intent.putExtra("isFromReView", 2); //2表示随访复诊评估时跳转
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onLook() {
                            //预览教育
                            Intent intent = new Intent(context,PatientEduEssayDetail.class);
                            PatientEduSendRecordResBean.ResJson.PEduData eduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                            eduData.setPatientEduTitle(options.get(position).getCheckEduName());
                            eduData.setPatientEduUrl(options.get(position).getCheckEduUrl());
                            intent.putExtra("patientEduData",eduData);//教育对象数据
                            intent.putExtra("isFromReView",true);//是否从随访复诊评估中跳转
                            context.startActivity(intent);
                        }
                    });
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    class CheckItemHolder {
        CheckBox checkBox;
        TextView titleView;
        TextView eduView;

        CheckItemHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.cb_review_check_item);
            titleView = (TextView) view.findViewById(R.id.tv_review_doctor_told_title);
            eduView = (TextView) view.findViewById(R.id.tv_review_patient_education);
            view.setTag(this);
        }
    }

    class AddItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent(context, ReviewCircleAddItemActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("sicknesskindCid", sicknessKindCid);
            // The whole list goes out as the existing items, trailing blank placeholder included,
            // and the cast throws if the list implementation is not Serializable.
            bundle.putSerializable("existCheckItem", (Serializable) options);
            intent.putExtras(bundle);
            ((Activity)context).startActivityForResult(intent, 256);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Fixed at construction; getView makes a new listener on each bind, so a recycled check
         * box always writes to the option it currently shows.
         */
        int position = -1;

        CheckChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            options.get(position).setCheck(isChecked);
            buttonView.setChecked(isChecked);
            // Called on every toggle, so setCallback must have been called before the user can tap
            // a check box.
            callback.onDataChanged();
        }
    }

    public void setCallback(OnDataChangedListener callback) {
        this.callback = callback;
    }

}
