/*
 * Shows a DatePicker in an AlertDialog bounded by the startDate and endDate Calendars given to the
 * constructor, and reports the chosen day when confirm is pressed. Both Calendars must be
 * non-null, since each show reads them. The picker opens on time when it is set, otherwise on
 * startDate. Confirming stores the chosen day in time, so the next show opens on it.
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
 * 日期选择器：只能在起止日期（含）之间选择，点击确定后回调选中的日期
 */
public class TimePickerView2 {

    private Context context;

    private Calendar startDate;

    private Calendar endDate;

    private String title;

    private boolean cancelable = true;

    private Date time;

    private OnTimeSelectListener listener;

    /**
     * The Calendars are kept as given, so changing them later, even through getStartDate or
     * getEndDate, moves the bounds the next show uses.
     */
    public TimePickerView2(Context context, Type type, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** 年份范围，起止日期已限定可选范围 */
    public void setRange(int startYear, int endYear) {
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

    /** 可选的最早日期 */
    public Calendar getStartDate() {
        return startDate;
    }

    /** 可选的最晚日期 */
    public Calendar getEndDate() {
        return endDate;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        picker.setMinDate(startDate.getTimeInMillis());
        picker.setMaxDate(endDate.getTimeInMillis());
        Calendar calendar = Calendar.getInstance();
        // Without a preset time the picker starts at the earliest allowed day rather than today.
        calendar.setTime(time == null ? startDate.getTime() : time);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(context).setTitle(title).setView(picker).setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // After clear() only year, month and day are set, so time is midnight of
                        // the chosen day in the default time zone.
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
