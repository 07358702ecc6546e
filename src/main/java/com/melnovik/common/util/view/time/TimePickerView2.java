package com.melnovik.common.util.view.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.common.util.view.time.utils.Type;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的日期选择器，可选范围为起止日期之间
 */
public class TimePickerView2 implements View.OnClickListener {

    /** 选中回调 */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog dialog;
    private final TextView titleView;
    private final DatePicker picker;
    private OnTimeSelectListener listener;

    public TimePickerView2(Context context, Type type, Calendar startDate, Calendar endDate) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        picker.setMinDate(startDate.getTimeInMillis());
        picker.setMaxDate(endDate.getTimeInMillis());
        layout.addView(picker);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(this);
        layout.addView(submit);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
            listener.onTimeSelect(calendar.getTime());
        }
    }
}
