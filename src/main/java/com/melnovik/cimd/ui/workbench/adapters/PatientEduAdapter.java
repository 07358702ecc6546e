/*
 * Lists patient education items for sending, for the user's templates and for the send record.
 * Each row shows title, author, office, hospital and send time, plus an optional select icon.
 * Clicks on the icon flip the item's selected flag in one of two ways: with multiSelect off, up to
 * five items can be selected; with it on, the flags in the current fragment's list are cleared
 * first. Both ways then tell the hosting WorkBenchPatientEduActivity to update its send button,
 * and the list redraws.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.fragments.PatientEduMyTemplateFragment;
import com.melnovik.cimd.ui.workbench.fragments.PatientEduSendRecordFragment;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 教育资料选择发送、我的模板、发送记录adapter
 */
public class PatientEduAdapter extends BaseAdapter
{
    /**
     * When false the select icon is hidden, and clicks on it change nothing.
     */
    private boolean showCheckBox = false;  // 是否展示选择按钮
    
    /**
     * When true, a click clears the flags in the current fragment's list before it toggles, rather
     * than counting against the cap of five.
     */
    private boolean multiSelect = false; // 是否支持多选
    
    private Context context;

    /**
     * 要显示的数据
     */
    private List<PatientEduSendRecordResBean.ResJson.PEduData> records;
    
    /**
     * 构造函数
     * @param context
     * @param dataList
     * @param showSelect 是否可选
     * @param multiSelect 为true时也显示选择按钮
     */
    public PatientEduAdapter(Context context, List<PatientEduSendRecordResBean.ResJson.PEduData> dataList, boolean showSelect, boolean multiSelect)
    {
        this.context = context;
        this.records = dataList;
        this.showCheckBox = showSelect;
        this.multiSelect = multiSelect;
        // multiSelect needs the icon, so it forces showCheckBox on whatever showSelect was.
        if (multiSelect)
            this.showCheckBox = true;
    }
    
    @Override
    public int getCount()
    {
        return records.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return records.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PatientEduViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new PatientEduViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.workbench_patientedu_listitem, null);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.pEduName);
            viewHolder.authorText = (TextView)convertView.findViewById(R.id.userName);
            viewHolder.hospitalText = (TextView)convertView.findViewById(R.id.hospital);
            viewHolder.useTimesText = (TextView)convertView.findViewById(R.id.useTimes);
            viewHolder.selectImg = (ImageView)convertView.findViewById(R.id.selectImage);
            viewHolder.officeText = (TextView)convertView.findViewById(R.id.officeName);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (PatientEduViewHolder)convertView.getTag();
        }

        // Set in both branches because a recycled row may keep the previous visibility.
        if (showCheckBox)
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        else
            viewHolder.selectImg.setVisibility(View.GONE);
        // The icon's drawable follows the item's selected flag, so a redraw after a click shows
        // the new state.
        if (records.get(position).isSelected())
            viewHolder.selectImg.setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze_s));
        else
            viewHolder.selectImg.setBackground(context.getResources().getDrawable(R.drawable.ico_xuanze));
        // The row's position goes in the icon's tag so the click handler reads it from the clicked
        // view.
        viewHolder.selectImg.setTag(position);
        viewHolder.selectImg.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                int position = (Integer)v.getTag();
                // The cap is checked before the toggle: with exactly five selected in the
                // activity, a click on an unselected item only warns, while a click on a selected
                // one still clears it, leaving four.
                if (showCheckBox && !multiSelect)
                {
                    int checkMaxSize = 5;
                    // Checked before the toggle: when the activity reports exactly five selected
                    // items, a click on an unselected item only shows a warning.
                    if (((WorkBenchPatientEduActivity)context).getSelectedItems().size() == checkMaxSize
                        && !records.get(position).isSelected())
                    {
                        Alert.getInstance(context).showWarning(
                            context.getResources().getString(R.string.to_develop_teaching_count_more_string));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The flag is flipped on the item itself, so the change stays on the data
                    // object after rows are recycled.
                    if (records.get(position).isSelected())
                        records.get(position).setSelected(false);
                    else
                        records.get(position).setSelected(true);
                    
                    ((WorkBenchPatientEduActivity)context).updateSendButton();
                } else if(showCheckBox && multiSelect)
                {
                    // Only the list of the fragment now on screen is cleared, looked up by its
                    // title resource; a missing fragment or null list skips the clearing.
                    Fragment currentfFragment = ((WorkBenchPatientEduActivity) context).getCurrentFragment();
                    if(currentfFragment instanceof PatientEduMyTemplateFragment)
                    {
                        Fragment myTemplateFragment = ((WorkBenchPatientEduActivity) context).getFragmentByTitleRes(R.string.my_template);
                        List<PatientEduSendRecordResBean.ResJson.PEduData> templates = null;
                        if(myTemplateFragment != null) {
                            PatientEduMyTemplateFragment fragment = (PatientEduMyTemplateFragment)myTemplateFragment;
                            templates = fragment.dataList;
                        }
                        if(templates != null){
                            for(int i=0;i<templates.size();i++){
                                templates.get(i).setSelected(false);
                            }
                        }
                    } else if(currentfFragment instanceof PatientEduSendRecordFragment)
                    {
                        Fragment sendRecordFragment = ((WorkBenchPatientEduActivity) context).getFragmentByTitleRes(R.string.patitent_send_record);
                        List<PatientEduSendRecordResBean.ResJson.PEduData> record = null;
                        if(sendRecordFragment != null)
                        {
                            PatientEduSendRecordFragment fragment = (PatientEduSendRecordFragment)sendRecordFragment;
                            record = fragment.dataList;
                        }
                        if(record != null)
                        {
                            for(int i = 0 ; i < record.size() ; i++)
                            {
                                record.get(i).setSelected(false);
                            }
                        }
                    }
                    // If the clicked item is in the list just cleared, its flag is already false
                    // here, so this toggle always leaves it selected.
                    if (records.get(position).isSelected())
                        records.get(position).setSelected(false);
                    else
                        records.get(position).setSelected(true);
                    ((WorkBenchPatientEduActivity) context).refreshSendButtonStyle();
                }
                // Runs after either branch so every row's icon is redrawn from the flags.
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.titleText.setText(records.get(position).getPatientEduTitle());
        viewHolder.authorText.setText(records.get(position).getAuthor());
        viewHolder.officeText.setText(records.get(position).getOfficeName());
        viewHolder.hospitalText.setText(records.get(position).getHospitalName());
        // A null send time shows an empty string instead of being formatted.
        viewHolder.useTimesText.setText(records.get(position).getSendTime() == null ? "" : DateFormatUtils.getHXMsgTime(records.get(position).getSendTime()));
        return convertView;
    }
    
    /**
     * Swaps the list reference without a redraw; the caller must call notifyDataSetChanged.
     */
    public void setRecords(List<PatientEduSendRecordResBean.ResJson.PEduData> list)
    {
        records = list;
    }
    
    private class PatientEduViewHolder
    {
        public ImageView selectImg;
        private TextView titleText;
        private TextView authorText;
        private TextView hospitalText;
        private TextView useTimesText;
        private TextView officeText;
    }
    
}
