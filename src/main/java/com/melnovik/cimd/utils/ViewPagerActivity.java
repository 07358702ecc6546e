/*
 * Full-screen image pager: reads photoUrls and currentItem from the starting Intent and shows each
 * URL in an ImageView loaded by ImageLoader. Tapping any image closes the activity. The adapter
 * creates and removes page views as the user swipes, so only nearby pages exist at a time.
 */
package com.melnovik.cimd.utils;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看photoUrls中的图片，从currentItem开始
 */
public class ViewPagerActivity extends BaseActivity {

    private List<String> photoUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoUrls = getIntent().getStringArrayListExtra("photoUrls");
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing on
        // a null list.
        if (photoUrls == null) {
            photoUrls = new ArrayList<String>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so identity is the match test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Loading is asynchronous; the view is added to the pager before its image
                // arrives.
                ImageLoader.getInstance().displayImage(photoUrls.get(position), image,
                        ImageUploadHelper.createDisplayOptions(R.drawable.s260_morentupian));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an index outside the page range, so a bad currentItem lands on the
        // first or last page.
        pager.setCurrentItem(getIntent().getIntExtra("currentItem", 0));
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_view_pager;
    }
}
