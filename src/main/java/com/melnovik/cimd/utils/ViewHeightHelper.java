/*
 * Measures screen and view sizes, and sizes a ListView to fit its rows up to a limit.
 */
package com.melnovik.cimd.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 视图高度工具：屏幕高度、控件测量高度、ListView按内容定高
 */
public class ViewHeightHelper {

    /**
     * 屏幕高度（像素）
     */
    public int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 控件高度（isHeight为false时取宽度）；尚未布局时先测量
     */
    public static int getViewHeight(View view, boolean isHeight) {
        // Always measures with unspecified specs, so the result is the size the view wants,
        // ignoring parent limits and any size it already has from layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return isHeight ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    /**
     * 按各行高度之和设置ListView高度，不超过maxHeight
     */
    public void setListViewHeight(ListView listView, int maxHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With maxHeight
        // 250 the list gets 250, and with maxHeight 0 or less it gets 304. An empty adapter gives
        // 0, since the divider count is clamped at 0.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is built fresh with no recycled view, so this costs one getView per
            // row.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = maxHeight > 0 ? Math.min(totalHeight, maxHeight) : totalHeight;
        listView.setLayoutParams(params);
    }
}
