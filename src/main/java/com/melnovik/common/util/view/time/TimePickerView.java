/*
 * Shows a DatePicker in an AlertDialog, bounded by 1 January of startYear and 31 December of
 * endYear, and reports the chosen day when confirm is pressed. The picker opens on time when it is
 * set, else on today. Confirming stores the result in time, so the next show opens on it.
 */
package com.melnovik.common.util.view.time;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.melnovik.common.util.view.time.utils.Type;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器：在起止年份范围内选择年月日，点击确定后回调选中的日期
 */
public class TimePickerView {

    private Context context;

    private String title;

    private boolean cancelable = true;

    private Date time;

    private int startYear = 1900, endYear = 2100;

    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        this.time = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        Calendar calendar = Calendar.getInstance();
        // Bounds use the default time zone, and the end bound is the last second of 31 December,
        // so the whole final day stays selectable.
        calendar.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        picker.setMinDate(calendar.getTimeInMillis());
        calendar.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMaxDate(calendar.getTimeInMillis());
        calendar.setTime(time == null ? new Date() : time);
        // DatePicker and Calendar both number months from 0, so the month passes through
        // unchanged.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(context).setTitle(title).setView(picker).setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // clear() resets every field first, so the returned Date is midnight at
                        // the start of the chosen day in the default time zone rather than
                        // carrying the current time.
                        selected.clear();
                        selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        time = selected.getTime();
                        if (listener != null) {
                            listener.onTimeSelect(time);
                        }
                    }
                }).show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
