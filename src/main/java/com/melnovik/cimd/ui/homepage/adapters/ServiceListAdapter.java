/*
 * Fills home-page service tiles from a service list, each tile with an icon, a name and a status
 * marker. Rows are reused through a ViewHolder tag, and each bind sets visibility, the marker and
 * a fresh click listener for that service. A tap follows one of two routes. Services flagged as
 * local defaults are matched by name against four string resources to pick a screen. All other
 * services are routed first by service item code, then by associate type, to the consult list, the
 * offices screen or a web page.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsDetailActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientImgTextConsultListActivity;
import com.melnovik.cimd.ui.homepage.activitys.ServiceUpdateActivity;
import com.melnovik.cimd.ui.homepage.beans.response.HomePagePartRespBean;
import com.melnovik.cimd.ui.office.activitys.DoctorOfficesActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 服务列表适配器
 * 
 */
public class ServiceListAdapter extends BaseAdapter{

	/**
	 * Kept by reference; a null list means zero tiles.
	 */
	private List<HomePagePartRespBean.ResultJson.ServiceList> serviceList;

	private Context context;

    /**
     * Built once in the constructor and shared by every icon load.
     */
    private DisplayImageOptions                  defaultOptions ;

	public ServiceListAdapter(Context context,List<HomePagePartRespBean.ResultJson.ServiceList> serviceList) {
		this.context = context;
		this.serviceList = serviceList;
        defaultOptions = ImageUploadHelper.createDisplayOptions(R.drawable.btn_s102_moren);
	}

	@Override
	public int getCount() {
        return serviceList == null ? 0 : serviceList.size();
	}

	@Override
	public Object getItem(int position) {
        return serviceList == null ? null : serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
        return serviceList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        // The view lookups happen once per inflated row; recycled rows get the holder from their
        // tag.
        if (null == convertView) {
	        convertView = LayoutInflater.from(context).inflate(R.layout.homepage_serverlist_item, null);
	        vh = new ViewHolder();
            vh.icon = (ImageView) convertView.findViewById(R.id.homepage_server_item_img);
            vh.nameView = (TextView) convertView.findViewById(R.id.homepage_server_item_name);
            vh.itemLayout = (LinearLayout) convertView.findViewById(R.id.homepage_server_item_layout);
            vh.statusImg = (ImageView) convertView.findViewById(R.id.homepage_server_status_img);
            convertView.setTag(vh);
        } else {
        	vh = (ViewHolder) convertView.getTag();
        }
		HomePagePartRespBean.ResultJson.ServiceList service = serviceList.get(position);
		if (null != service) {
			// When both name and icon are empty, the tile becomes an invisible placeholder that
			// still takes its place in the layout (INVISIBLE, not GONE).
			if(TextUtils.isEmpty(service.getServiceName()) && TextUtils.isEmpty(service.getServiceIcon())){
                vh.icon.setVisibility(View.INVISIBLE);
                vh.nameView.setVisibility(View.INVISIBLE);
                ImageLoader.getInstance().displayImage(service.getServiceIcon(), vh.icon, defaultOptions);
            }else {
                vh.icon.setVisibility(View.VISIBLE);
                vh.nameView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(service.getServiceIcon(), vh.icon, defaultOptions);
                vh.nameView.setText(service.getServiceName());
            }

            // The marker shows only for enable status 2, so status 1 hides it while status 2 shows
            // it unless the next check applies.
            if(2 != service.getEnableStatus()){
                vh.statusImg.setVisibility(View.GONE);
            }else{
                vh.statusImg.setVisibility(View.VISIBLE);
            }

            // Runs after the status check and overrides it, so a local default service never shows
            // the marker, even with status 2.
            if(service.isLocalDefault()){
                vh.statusImg.setVisibility(View.GONE);
            }
			// A new listener on each bind ties the tile to this position's service and replaces
			// the one a recycled row carried.
			vh.itemLayout.setOnClickListener(new ServiceClickListener(vh.itemLayout,position,service));
		}
		return convertView;
	}
	
	class ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private LinearLayout itemLayout;
        private ImageView statusImg;
    }
	
	class ServiceClickListener implements View.OnClickListener {
		
		View view;  
		
		int position;  
		
		HomePagePartRespBean.ResultJson.ServiceList service;  
		
		/**
		 * Stores the service captured at bind time, and that service decides where a tap leads.
		 */
		public ServiceClickListener(View view,int position,HomePagePartRespBean.ResultJson.ServiceList service) {
			this.view = view;
			this.position = position;
			this.service = service;
		}

		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);

            if(service.isLocalDefault()){//如果是本地服务 现在有几个默认的服务名称，如果是新增的默认的服务需要客户端逻辑处理
                // Local defaults are matched by their display name against string resources, so
                // the name must equal a resource exactly; a name that matches none of the four
                // does nothing.
                String serviceName = service.getServiceName();
                if(serviceName.equals(context.getString(R.string.homepage_patient_education_center))){
                    //患教中心
                    Intent intent = new Intent(context, WorkBenchPatientEduActivity.class);
                    context.startActivity(intent);
                }else if(serviceName.equals(context.getString(R.string.homepage_questionnaire_str))){
                    //评估量表
                    Intent intent = new Intent(context, WorkBenchSurveyActivity.class);
                    context.startActivity(intent);
                }else if(serviceName.equals(context.getString(R.string.homepage_review_tracking))){
                    //复诊随访
                    Intent intent = new Intent(context, ReviewCircleActivity.class);
                    context.startActivity(intent);
                }else if(serviceName.equals(context.getString(R.string.homepage_service_change_str))){
                    //服务变更
                    Intent intent = new Intent(context, ServiceUpdateActivity.class);
                    context.startActivity(intent);
                }
            }else{//服务接口
                // Codes 1 and 2 take priority over associate type: code 1 opens the image-text
                // consult list, and code 2 opens the offices screen. Only other codes reach the
                // associate-type check.
                int  serviceItemCode = service.getServiceItemCode();
                if (serviceItemCode ==  1) {
                    //跳转到图文列表
                    Intent intent = new Intent(context,
                            PatientImgTextConsultListActivity.class);
                    context.startActivity(intent);
                } else if (serviceItemCode ==  2) {
                    //跳转到门诊列表
                    Intent intent = new Intent(context, DoctorOfficesActivity.class);
                    // The enable status and service id travel as extras under the QOS and
                    // serviceCid keys, which the receiving screen must read by the same names.
                    intent.putExtra("QOS",service.getEnableStatus());
                    intent.putExtra("serviceCid", service.getServiceCid());
                    context.startActivity(intent);
                } else if(2 == service.getAssociateType()){
                    //跳转到网页详情
                    String webUrl = service.getAssociateContent();
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("isFromMore", true); // 从更多来的
                    intent.putExtra("webUrl", webUrl);
                    context.startActivity(intent);
                }
            }
            // No branch returns early, so this exit call always pairs with the enter call at the
            // top.
            NBSEventTraceEngine.onClickEventExit();
		}
	}

}
