/*
 * Grid adapter that shows the images of one folder and lets the user pick some of them. Each file
 * name in mDatas becomes the path mDirPath/name. Selected paths go into the static mSelectedImage
 * list, which every adapter instance shares, so choices carry across folders. getView binds a
 * recycled cell to its row's current state. MyOnClickListener either toggles a selection, capped
 * at nine minus SelectImageFloderActivity.oldSelectCount, or opens ViewPagerActivity on the tapped
 * image.
 */
package com.melnovik.common.photo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnovik.common.R;
import com.melnovik.common.photo.activity.SelectImageFloderActivity;
import com.melnovik.common.photo.activity.ViewPagerActivity;
import com.melnovik.common.photo.bean.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class GirdItemAdapter extends BaseAdapter {
	public static List<String> mSelectedImage = new ArrayList<String>();
	private Context context;
	private List<String> mDatas = new ArrayList<String>();
	/**
	 * Full paths are built once in the constructor in the same order as mDatas, so one row
	 * position indexes both lists.
	 */
	private List<String> mDataPhotos = new ArrayList<String>();

	private String mDirPath;

	public GirdItemAdapter(Context context, List<String> mDatas, String mDirPath) {
		this.context = context;
		this.mDatas = mDatas;
		this.mDirPath = mDirPath;
		initphoto();
	}
	void initphoto(){
		for (int i = 0; i < mDatas.size(); i++) {
			mDataPhotos.add(mDirPath+ "/" + mDatas.get(i));
		}
	}

	@Override
	public int getCount() {

		return mDatas.size();
	}

	@Override
	public String getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.id_item_image = (ImageView) convertView
					.findViewById(R.id.id_item_image);
			holder.id_item_select = (ImageButton) convertView
					.findViewById(R.id.id_item_select);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.id_item_select.setBackgroundResource(R.drawable.picture_unselected);
		// The placeholder replaces any bitmap a recycled cell still shows; ImageLoader then loads
		// the file at mDirPath/name into the same view.
		holder.id_item_image.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.pictures_no));
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(
				mDirPath + "/" + mDatas.get(position), holder.id_item_image);

		holder.id_item_image.setColorFilter(null);
		// Listeners are created again on each bind so they hold this row's position, not the
		// position of the row the cell showed before.
		holder.id_item_select.setOnClickListener(new MyOnClickListener(holder,
				position, 1));
		holder.id_item_image.setOnClickListener(new MyOnClickListener(holder,
				position, 2));

		if (mSelectedImage.contains(mDirPath + "/" + mDatas.get(position))) {
			holder.id_item_select.setImageResource(R.drawable.pictures_selected);
			// #77000000 is black at alpha 0x77, about 47 percent, which dims a selected image;
			// #00000000 is fully transparent.
			holder.id_item_image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			holder.id_item_select
					.setImageResource(R.drawable.picture_unselected);
			holder.id_item_image
					.setColorFilter(Color.parseColor("#00000000"));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView id_item_image;
		ImageButton id_item_select;
	}

	public OnPhotoSelectedListener onPhotoSelectedListener;

	public void setOnPhotoSelectedListener(
			OnPhotoSelectedListener onPhotoSelectedListener) {
		this.onPhotoSelectedListener = onPhotoSelectedListener;
	}

	public interface OnPhotoSelectedListener {
		public void photoClick(List<String> list);
	}

	class MyOnClickListener implements View.OnClickListener {

		ViewHolder holder;
		int position;
		/**
		 * 1 means the select button was tapped, 2 means the image itself was tapped.
		 */
		int symbol;

		MyOnClickListener(ViewHolder holder, int position, int symbol) {
			this.holder = holder;
			this.position = position;
			this.symbol = symbol;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (symbol == 1) {
				if (mSelectedImage.contains(mDirPath + "/" + mDatas.get(position))) {
					mSelectedImage.remove(mDirPath + "/" + mDatas.get(position));
					holder.id_item_select
							.setImageResource(R.drawable.picture_unselected);
					holder.id_item_image.setColorFilter(null);
				} else {
					// The cap counts earlier selections: with oldSelectCount at 3 the limit is 6,
					// so once six paths are in the list the next tap shows a toast and adds
					// nothing.
					if (mSelectedImage.size() >= 9-SelectImageFloderActivity.oldSelectCount) {
						Toast.makeText(context, "最多添加9张图片",
								Toast.LENGTH_SHORT).show();
						// The trace exit is called before returning so every onClickEventEnter has
						// a matching exit.
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
					mSelectedImage
							.add(mDirPath + "/" + mDatas.get(position));
					holder.id_item_select
							.setImageResource(R.drawable.pictures_selected);
					holder.id_item_image.setColorFilter(Color
							.parseColor("#77000000"));

				}
                    // Called after every toggle with the shared list itself, so the listener must
                    // be set before any select button is tapped.
                    onPhotoSelectedListener.photoClick(mSelectedImage);
			} else {
			Intent intent = new Intent(context, ViewPagerActivity.class);
		    // The cast holds because mDataPhotos is created as an ArrayList; the viewer gets every
		    // path in the folder along with the tapped index.
		    intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) mDataPhotos);
		    intent.putExtra("currentItem", position);
		    context.startActivity(intent);    // 建立、开始活动
		    
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
