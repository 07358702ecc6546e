/*
 * A focusable PopupWindow sized to wrap a layout inflated from layoutId.
 */
package com.melnovik.cimd.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 举报等操作的下拉菜单，内容为给定的布局
 */
public class ReportPopupMenu extends PopupWindow {

    public ReportPopupMenu(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent ColorDrawable lets outside touches dismiss the menu, together with
        // setOutsideTouchable, without drawing any backdrop.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
