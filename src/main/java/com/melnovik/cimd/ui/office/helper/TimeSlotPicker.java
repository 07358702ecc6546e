/*
 * Shows a single-wheel picker of half-hour times and passes the chosen label and its index to a
 * caller's listener. The list is rebuilt on every call, and the picker is shown at once.
 */
package com.melnovik.cimd.ui.office.helper;

import android.content.Context;

import com.melnovik.cimd.R;
import com.melnovik.common.util.view.time.OptionsPickerView;

import java.util.ArrayList;

/**
 * 时间选择器
 */
public class TimeSlotPicker {

    /**
     * Lazily created on first access; the class keeps no other state, so every call to
     * showTimePicker is independent.
     */
    private static TimeSlotPicker instance;

    /**
     * getInstance： 获取类的唯一实例
     */

    public static TimeSlotPicker getInstance() {
        if (instance == null) {
            instance = new TimeSlotPicker();
        }
        return instance;
    }

    public void showTimePicker(Context context, int selectedPosition, final OnTimeSelectListener listener) {
        OptionsPickerView pickerView = new OptionsPickerView(context);
        final ArrayList<String> times = new ArrayList<String>();
        // 29 entries in 30-minute steps from 08:00 to 22:00; index i is 08:00 plus 30·i minutes,
        // so index 4 is "10:00" and index 28 is "22:00".
        times.add("08:00");
        times.add("08:30");
        times.add("09:00");
        times.add("09:30");
        times.add("10:00");
        times.add("10:30");
        times.add("11:00");
        times.add("11:30");
        times.add("12:00");
        times.add("12:30");
        times.add("13:00");
        times.add("13:30");
        times.add("14:00");
        times.add("14:30");
        times.add("15:00");
        times.add("15:30");
        times.add("16:00");
        times.add("16:30");
        times.add("17:00");
        times.add("17:30");
        times.add("18:00");
        times.add("18:30");
        times.add("19:00");
        times.add("19:30");
        times.add("20:00");
        times.add("20:30");
        times.add("21:00");
        times.add("21:30");
        times.add("22:00");
        pickerView.setPicker(times);
        pickerView.setTitle(context.getResources().getString(R.string.office_create_choose_time_string));
        // Not cyclic, so the wheel stops at 08:00 and 22:00 instead of wrapping around.
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        // selectedPosition is an index into the list above, valid from 0 to 28.
        pickerView.setSelectOptions(selectedPosition);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // Only the first wheel exists, so option2 and option3 are ignored. The index is
                // returned with the label so the caller can pass it back as selectedPosition next
                // time.
                listener.onTimeSelect(times.get(option1), option1);
            }
        });
        pickerView.show();

    }

    /**
     * Callback for the chosen slot: time is the label such as "09:30", and position is its index
     * in the list.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(String time, int position);
    }
}
