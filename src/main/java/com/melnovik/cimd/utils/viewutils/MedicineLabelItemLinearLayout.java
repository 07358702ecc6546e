/*
 * Shows one tab's selected state: every TextView child gets the blue or the other colour, and
 * every other child is shown or hidden.
 */
package com.melnovik.cimd.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;

/**
 * 导航标签项：一个标题和其下的指示条，选中时标题变蓝、指示条显示
 */
public class MedicineLabelItemLinearLayout extends LinearLayout {

    public MedicineLabelItemLinearLayout(Context context) {
        super(context);
    }

    public MedicineLabelItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否选中
     */
    public void setIsSelected(boolean isSelected) {
        // Also sets the view's own selected state, so selector drawables on it follow.
        setSelected(isSelected);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(isSelected ? R.color.blue : R.color.color_434A54));
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so the tab's height does
                // not change on selection.
                child.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
