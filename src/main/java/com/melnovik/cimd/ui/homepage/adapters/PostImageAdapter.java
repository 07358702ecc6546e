/*
 * Shows each image URL of a post as a wide image row in posts_details_img_item. The target width
 * is computed once in the constructor from the display width minus 30dp. That width is then used
 * both as each image view's layout width and as the number in the suffix appended to the URL, so
 * the requested address and the view size use the same value. Null URL lists count as empty.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DensityUtil;

import java.util.List;

@SuppressLint("InflateParams")
public class PostImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> urls;
    private DisplayImageOptions defaultOptions;
    int width = 0;

    public PostImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        defaultOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_tupianjiazai);
        // The context is cast to Activity to reach the window manager, so passing any other
        // Context throws ClassCastException. For example, a 1080-pixel display with a dip2px
        // result of 90 gives width 990.
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - DensityUtil.dip2px(context, 30);
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls == null ? null : urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return urls == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostImageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.posts_details_img_item, null);
            holder = new PostImageViewHolder();
            holder.postImage = (ImageView) convertView.findViewById(R.id.postImg);
            convertView.setTag(holder);
        } else {
            holder = (PostImageViewHolder) convertView.getTag();
        }
        
        // Logs the exact suffixed address that is handed to the loader below.
        CMLog.e("图片url", urls.get(position) + "@" + width + "w");
        // The cast requires the image's parent in the item layout to be a LinearLayout. The width
        // is fixed to the computed value and the height wraps the loaded bitmap.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.postImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        holder.postImage.setLayoutParams(layoutParams);
        // With width 990, the URL x.jpg becomes x.jpg@990w.
        ImageLoader.getInstance().displayImage(urls.get(position) + "@" + width + "w", holder.postImage, defaultOptions);
        
        return convertView;
    }

    class PostImageViewHolder {
        private ImageView postImage;
    }
}
