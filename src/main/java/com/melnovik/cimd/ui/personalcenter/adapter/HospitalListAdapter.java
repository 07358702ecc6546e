/*
 * Extends SimpleAdapter so each row is bound from its map as usual, then recolors the row's name
 * TextView: the row whose "hospitalCid" entry equals the cid given at construction gets the
 * highlight color, and every other row gets the normal color.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;

import java.util.List;
import java.util.Map;

/**
 * 医院列表（SimpleAdapter），当前所在医院（hospitalCid）以主题色标出
 */
public class HospitalListAdapter extends SimpleAdapter {

    private Context context;

    private List<? extends Map<String, ?>> data;

    /**
     * Only to[0] is read, so it must be the id of the TextView that shows the hospital name.
     */
    private int[] to;

    private String selectedHospitalCid;

    public HospitalListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
            int[] to, String selectedHospitalCid) {
        super(context, data, resource, from, to);
        this.context = context;
        this.data = data;
        this.to = to;
        this.selectedHospitalCid = selectedHospitalCid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView nameView = (TextView) view.findViewById(to[0]);
        // String.valueOf turns a missing key into "null" and lets a numeric cid match as text; a
        // null selected cid marks no row.
        boolean selected = selectedHospitalCid != null
                && selectedHospitalCid.equals(String.valueOf(data.get(position).get("hospitalCid")));
        // Both branches set a color, which resets recycled row views that were highlighted for an
        // earlier position.
        nameView.setTextColor(context.getResources().getColor(selected ? R.color.color_00AFF0 : R.color.color_434A54));
        return view;
    }
}
