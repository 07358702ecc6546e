/*
 * Lists disease kinds. Each row shows the kind's name, a photo loaded through the shared image
 * loader, and a check mark when the entry's selected flag is 1. The flag lives on the data
 * objects, so the caller toggles it there and refreshes the adapter to redraw the marks. The
 * holder sets itself as the row's tag in its constructor, so getView only reads the tag back for
 * recycled rows.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtDeieasesBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 擅长病症
 */
public class GoodAtDiseasesAdapter extends BaseAdapter {

    /**
     * Stored as passed by the caller. It must be non-null because getCount reads its size.
     */
    private List<GoodAtDeieasesBean.GoodAtDeieases> diseases = null;

    private Context context = null;

    /**
     * Created once from the context instead of once per row.
     */
    private LayoutInflater inflater = null;

    /**
     * Image options are built from a fallback drawable and reused for every photo load.
     */
    private DisplayImageOptions imageOptions = null;
    /**
     * 构造函数<br>
     *
     * @param diseases 擅长病症列表
     */
    public GoodAtDiseasesAdapter(List<GoodAtDeieasesBean.GoodAtDeieases> diseases, Context context) {
        super();
        this.diseases = diseases;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_bingzhongshibai);
    }

    @Override
    public int getCount() {
        return diseases.size();
    }

    @Override
    public Object getItem(int position) {
        return diseases.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodAtDiseasesHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.good_at_diseases_item, null);
            // The holder constructor also sets itself as the tag, which is what the else branch
            // relies on.
            holder = new GoodAtDiseasesHolder(convertView);
        } else {
            holder = (GoodAtDiseasesHolder) convertView.getTag();
        }

        holder.nameView.setText(diseases.get(position).getSickKindName());
        // This runs on every bind, including recycled rows, so the loader replaces whatever photo
        // the view showed for its earlier entry.
        ImageLoader.getInstance().displayImage(diseases.get(position).getSickPhoto(), holder.logoView, imageOptions);
        // Only the value 1 counts as selected; any other value hides the mark. INVISIBLE keeps the
        // mark's space, so the row size does not change between states.
        if (diseases.get(position).getSelected() == 1) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class GoodAtDiseasesHolder {
        ImageView logoView;
        TextView nameView;
        ImageView selectView;

        public GoodAtDiseasesHolder(View convertView) {
            this.logoView = (ImageView) convertView.findViewById(R.id.iv_diseases);
            this.nameView = (TextView) convertView.findViewById(R.id.tv_diseases);
            this.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(this);
        }

    }

}
