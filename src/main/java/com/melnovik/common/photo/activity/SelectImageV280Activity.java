/*
 * Image picker grid over every device image or over one folder's images. Selections live in the
 * static GirdItemAdapterV270.mSelectedImage list, which is cleared in onCreate and kept while the
 * user switches folders. The folder label opens SelectImageFloderActivity, whose returned path
 * reloads the grid through showImages. The right button finishes with RESULT_SELECTED and a copy
 * of the selected paths.
 */
package com.melnovik.common.photo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.common.photo.adapter.GirdItemAdapterV270;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：手机里的全部图片（或所选文件夹的图片），完成时以resultCode 10、mSelectedImage（路径列表）返回
 */
public class SelectImageV280Activity extends BaseActivity implements GirdItemAdapterV270.OnPhotoSelectedListener {

    /** 选图结果码 */
    public static final int RESULT_SELECTED = 10;

    /**
     * Request code for the folder picker, checked in onActivityResult.
     */
    private static final int REQUEST_FLODER = 1;

    private GridView gridView;

    private TextView chooseDir;

    private List<String> images = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.select_image_title));
        // The list is static, so it is cleared here so that each new picker starts empty.
        GirdItemAdapterV270.mSelectedImage.clear();
        gridView = (GridView) findViewById(R.id.id_gridView);
        chooseDir = (TextView) findViewById(R.id.id_choose_dir);
        chooseDir.setOnClickListener(this);
        showImages(null);
    }

    /**
     * 显示dir文件夹中的图片，dir为null时显示全部图片
     */
    private void showImages(String dir) {
        images.clear();
        // Rescans the media store on each call; a null dir keeps every path, otherwise only paths
        // whose parent equals dir.
        for (String path : queryImages(this)) {
            if (dir == null || dir.equals(new File(path).getParent())) {
                images.add(path);
            }
        }
        chooseDir.setText(dir == null ? getString(R.string.select_image_all) : new File(dir).getName());
        GirdItemAdapterV270 adapter = new GirdItemAdapterV270(this, images);
        adapter.setOnPhotoSelectedListener(this);
        gridView.setAdapter(adapter);
        // Refreshes the done button count, since selections made in another folder remain.
        photoClick(GirdItemAdapterV270.mSelectedImage);
    }

    /**
     * 手机里的全部图片路径，最新的在前
     */
    static List<String> queryImages(BaseActivity activity) {
        List<String> paths = new ArrayList<String>();
        // Reads only the file path column, newest modification first.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows without a path and files that no longer exist on disk.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    public void photoClick(List<String> mSelected) {
        // Example: 2 selected with threeImages set fills the format with 2 and 3; otherwise the
        // limit shown is 9.
        setRightBtnText(getString(R.string.select_image_done_format, mSelected.size(),
                SelectImageFloderActivity.threeImages ? 3 : 9));
    }

    @Override
    public void gotoPhotoViewPageActivity(List<String> mSelected, int position) {
        Intent intent = new Intent(this, ViewPagerActivity.class);
        // Copied into an ArrayList because the intent extra needs that type.
        intent.putStringArrayListExtra("photoUrls", new ArrayList<String>(mSelected));
        intent.putExtra("currentItem", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // super runs first, so the base class click handling is kept.
        super.onClick(v);
        if (v.getId() == R.id.id_choose_dir) {
            startActivityForResult(new Intent(this, SelectImageFloderActivity.class), REQUEST_FLODER);
        }
    }

    /** 完成：返回所选图片 */
    @Override
    protected void onRightBtnClick() {
        Intent data = new Intent();
        // A copy is returned, so clearing the static list later does not change the result.
        data.putStringArrayListExtra("mSelectedImage", new ArrayList<String>(GirdItemAdapterV270.mSelectedImage));
        setResult(RESULT_SELECTED, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLODER && resultCode == RESULT_OK && data != null) {
            // A missing dirPath extra gives null, which shows all images.
            showImages(data.getStringExtra("dirPath"));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_image_v280;
    }
}
