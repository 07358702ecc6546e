/*
 * Backs a grid of image views from a list of URL strings. Each image is loaded through the shared
 * ImageLoader with pic_moren placeholder options. A null list is treated as empty by getCount,
 * getItem and getItemId, so the grid requests no views for it. Rows follow the same pattern as the
 * other adapters: inflate and tag a holder once, then reuse it from the tag.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.ImageUploadHelper;

import java.util.List;

@SuppressLint("InflateParams")
public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> urls;
    private DisplayImageOptions defaultOptions;

    public ImageGridAdapter(Context context, List<String> urls, int width) {
        this.context = context;
        this.urls = urls;
        defaultOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so getView is never asked for a position in it.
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
        ImageGridViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_answer_img_item, null);
            holder = new ImageGridViewHolder();
            holder.postImage = (ImageView) convertView.findViewById(R.id.postCircleImg);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }
        // Each URL gets a fixed suffix built from the numbers 200, 200, 1 and 1. For example,
        // x.jpg becomes x.jpg@200h_200w_1e_1c, and the loader fetches and caches that suffixed
        // address, not the plain one.
        ImageLoader.getInstance().displayImage(urls.get(position)
                + "@" + 200 + "h_" + 200 + "w_" + 1 + "e_" + 1 + "c", holder.postImage, defaultOptions);
        return convertView;
    }

    /**
     * Caches the single image view of a grid cell, stored as the cell's tag.
     */
    class ImageGridViewHolder {
        private ImageView postImage;
    }
}
