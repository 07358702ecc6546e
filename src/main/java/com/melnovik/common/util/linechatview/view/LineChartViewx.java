/*
 * Draws a background and dataTotal + 1 evenly spaced horizontal lines from the top edge to the
 * bottom edge, as the chart's vertical axis scale.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 折线图的纵轴：按刻度数画横向刻度线
 */
public class LineChartViewx extends View {

    /** 纵轴刻度数 */
    private int dataTotal;
    private Paint bgPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartViewx(Context context) {
        super(context);
    }

    public LineChartViewx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
        invalidate();
    }

    /** 背景、边框、刻度线、文字颜色 */
    public void setPaints(int bgColor, int borderColor, int lineColor, int textColor) {
        bgPaint.setColor(bgColor);
        borderPaint.setColor(borderColor);
        linePaint.setColor(lineColor);
        textPaint.setColor(textColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        // A zero or negative count draws only the background, which also avoids dividing by zero
        // below.
        if (dataTotal <= 0) {
            return;
        }
        // For example, height 400 and dataTotal 4 give a step of 100, with lines at 0, 100, 200,
        // 300 and 400.
        float step = getHeight() / (float) dataTotal;
        for (int i = 0; i <= dataTotal; i++) {
            canvas.drawLine(0, i * step, getWidth(), i * step, linePaint);
        }
    }
}
