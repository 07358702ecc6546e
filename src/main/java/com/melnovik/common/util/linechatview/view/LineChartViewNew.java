/*
 * Draws a scrollable line chart where each point gets a column one fifth of the parent's width, so
 * with more than five points the view measures wider than its parent. y positions come from yOf
 * over the smallValue..maxValue range; warning lines and warning-colored points use the warn
 * values when their flags are on. Selection lives in currentClick: a tap sets it and messages the
 * handler, and the four-argument changeCheck picks the column nearest the scroll offset. Only
 * setDataTotal, setCurrentClick, setPaints and the changeCheck methods redraw, so the value
 * setters must run before them to take effect.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melnovik.common.util.linechatview.beans.PageViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标折线图：按日期依次画出各点并连成折线，点击节点时向handler发送消息1（arg1节点序号，arg2指标序号）
 */
public class LineChartViewNew extends View {

    /** 一屏显示的节点数 */
    private static final int PAGE_COUNT = 5;

    /**
     * Shared with the caller: setDataTotal stores the given list and getDataList returns it, so
     * later changes to it show on the next draw.
     */
    private List<PageViewData> dataList = new ArrayList<PageViewData>();
    private int dataTotal;
    /**
     * maxValue and smallValue bound the vertical range used by yOf; if they are equal every point
     * lands on the bottom line.
     */
    private float maxValue;
    private float smallValue;
    private float maxWarnValue;
    private float minWarnValue;
    private float maxShowNumValue;
    private float minShowNumValue;
    private boolean isMaxWarn;
    private boolean isMinWarn;
    /** 当前选中的节点，-1为未选中 */
    private int currentClick = -1;
    /**
     * Sent as arg2 of the tap message so the receiver can tell which chart was tapped.
     */
    private int indicatorTag;
    private Handler handler;

    /**
     * Until setPaints runs, every paint keeps Paint's default black color.
     */
    private Paint bgPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint gridPaint = new Paint();
    private Paint axisPaint = new Paint();
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint warnPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint warnLinePaint = new Paint();
    private Paint pointInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartViewNew(Context context) {
        super(context);
    }

    public LineChartViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param dataList 节点数据
     * @param dataTotal 纵轴刻度数
     * @param fillScreen 节点少于一屏时是否仍按一屏排列
     */
    public void setDataTotal(List<PageViewData> dataList, int dataTotal, boolean fillScreen) {
        // A null list becomes empty, so onMeasure, onDraw and onTouchEvent can call size without a
        // null check.
        this.dataList = dataList == null ? new ArrayList<PageViewData>() : dataList;
        this.dataTotal = dataTotal;
        // requestLayout is needed because the measured width depends on the number of points.
        requestLayout();
        invalidate();
    }

    public List<PageViewData> getDataList() {
        return dataList;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setSmallValue(float smallValue) {
        this.smallValue = smallValue;
    }

    public void setMaxWarnValue(float maxWarnValue) {
        this.maxWarnValue = maxWarnValue;
    }

    public void setMinWarnValue(float minWarnValue) {
        this.minWarnValue = minWarnValue;
    }

    public void setMaxShowNumValue(float maxShowNumValue) {
        this.maxShowNumValue = maxShowNumValue;
    }

    public void setMinShowNumValue(float minShowNumValue) {
        this.minShowNumValue = minShowNumValue;
    }

    public void setIsMaxWarn(boolean isMaxWarn) {
        this.isMaxWarn = isMaxWarn;
    }

    public void setIsMinWarn(boolean isMinWarn) {
        this.isMinWarn = isMinWarn;
    }

    public void setCurrentClick(int currentClick) {
        this.currentClick = currentClick;
        invalidate();
    }

    public void setIndicatorTag(int indicatorTag) {
        this.indicatorTag = indicatorTag;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** 背景、边框、网格、坐标轴、折线、日期文字、节点、选中节点、异常节点、数值文字、异常线、节点内圈 */
    public void setPaints(int bg, int border, int grid, int axis, int line, int dateText, int point, int checked, int warnPoint,
            int valueText, int warnLine, int pointInner) {
        bgPaint.setColor(bg);
        borderPaint.setColor(border);
        gridPaint.setColor(grid);
        axisPaint.setColor(axis);
        linePaint.setColor(line);
        // A fixed 3 px stroke, regardless of screen density.
        linePaint.setStrokeWidth(3);
        dateTextPaint.setColor(dateText);
        pointPaint.setColor(point);
        checkedPaint.setColor(checked);
        warnPointPaint.setColor(warnPoint);
        valueTextPaint.setColor(valueText);
        warnLinePaint.setColor(warnLine);
        pointInnerPaint.setColor(pointInner);
        invalidate();
    }

    /** 滚动中：记录滚动位置并重画 */
    public void changeCheck(int scrollX) {
        invalidate();
    }

    /** 滚动停止：选中可见范围左端的节点 */
    public void changeCheck(int scrollX, float right, float width, ScrollListenerHorizontalScrollView scrollView) {
        float itemWidth = itemWidth();
        if (itemWidth > 0 && !dataList.isEmpty()) {
            // Rounds to the column whose left edge is nearest the scroll offset and clamps to a
            // valid index, e.g. itemWidth 216 and scrollX 500 gives 2.31, so point 2.
            int index = Math.round(scrollX / itemWidth);
            currentClick = Math.min(Math.max(index, 0), dataList.size() - 1);
            invalidate();
        }
    }

    /** 一个节点占的宽度 */
    private float itemWidth() {
        // Uses the parent's width once it is laid out and the screen width before that, e.g. 1080
        // px gives 216 px per point.
        View parent = (View) getParent();
        int screenWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        return screenWidth / (float) PAGE_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so getMeasuredHeight is set. The width is at least five
        // columns, so a short list still fills the parent; e.g. 8 points at 216 px gives 1728 px.
        int width = (int) (itemWidth() * Math.max(PAGE_COUNT, dataList.size()));
        setMeasuredDimension(width, getMeasuredHeight());
    }

    /** 数值对应的纵坐标 */
    private float yOf(float value) {
        // smallValue maps to 90% of the height and maxValue to 10%, leaving 10% margins. For
        // example, with height 500 and range 0..100, the value 25 gives 50 + 0.75 * 400 = 350.
        // Values outside the range are drawn outside that band.
        float range = maxValue - smallValue;
        float top = getHeight() * 0.1f;
        float chartHeight = getHeight() * 0.8f;
        if (range == 0) {
            return top + chartHeight;
        }
        return top + (1 - (value - smallValue) / range) * chartHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first; the warning lines come next so that line segments and
        // points draw over them.
        canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        if (isMaxWarn) {
            canvas.drawLine(0, yOf(maxWarnValue), getWidth(), yOf(maxWarnValue), warnLinePaint);
        }
        if (isMinWarn) {
            canvas.drawLine(0, yOf(minWarnValue), getWidth(), yOf(minWarnValue), warnLinePaint);
        }
        float itemWidth = itemWidth();
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < dataList.size(); i++) {
            PageViewData data = dataList.get(i);
            // Each point sits at its column's center, e.g. index 2 with width 216 gives x = 540.
            float x = itemWidth * i + itemWidth / 2;
            float y = yOf(data.getValue());
            // A segment joins each point to the previous one, so a single point draws no line.
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            boolean warn = (isMaxWarn && data.getValue() > maxWarnValue) || (isMinWarn && data.getValue() < minWarnValue);
            // The selected point gets radius 10 and the checked paint even if it is out of range.
            // Other points use radius 7, with the warn paint when strictly above maxWarnValue or
            // below minWarnValue. The radius-4 inner circle is drawn on top of every point.
            canvas.drawCircle(x, y, i == currentClick ? 10 : 7, i == currentClick ? checkedPaint : warn ? warnPointPaint : pointPaint);
            canvas.drawCircle(x, y, 4, pointInnerPaint);
            // String.valueOf on a float always shows a decimal part, e.g. 5 prints "5.0". The
            // fixed pixel offsets place the text up and to the left of the point.
            canvas.drawText(String.valueOf(data.getValue()), x - 10, y - 14, valueTextPaint);
            if (data.getDate() != null) {
                // The date is drawn 4 px above the bottom edge, starting a third of a column left
                // of the point's center.
                canvas.drawText(data.getDate(), x - itemWidth / 3, getHeight() - 4, dateTextPaint);
            }
            lastX = x;
            lastY = y;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on DOWN is required to receive the matching UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float itemWidth = itemWidth();
            // The column index comes from the tap's x, e.g. x = 600 with width 216 gives 2; taps
            // past the last point are ignored.
            int index = (int) (event.getX() / itemWidth);
            if (index >= 0 && index < dataList.size()) {
                // The selection and redraw happen even when no handler is set.
                currentClick = index;
                invalidate();
                if (handler != null) {
                    Message msg = handler.obtainMessage(1, index, indicatorTag);
                    handler.sendMessage(msg);
                }
            }
            return true;
        }
        // Other actions, such as MOVE and CANCEL, fall through to View's default handling.
        return super.onTouchEvent(event);
    }
}
