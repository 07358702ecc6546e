/*
 * Shows the chart hint dialog and marks it as shown right away, before the user closes it; show
 * itself does not check the flag.
 */
package com.melnovik.cimd.utils.viewutils.coursecharttip;

import android.app.AlertDialog;
import android.content.Context;

import com.melnovik.cimd.prefs.AccountCidProvider;

/**
 * 病程图表的操作提示：只显示一次
 */
public class CourseChartTip {

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("点击折线图上的节点，可定位到对应的病程记录")
                .setPositiveButton("知道了", null)
                .show();
        new AccountCidProvider(context).setCourseChartTipShown();
    }
}
