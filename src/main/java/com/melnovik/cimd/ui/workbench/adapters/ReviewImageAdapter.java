/*
 * Shows reply photos as cells, each loading a sized thumbnail into the ImageView that xUtils
 * injects from the @ViewInject field. Tapping any cell opens ViewPagerActivity with the full URL
 * list and the tapped index, which is read back from a keyed tag set during binding.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复图片的列表
 */

public class ReviewImageAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 填充器
     */
    private LayoutInflater inflater;

    /**
     * 图片地址list
     */
    private List<String> photoUrls;

    /**
     * 本地默认图片的配置
     */
    private DisplayImageOptions imageOptions;

    public ReviewImageAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
        inflater = LayoutInflater.from(context);
        // The placeholder drawable is passed once here to build the display options shared by all
        // cells.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_liuyeyisheng);
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoUrl(position);
    }

    public String getPhotoUrl(int position) {
        return photoUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewImageViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.review_circle_img_item, null);
            viewHolder = new ReviewImageViewHolder(convertView);
        } else {
            viewHolder = (ReviewImageViewHolder) convertView.getTag();
        }
        // The thumbnail URL is the stored URL plus a size suffix built from fixed numbers: "a.jpg"
        // becomes "a.jpg@224h_224w_1e_1c". The viewer still gets the plain URLs.
        ImageLoader.getInstance().displayImage(photoUrls.get(position) + "@" + 224 + "h_" + 224 + "w_" + 1 + "e_" + 1 + "c", viewHolder.photoView, imageOptions);

        convertView.setOnClickListener(this);
        // The index uses a keyed tag because the default tag slot already holds the view holder.
        convertView.setTag(R.id.image_index, position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int postion = (int) v.getTag(R.id.image_index);
        Intent intent = new Intent(context, ViewPagerActivity.class);
        // This cast requires the list given to the constructor to be an ArrayList; any other List
        // type throws ClassCastException here.
        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) photoUrls);
        intent.putExtra("currentItem", postion);
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

    class ReviewImageViewHolder {

        @ViewInject(R.id.reviewCircleIv)
        ImageView photoView = null;

        ReviewImageViewHolder(View convertView) {
            // ViewUtils.inject fills photoView from its @ViewInject id before the holder is stored
            // as the tag.
            ViewUtils.inject(this, convertView);
            convertView.setTag(this);
        }
    }
}
