/*
 * Lists departments as rows with a name and a mark shown when the entry's boolean selected flag is
 * true. Row views are recycled through a holder kept in the tag. Selection is read from each data
 * object on every bind, so the caller updates the flags in the list and refreshes.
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
import com.melnovik.cimd.ui.personalcenter.beans.response.OfficeChooseBean;

import java.util.List;

public class OfficeAdapter extends BaseAdapter {

    private Context context;

    private List<OfficeChooseBean> offices;

    /**
     * 构造函数<br>
     * 
     * @param context
     * @param offices
     */
    public OfficeAdapter(Context context, List<OfficeChooseBean> offices) {
        super();
        this.context = context;
        this.offices = offices;
    }

    @Override
    public int getCount() {
        // The count reads the list's size directly, so the list must not be null.
        return this.offices.size();
    }

    @Override
    public Object getItem(int i) {
        return offices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        OfficeHolder cptHolder = null;
        // A fresh row is inflated and its views cached in a holder set as the tag. Recycled rows
        // read that holder back.
        if (view == null) {
            cptHolder = new OfficeHolder();
            view = LayoutInflater.from(context).inflate(R.layout.office_choose_item, null);

            cptHolder.nameView = (TextView) view.findViewById(R.id.officeName);
            cptHolder.selectView = (ImageView) view.findViewById(R.id.selectImg);
            view.setTag(cptHolder);
        } else {
            cptHolder = (OfficeHolder) view.getTag();
        }

        cptHolder.nameView.setText(offices.get(i).getOffice());
        // The mark is either VISIBLE or GONE, and both branches run on recycled rows so an old
        // mark never lingers.
        if (offices.get(i).isImgSelected()) {
            cptHolder.selectView.setVisibility(View.VISIBLE);
        } else {
            cptHolder.selectView.setVisibility(View.GONE);
        }

        return view;
    }

    class OfficeHolder {

        /** 科室名称 */
        private TextView nameView;

        private ImageView selectView;

    }

}
