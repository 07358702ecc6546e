/*
 * A ListView that uses the same rule as MyScrollView. From ACTION_DOWN it sums the absolute x and
 * y movement and, while the x sum is larger, declines to intercept so touches keep going to the
 * touched child.
 */
package com.melnovik.cimd.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ViewPageListView extends ListView {
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public ViewPageListView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ViewPageListView(Context context) {
	super(context);
    }

    public ViewPageListView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	switch (ev.getAction()) {
	case MotionEvent.ACTION_DOWN:
	    /** 判断在滑动时所有dx位移量重置为0 */
	    totalDx = 0;
	    /** 判断在滑动时所有dy位移量重置为0 */
	    totalDy = 0;
	    /** 获取所判断点X轴坐标 */
	    lastX = ev.getX();
	    /** 获取所判断点Y轴坐标 */
	    lastY = ev.getY();
	    break;

	case MotionEvent.ACTION_MOVE:
	    /** 获取移动是的滑动X坐标 */
	    float mX = ev.getX();
	    /** 获取移动是的滑动Y坐标 */
	    float mY = ev.getY();
	    /** 获取移动是的滑动所有X坐标差的绝对值 */
	    totalDx += Math.abs(mX - lastX);
	    /** 获取移动是的滑动所有Y坐标差的绝对值 */
	    totalDy += Math.abs(mY - lastY);
	    lastX = mX;
	    lastY = mY;
	    // Ties go to the ListView: after a move of (5, 5) the totals are equal and the default
	    // interception runs.
	    if (totalDx > totalDy) {
		/** 如果横向记录点滑动的X值大于Y值，则说明是横向滑动作用，return false 即不拦截该事件 */
		return false;
	    }
	    break;
	default:
	    break;
	}
	return super.onInterceptTouchEvent(ev);
    }

}
