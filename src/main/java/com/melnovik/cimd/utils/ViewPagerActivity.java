package com.melnovik.cimd.utils;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：左右滑动查看"photoUrls"中的图片，从第"currentItem"张开始，点击图片返回
 */
public class ViewPagerActivity extends BaseActivity {

    @ViewInject(R.id.viewpage_viewpager)
    ViewPager viewPager;

    private List<String> photoUrls;

    private DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoUrls = getIntent().getStringArrayListExtra("photoUrls");
        if (photoUrls == null) {
            photoUrls = new ArrayList<String>();
        }
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.s260_morentupian);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setCurrentItem(getIntent().getIntExtra("currentItem", 0));
    }

    @Override
    protected int getHeaderMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_viewpager;
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(photoUrls.get(position), imageView, imageOptions);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
