/*
 * Builds an AlertDialog holding one or two NumberPicker columns from the lists given to setPicker,
 * and reports the chosen indexes when confirm is pressed. The setters only store state and show
 * reads it each time, so they come first and options1Items must be set. The second column exists
 * only when options2Items has groups; with linkage, moving the first column refills the second
 * from the group at the new index. Confirming writes the choices back to option1 and option2, so
 * the next show starts from them.
 */
package com.melnovik.common.util.view.time;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 选项选择器：一列或两列滚轮，点击确定后回调选中的位置
 */
public class OptionsPickerView<T> {

    private Context context;

    private ArrayList<T> options1Items;

    private ArrayList<ArrayList<T>> options2Items;

    private boolean linkage;

    private String title;

    private boolean cancelable = true;

    private boolean cyclic1, cyclic2;

    private int option1, option2;

    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    /**
     * linkage为true时第二列随第一列变化，否则第二列固定为options2Items的第一组
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic1 = cyclic;
        this.cyclic2 = cyclic;
    }

    /**
     * Only the first two flags are kept, as this picker has at most two columns.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when there is no second list. With linkage the group is picked by the first
     * column's index, which must therefore index into options2Items; otherwise group 0 is used.
     */
    private ArrayList<T> secondItems(int first) {
        if (options2Items == null || options2Items.isEmpty()) {
            return null;
        }
        return options2Items.get(linkage ? first : 0);
    }

    private static <T> void fill(NumberPicker picker, ArrayList<T> items, int selected, boolean cyclic) {
        // Each label is String.valueOf(item), so T's toString decides what shows.
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        // Old labels are cleared before the range changes, so the picker never pairs the new range
        // with a label array of another length; an empty list leaves range 0..0 with no labels.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length > 0 ? values : null);
        // The start index is clamped into the list: asking for 5 in a three-item list selects 2,
        // and -1 selects 0.
        picker.setValue(Math.min(Math.max(0, selected), Math.max(0, values.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
    }

    public void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker picker1 = new NumberPicker(context);
        fill(picker1, options1Items, option1, cyclic1);
        layout.addView(picker1);
        NumberPicker second = null;
        if (secondItems(option1) != null) {
            second = new NumberPicker(context);
            fill(second, secondItems(option1), option2, cyclic2);
            layout.addView(second);
            if (linkage) {
                final NumberPicker picker2 = second;
                picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        // Each change of the first column resets the second to its first entry.
                        fill(picker2, secondItems(newVal), 0, cyclic2);
                    }
                });
            }
        }
        final NumberPicker picker2 = second;
        // Cancel leaves option1 and option2 as they were.
        new AlertDialog.Builder(context).setTitle(title).setView(layout).setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        option1 = picker1.getValue();
                        // With one column option2 becomes 0, and the third value passed is always
                        // 0.
                        option2 = picker2 == null ? 0 : picker2.getValue();
                        if (listener != null) {
                            listener.onOptionsSelect(option1, option2, 0);
                        }
                    }
                }).show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
