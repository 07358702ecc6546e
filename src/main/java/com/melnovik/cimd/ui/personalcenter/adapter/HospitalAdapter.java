/*
 * Shows a list of hospitals as rows with a name and a selection mark. The mark is visible only for
 * entries whose boolean selected flag is true. Row views are recycled with a holder kept in the
 * view tag. Selection is read from the data objects on every bind, so the caller flips the flag
 * and refreshes.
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
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;

import java.util.List;

public class HospitalAdapter extends BaseAdapter {

    private Context context;

    private List<HospitalBean> hospitals;

    ApplyNoticeDao workbenchAdapter;

    /**
     * 构造函数<br>
     * 
     * @param context
     * @param hospitals
     */
    public HospitalAdapter(Context context, List<HospitalBean> hospitals) {
        super();
        this.context = context;
        this.hospitals = hospitals;
        workbenchAdapter = new ApplyNoticeDao(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because the count reads its size directly.
        return this.hospitals.size();
    }

    @Override
    public Object getItem(int i) {
        return hospitals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        HospitalHolder cptHolder = null;
        // Only a fresh row needs inflation and view lookups. A recycled row brings its holder back
        // in the tag.
        if (view == null) {
            cptHolder = new HospitalHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hospital_item, null);

            cptHolder.nameView = (TextView) view.findViewById(R.id.hospitalName);
            cptHolder.selectView = (ImageView) view.findViewById(R.id.selectImg);
            view.setTag(cptHolder);
        } else {
            cptHolder = (HospitalHolder) view.getTag();
        }

        cptHolder.nameView.setText(hospitals.get(i).getHospital());
        // GONE removes the mark from the layout instead of only hiding it. Both branches are set,
        // so a recycled row does not keep a mark from its earlier entry.
        if (hospitals.get(i).isImgSelected()) {
            cptHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            cptHolder.selectView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the name and mark views of one row.
     */
    class HospitalHolder {

        /** 医院名称 */
        private TextView nameView;

        private ImageView selectView;

    }

}
