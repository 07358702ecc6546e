/*
 * Fills a grid with images loaded from a list of URLs. Each cell is a square one third of the
 * screen width less a given padding, and each URL gets a fixed suffix before it is passed to the
 * image loader.
 */
package com.melnovik.cimd.ui.workbench.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.ImageUploadHelper;

import java.util.List;

/**
 * 图片墙adapter
 */
@SuppressLint("InflateParams")
public class ImageGridAdapter extends BaseAdapter {
	private int itemSize = 0;
	private Context context;
	private List<String> imageUrls;
	private DisplayImageOptions defaultOptions;
	
	public ImageGridAdapter(Context context, List<String> imageUrls, int padding) {
		this.context = context;
		this.imageUrls = imageUrls;
		defaultOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
		// The usable width is fixed at construction; for example, a 1080-pixel-wide screen with
		// padding 60 gives itemSize 1020.
		itemSize = context.getResources().getDisplayMetrics().widthPixels - padding;
	}
	
	@Override
	public int getCount() {
		// A null URL list gives zero cells, so getView is never called for it.
		return imageUrls == null ? 0 : imageUrls.size();
	}
	
	@Override
	public Object getItem(int position) {
		return imageUrls == null ? null : imageUrls.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return imageUrls == null ? 0 : position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.problem_details_img_item, null);
			viewHolder = new ImageViewHolder();
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.postCircleImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ImageViewHolder)convertView.getTag();
		}
		
		// With itemSize 1020 each cell becomes 340 by 340; AbsListView params are used because the
		// cell is placed directly in the adapter view.
		int size = itemSize / 3;
		convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		
		// The URL is kept as given and a fixed suffix is appended, so "u" becomes
		// "u@200h_200w_1e_1c".
		StringBuilder imgUrl = new StringBuilder(String.valueOf(imageUrls.get(position)));
		imgUrl.append("@").append(200).append("h_").append(200)
		.append("w_").append(1).append("e_").append(1).append("c");
		ImageLoader.getInstance().displayImage(imgUrl.toString(), viewHolder.imageView, defaultOptions);
		
		return convertView;
	}
	
	class ImageViewHolder {
		private ImageView imageView;
	}
}
