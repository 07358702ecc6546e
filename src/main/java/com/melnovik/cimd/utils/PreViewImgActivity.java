/*
 * Shows one image full-screen in a PhotoView, with its location taken from the "imgUrl" intent
 * extra. Locations starting with "http" go through Universal Image Loader, whose listener shows
 * loadingLayout during the download and hides it on success or failure. Any other value is treated
 * as a local image and loaded through the project's own ImageLoader with no loading overlay.
 */
package com.melnovik.cimd.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.common.util.view.photoview.PhotoView;

public class PreViewImgActivity extends BaseActivity {

    @ViewInject(R.id.photo)
    PhotoView photoView;
    @ViewInject(R.id.loading_layout)
    FrameLayout loadingLayout;

    /**
     * Built in onCreate around the s260_morentupian drawable and used only for remote loads.
     */
    private DisplayImageOptions imageOptions;
    String imageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // photoView and loadingLayout are used right after this call, so they must be bound by
        // then.
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("imgUrl");
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.s260_morentupian);
        // The prefix test also matches "https" locations.
        if (imageUrl.startsWith("http")) {

            ImageLoader.getInstance().displayImage(imageUrl, photoView, imageOptions, new ImageLoadingListener() {

                /**
                 * 开始下载
                 */
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The overlay stays visible until a fail or complete callback hides it.
                    loadingLayout.setVisibility(View.VISIBLE);
                }

                /**
                 * 下载失败
                 */
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed download only hides the overlay; no message is shown here.
                    loadingLayout.setVisibility(View.GONE);
                }

                /**
                 * 下载完成
                 */
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Hides the overlay once the image is displayed.
                    loadingLayout.setVisibility(View.GONE);
                }

                /**
                 * 停止下载
                 */
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            //如果是本地图片
            com.melnovik.common.photo.bean.ImageLoader.getInstance().loadImage(imageUrl, photoView);
        }

    }

    @Override
    protected int getHeadLayoutId() {
        // Returns 0 in place of a head layout resource id.
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_preview_img;
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
