package com.melnovik.cimd.ui.homepage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.beans.ServiceItemDetail;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 服务项适配器：每项显示服务图标和名称，showStatus为true时暂停的服务（enableStatus为2）显示状态标记。
 * 适配器直接持有调用方的列表，调用方修改列表后notifyDataSetChanged即可。
 */
public class ServiceItemAdapter extends BaseAdapter {

    private Context context;

    private boolean showStatus;

    private List<ServiceItemDetail> serviceItems;

    private DisplayImageOptions defaultOptions;

    public ServiceItemAdapter(Context context, boolean showStatus, List<ServiceItemDetail> serviceItems) {
        this.context = context;
        this.showStatus = showStatus;
        this.serviceItems = serviceItems;
        defaultOptions = ImageUploadHelper.createDisplayOptions(R.drawable.btn_s102_moren);
    }

    @Override
    public int getCount() {
        return serviceItems == null ? 0 : serviceItems.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceItems == null ? null : serviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_serverlist_item, null);
            vh = new ViewHolder();
            vh.icon = (ImageView) convertView.findViewById(R.id.homepage_server_item_img);
            vh.nameView = (TextView) convertView.findViewById(R.id.homepage_server_item_name);
            vh.statusImg = (ImageView) convertView.findViewById(R.id.homepage_server_status_img);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ServiceItemDetail item = serviceItems.get(position);
        ImageLoader.getInstance().displayImage(item.getServiceIcon(), vh.icon, defaultOptions);
        vh.nameView.setText(item.getServiceName());
        if (showStatus && 2 == item.getEnableStatus()) {
            vh.statusImg.setVisibility(View.VISIBLE);
        } else {
            vh.statusImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private ImageView statusImg;
    }
}
