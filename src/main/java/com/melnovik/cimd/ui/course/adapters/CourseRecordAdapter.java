/*
 * Binds case-history records to the rows of the course-of-disease timeline. getView inflates a new
 * row or reuses a recycled one, whose ViewHolder is stored as the view tag, and then sets the
 * divider. bindRow picks a background and icon by data type and fills the titles, date and texts.
 * The list is held by reference and can be swapped with setRecords, after which the caller must
 * call notifyDataSetChanged.
 */
package com.melnovik.cimd.ui.course.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.course.beans.response.CourseIndexRespBean.ResultJson.Data.CaseHistorys;
import com.melnovik.common.util.StringUtil;

import java.util.List;

/**
 * 病程记录列表数据适配器
 */
@SuppressLint("InflateParams")
public class CourseRecordAdapter extends BaseAdapter 
{
    /**
     * The same list instance the activity fills. Null is allowed and counts as empty.
     */
    private List<CaseHistorys> records;
    
    private Context            context;
    
    public CourseRecordAdapter(Context context, List<CaseHistorys> records)
    {
        this.records = records;
        this.context = context;
    }
    
    @Override
    public int getCount()
    {
        // A null list reports 0 rows, so getView and bindRow are never asked for a row.
        return records == null ? 0 : records.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return records == null ? null : records.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Ids are simply positions; the adapter provides no stable ids.
        return records == null ? 0 : position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        
        // New rows get a ViewHolder that tags itself onto the view; recycled rows read it back
        // from the tag.
        if (convertView == null)
        {
            
            convertView = LayoutInflater.from(context).inflate(R.layout.course_of_disease_records_item, null);
            viewHolder = new ViewHolder(convertView);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        // The divider shows only on the last row, for example position 4 of 5 records. It is reset
        // on every bind because rows are recycled.
        if(position==records.size()-1){
        	viewHolder.divider.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.divider.setVisibility(View.GONE);
        }
        bindRow(viewHolder, position);
        
        return convertView;
    }
    
    public void bindRow(ViewHolder viewHolder, int position)
    {
        int backgroudID = 0;
        int resId = 0;
        // Types 1 to 5 map to matching background and icon drawables. Any other type leaves both
        // ids at 0, which clears the icon and the background.
        switch (records.get(position).getDataType())
        {
        
            case 1:// 病历
                backgroudID = R.drawable.bg_s102_jiuzhenjilu;
                resId = R.drawable.ico_s102_jiuzhenjilu;
                break;
            
            case 2:// 用药
                backgroudID = R.drawable.bg_s102_yongyaojilu;
                resId = R.drawable.ico_s102_yongyaojilu;
                break;
            case 3:
                backgroudID = R.drawable.bg_s102_pinzhiwenxun;
                resId = R.drawable.ico_s102_pinzhiwenxun;
                break;
            case 4:// 复查记录
                backgroudID = R.drawable.bg_s102_fuchajilu;
                resId = R.drawable.ico_s102_fuchajilu;
                break;
            case 5:// 图文咨询
                backgroudID = R.drawable.bg_s102_tuwenzixun;
                resId = R.drawable.ico_s102_tuwenzixun_small;
                break;
            
        }
        // The second content line shows only when content2 is non-empty. It is set on every bind
        // because a recycled row may still carry the previous row's state.
        if(!StringUtil.isEmpty(records.get(position).getContent2())){
        	viewHolder.checkItemText.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.checkItemText.setVisibility(View.GONE);
        }
        viewHolder.icon.setImageResource(resId);
        viewHolder.parentLayout.setBackgroundResource(backgroudID);
        viewHolder.labText.setText(records.get(position).getLeftTitle());
        viewHolder.dateText.setText(records.get(position).getDisplayDate());
        viewHolder.contentText.setText(records.get(position).getContent1());
        viewHolder.checkItemText.setText(records.get(position).getContent2());
    }
    
    /**
     * Replaces the reference only; the list does not redraw until notifyDataSetChanged is called.
     */
    public void setRecords(List<CaseHistorys> records)
    {
        this.records = records;
    }
    
    class ViewHolder
    {
        private ImageView    icon;           //小图标
        
        private TextView     dateText;       //日期
        
        private TextView     labText;        //提示文字      
        
        private TextView     contentText;    //内容
        
        private TextView     checkItemText; //检验指标
        
        private LinearLayout parentLayout;
        
        private View divider;
        
        ViewHolder(View convertView)
        {
            icon = (ImageView)convertView.findViewById(R.id.iv_medical_record_icon);
            dateText = (TextView)convertView.findViewById(R.id.tv_medical_record_date);
            labText = (TextView)convertView.findViewById(R.id.tv_medical_record_lab);
            contentText = (TextView)convertView.findViewById(R.id.tv_medical_record_content);
            checkItemText = (TextView)convertView.findViewById(R.id.tv_medical_record_check_item);
            parentLayout = (LinearLayout)convertView.findViewById(R.id.ll_medical_record_parent);
            divider = (View)convertView.findViewById(R.id.foodLine);
            // Tagging the view is what lets getView reuse this holder for recycled rows.
            convertView.setTag(this);
        }
    }
    
}
