/*
 * Converts dp to pixels using the display density; adding 0.5 before the int cast rounds positive
 * results, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.melnovik.common.util.linechatview.beans;

import android.content.Context;

/**
 * 尺寸换算
 */
public class SizeConvert {

    /**
     * dp 转为 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
