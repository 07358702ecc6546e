/*
 * Lists the folders that contain device images and returns the tapped folder's path to the image
 * picker. onCreate groups every path from SelectImageV280Activity.queryImages by parent directory.
 * The adapter shows each folder's name and image count, and onItemClick finishes with RESULT_OK
 * and the dirPath extra.
 */
package com.melnovik.common.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择图片：按文件夹选，选中的文件夹（dirPath）回给选图页
 */
public class SelectImageFloderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 是否最多只选3张（否则最多9张） */
    public static boolean threeImages = false;

    /** 之前已选的张数，从上限中扣除 */
    public static int oldSelectCount = 0;

    /** 文件夹路径 -> 其中的图片 */
    private Map<String, List<String>> floders = new LinkedHashMap<String, List<String>>();

    /**
     * Folder paths in first-seen order; a list index equals the ListView position used in
     * onItemClick.
     */
    private List<String> dirPaths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.select_image_floder_title));
        for (String path : SelectImageV280Activity.queryImages(this)) {
            String dir = new File(path).getParent();
            // Paths arrive newest first, so folders are ordered by their newest image. Example:
            // /a/x.jpg, /b/y.jpg and /a/z.jpg give /a with 2 images, then /b with 1.
            if (!floders.containsKey(dir)) {
                floders.put(dir, new ArrayList<String>());
                dirPaths.add(dir);
            }
            floders.get(dir).add(path);
        }
        ListView listView = (ListView) findViewById(R.id.id_list_dir);
        listView.setAdapter(new FloderAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The caller reads the path back from the dirPath extra.
        data.putExtra("dirPath", dirPaths.get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_image_floder;
    }

    class FloderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dirPaths.size();
        }

        @Override
        public String getItem(int position) {
            return dirPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_dir_item, parent, false);
            }
            // Shows only the folder's last path segment and its image count from the grouped map.
            String dir = dirPaths.get(position);
            ((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(new File(dir).getName());
            ((TextView) convertView.findViewById(R.id.id_dir_item_count))
                    .setText(getString(R.string.select_image_count_format, floders.get(dir).size()));
            return convertView;
        }
    }
}
