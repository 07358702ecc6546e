/*
 * Renders a flat list in which date header entries (itemType 1) and sale records (any other type)
 * are interleaved, and implements PinnedSectionListView's adapter so that headers stick at the top
 * while scrolling. The view type comes from itemType: 1 maps to view type 0, which is pinned, and
 * everything else maps to view type 1. Each type inflates its own layout, and the same itemType
 * test is used in getView, so a recycled convertView always matches the layout being filled.
 */
package com.melnovik.cimd.ui.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.medicine.beans.MedicinedDetailRecordListBean;
import com.melnovik.common.util.view.pinnedexpandableListview.PinnedSectionListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description：明细记录适配器：itemType 1 为日期分组头（悬停），2 为一条销售记录
 */
public class PinnedRecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private LayoutInflater inflater;

    private List<MedicinedDetailRecordListBean> items;

    /**
     * The pattern uses the device's default locale and time zone. For example, a saleDate of 0
     * renders as 1970-01-01 in a UTC zone and can show a different day in zones behind UTC.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public PinnedRecordAdapter(Context context, List<MedicinedDetailRecordListBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list keep separate recycle pools, so a header view is never
        // handed back to fill a record row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any itemType other than 1, including 2 or an unset 0, is treated as a record row.
        return items.get(position).getItemType() == 1 ? 0 : 1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows are pinned, so the current date header stays visible above its records.
        return viewType == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicinedDetailRecordListBean bean = items.get(position);
        // This test must agree with getItemViewType, because the list passes convertView from the
        // same type pool.
        if (bean.getItemType() == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_detail_record_section, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_record_date)).setText(dateFormat.format(new Date(bean.getSaleDate())));
            ((TextView) convertView.findViewById(R.id.tv_record_total)).setText("合计:" + bean.getSaleTotal());
        } else {
            // Record rows show order number, medicines, patient name and phone, doctor and
            // pharmacy. A null field is shown as the text null after its label.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_detail_record, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_record_order_no)).setText("编号:" + bean.getOrderNo());
            ((TextView) convertView.findViewById(R.id.tv_record_medicines)).setText(bean.getMedicines());
            ((TextView) convertView.findViewById(R.id.tv_record_patient)).setText("患者:" + bean.getPatientName() + "  " + bean.getPatientPhone());
            ((TextView) convertView.findViewById(R.id.tv_record_doctor)).setText("医生:" + bean.getDoctorName());
            ((TextView) convertView.findViewById(R.id.tv_record_pharmacy)).setText("药店:" + bean.getPharmacy());
            TextView refundText = (TextView) convertView.findViewById(R.id.tv_record_refunds);
            // Visibility is set on every bind because the row may be recycled from a refunded
            // record. For example, refunds of 0 hides the label and refunds of 2 shows it.
            refundText.setVisibility(bean.getRefunds() > 0 ? View.VISIBLE : View.GONE);
            refundText.setText("已退款");
        }
        return convertView;
    }
}
