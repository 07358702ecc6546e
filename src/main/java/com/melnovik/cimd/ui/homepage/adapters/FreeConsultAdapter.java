/*
 * Binds a list of free consults to list rows. Each row shows the poster's avatar, name and time,
 * an optional title and text, an optional image grid, a two-line label and an attention count.
 * getView reuses rows through a ViewHolder stored as the row tag and rebinds every field on each
 * call, so a recycled row does not keep the visibility or listeners of its previous consult.
 * Tapping a row passes its consult to the HomePageCallback. Tapping an image opens
 * ViewPagerActivity on that consult's full image list at the tapped index.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.HomePageCallback;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("InflateParams")
public class FreeConsultAdapter extends BaseAdapter implements View.OnClickListener {

    private Context                              context;

    /**
     * Kept by reference, not copied; a null list counts as zero rows.
     */
    private List<HomepageFreeConsultListResBean.Consults> consults;

    private HomePageCallback callback;

    /**
     * Built once per adapter and shared by every row's avatar load.
     */
    private DisplayImageOptions                  defaultOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);

    public FreeConsultAdapter(Context context, List<HomepageFreeConsultListResBean.Consults> consults,HomePageCallback callback) {
        super();
        this.context = context;
        this.consults = consults;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so the list view never asks getView for a row.
        return consults == null ? 0 : consults.size();
    }

    @Override
    public Object getItem(int position) {
        return consults == null ? null : consults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return consults == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflates only when no recycled row is offered; the ViewHolder constructor looks up the
        // children and stores itself as the tag that the else branch reads back.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_free_consult_item, null);
            vh = new ViewHolder(convertView);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(consults.get(position).getHeadImg(), vh.avatar, defaultOptions);
        vh.nameView.setText(consults.get(position).getNickname());
        vh.timeView.setText(DateFormatUtils.getHXMsgTime(consults.get(position).getConsultTime()));
        
        // Title and content each collapse to GONE when empty and are set VISIBLE again otherwise,
        // so a recycled row that hid them shows them for the next consult.
        if (!StringUtil.isEmpty(consults.get(position).getConsultTitle())) {
        	vh.titleView.setVisibility(View.VISIBLE);
        	vh.titleView.setText(consults.get(position).getConsultTitle());
        } else {
        	vh.titleView.setVisibility(View.GONE);
        }
        
        if(!StringUtil.isEmpty(consults.get(position).getConsultContent())) {
        	vh.contentView.setVisibility(View.VISIBLE);
        	vh.contentView.setText(consults.get(position).getConsultContent());
        } else {
        	vh.contentView.setVisibility(View.GONE);
        }
        
        String[] consultImgsUrls = consults.get(position).getConsultImgAccessUrls();
		// A null or zero-length array hides the grid; otherwise a fresh FreeConsultImgAdapter is
		// built for this row over a fixed-size list view of the array.
		if (consultImgsUrls != null && consultImgsUrls.length >0) {
			vh.imgGrid.setVisibility(View.VISIBLE);
			FreeConsultImgAdapter imgAdapter = new FreeConsultImgAdapter(context, Arrays.asList(consultImgsUrls), DensityUtil.dip2px(context, 100f));
			vh.imgGrid.setAdapter(imgAdapter);
		} else {
			vh.imgGrid.setVisibility(View.GONE);
		}
        
        // Labels longer than one character are split after the first character onto two lines, so
        // "ABC" becomes "A", a line break, then "BC"; a one-character label is shown as is.
        if (!StringUtil.isEmpty(consults.get(position).getConsultLabelName())) {
        	vh.labelLayout.setVisibility(View.VISIBLE);
        	if (consults.get(position).getConsultLabelName().length() > 1) {
        		vh.labelView.setText(new StringBuilder().append(consults.get(position).getConsultLabelName().substring(0, 1)).append("\n").append(consults.get(position).getConsultLabelName().substring(1)).toString());
        	} else {
        		vh.labelView.setText(consults.get(position).getConsultLabelName());
        	}
        } else {
        	vh.labelLayout.setVisibility(View.GONE);
        }
        
        // The StringBuilder turns the count into text, so a numeric value reaches setText as a
        // string rather than as a resource id.
        vh.attentionView.setText(new StringBuilder().append(consults.get(position).getAttentionNum()).toString());
        
        // New listeners are set on every bind so a recycled row's grid and root act on this
        // position's consult, not the one shown before.
        vh.imgGrid.setOnItemClickListener(new ImageItemClickListener(consults.get(position)));
        vh.root.setOnClickListener(new ConsultClickListener(vh.root,consults.get(position)));
        return convertView;
    }

    @Override
    public void onClick(View v) {
    	NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();

        switch (id) {
   
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    class ViewHolder {
    	CircleImageView  avatar;
    	TextView  nameView;
    	TextView timeView;
    	TextView  titleView;
        TextView  contentView;
        LinearLayout labelLayout;
        TextView  labelView;
        TextView  attentionView;
        RelativeLayout root;
		MyGridView imgGrid;
		ViewHolder(View convertView) {
			avatar = (CircleImageView) convertView.findViewById(R.id.posterPhoto);
			nameView = (TextView) convertView.findViewById(R.id.posterName);
			titleView = (TextView) convertView.findViewById(R.id.posterTitleName);
			timeView = (TextView) convertView.findViewById(R.id.postSendTime);
			contentView = (TextView) convertView.findViewById(R.id.postSendContent);
			labelView = (TextView) convertView.findViewById(R.id.postTypeTxt);
			attentionView = (TextView) convertView.findViewById(R.id.postAttentionCount);
			labelLayout = (LinearLayout) convertView.findViewById(R.id.postTypeLinear);
			imgGrid = (MyGridView) convertView.findViewById(R.id.postSendImgContentGridView);
			root = (RelativeLayout) convertView.findViewById(R.id.homepage_free_consult_item_layout);
			convertView.setTag(this);
		}
    }


    /**
     * listview的点击事件
     */
    class ConsultClickListener implements View.OnClickListener {

        View   view;

        HomepageFreeConsultListResBean.Consults consult;

        public ConsultClickListener(View view, HomepageFreeConsultListResBean.Consults consult) {
            this.view = view;
            this.consult = consult;
        }

        @Override
        public void onClick(View v) {
        	NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only the row root gets this listener, so a click that reaches here matches the
            // root's id; any other id falls to default and does nothing.
            switch (v.getId()) {
                case R.id.homepage_free_consult_item_layout:
                	callback.showFreeConsultDetail(consult);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    }
    
    /**
     * Captures the consult at bind time, so a tap opens the images of the consult the row showed
     * when it was bound.
     */
    class ImageItemClickListener implements AdapterView.OnItemClickListener {

		private HomepageFreeConsultListResBean.Consults consult;
		
		ImageItemClickListener(HomepageFreeConsultListResBean.Consults consult) {
			super();
			this.consult = consult;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NBSEventTraceEngine.onItemClickEnter(view, position, this);
			// putStringArrayListExtra needs an ArrayList, so the URL array is copied entry by
			// entry.
			ArrayList<String> photoUrls = new ArrayList<String>();
			String[] strs = consult.getConsultImgAccessUrls();
			for (String s : strs) {
				photoUrls.add(s);
			}
			Intent intent = new Intent(context, ViewPagerActivity.class);
			intent.putStringArrayListExtra("photoUrls", photoUrls);
			// The tapped cell's index becomes the viewer's start page, so tapping the third image
			// sends currentItem 2; the photoUrls and currentItem keys must match what the
			// receiving activity reads.
			intent.putExtra("currentItem", position);
			context.startActivity(intent);
			NBSEventTraceEngine.onItemClickExit();
		}
    	
    }
    

}
