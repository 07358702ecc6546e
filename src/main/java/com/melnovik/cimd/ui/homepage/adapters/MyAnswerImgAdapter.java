/*
 * Supplies image cells for an answer's picture grid, one cell per URL in its list. Cells are
 * inflated from the answer image layout once and then reused through a ViewHolder tag. Every bind
 * asks the shared ImageLoader for the URL with a fixed suffix, using placeholder options built in
 * the constructor.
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
public class MyAnswerImgAdapter extends BaseAdapter {

    private DisplayImageOptions defaultOptions;

    private List<String>        imgUrls;

    private Context             context;


    /**
     * The URL list is kept by reference, not copied.
     */
    public MyAnswerImgAdapter(Context context, List<String> imgUrls, int height) {
        super();
        this.context = context;
        this.imgUrls = imgUrls;
        defaultOptions = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no cells are requested.
        return imgUrls == null ? 0 : imgUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imgUrls == null ? null : imgUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return imgUrls == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The image view is looked up only for a newly inflated cell; recycled cells read the
        // holder back from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_answer_img_item, null);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.postCircleImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The suffix is "@", then the width, then the type text; with both values at 200, a URL u
        // is requested as u@200h_200w_1e_1c.
        int height = 200;
        int width = 200;
        String type = "h_" + height + "w_" + 1 + "e_" + 1 + "c";
        StringBuilder strBuilder = new StringBuilder(imgUrls.get(position));
        strBuilder.append("@").append(width).append(type);
        ImageLoader.getInstance().displayImage(strBuilder.toString(), viewHolder.img, defaultOptions);
        return convertView;
    }


    class ViewHolder {
        private ImageView img;
    }

}
