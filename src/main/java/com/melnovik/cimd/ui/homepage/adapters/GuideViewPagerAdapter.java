/*
 * Pages through a fixed array of drawable resource ids, one page per id. instantiateItem inflates
 * a fresh page, adds it to the container and returns the view itself as the page key. Because the
 * key is the view, isViewFromObject compares by identity and destroyItem removes the key directly.
 */
package com.melnovik.cimd.ui.homepage.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnovik.cimd.R;

public class GuideViewPagerAdapter extends PagerAdapter {

	private int[]    imageIds;

	protected Context context;

	public GuideViewPagerAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View layout = LayoutInflater.from(context).inflate(R.layout.guide_home_listview_item, null);
		ImageView img = (ImageView) layout.findViewById(R.id.guide_imageview);
		img.setImageResource(imageIds[position]);
		// Index 0 places the new page first among the container's children; the pager positions
		// pages itself, so child order does not decide which page is shown.
		container.addView(layout, 0);
		return layout;
	}

	/**
	 * 获取view的个数
	 */
	@Override
	public int getCount() {
		// The array's length is read without a null check, so a non-null array must be passed.
		return imageIds.length;
	}

	/**
	 * 移除不再显示的页面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 判断Item，用于PagerAdapter判断要显示的是否是同一个。
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}
}
