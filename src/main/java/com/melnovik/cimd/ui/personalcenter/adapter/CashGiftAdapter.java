/*
 * Feeds a list widget with plain strings, one text row per entry, reusing recycled row views
 * through a holder stored as the view tag. The list is stored as passed, so changes the caller
 * makes to it show up once the adapter is notified.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;

import java.util.List;

/**
 * Silences the lint warning for inflating rows without a parent, which getView does below.
 */
@SuppressLint("InflateParams")
public class CashGiftAdapter extends BaseAdapter {

    private Context context = null;

    private List<String> cashGifts = null;

    ApplyNoticeDao workbenchAdapter;

    /**
     * 构造函数<br>
     * 
     * @param context
     * @param cashGifts
     */
    public CashGiftAdapter(Context context, List<String> cashGifts) {
        super();
        this.context = context;
        this.cashGifts = cashGifts;
        workbenchAdapter = new ApplyNoticeDao(context);
    }

    @Override
    public int getCount() {
        // The count reads the list's size directly, so the list given to the constructor must not
        // be null.
        return this.cashGifts.size();
    }

    @Override
    public Object getItem(int position) {

        return cashGifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View cptConvertView, ViewGroup parent) {

        CashGiftHolder cptHolder = null;
        // With no recycled row, inflate one, look up its text view once and keep it in a holder
        // set as the tag. A recycled row brings that holder back, which skips the view search.
        if (cptConvertView == null) {
            cptHolder = new CashGiftAdapter.CashGiftHolder();
            cptConvertView = LayoutInflater.from(context).inflate(R.layout.cash_gift_item, null);

            cptHolder.nameView = (TextView) cptConvertView.findViewById(R.id.cashGiftName);
            cptConvertView.setTag(cptHolder);
        } else {
            cptHolder = (CashGiftHolder) cptConvertView.getTag();
        }

        // Every bind overwrites the text, so a recycled row never keeps the previous entry's
        // string.
        cptHolder.nameView.setText(cashGifts.get(position));

        return cptConvertView;
    }

    class CashGiftHolder {

        private TextView nameView;

    }

}
