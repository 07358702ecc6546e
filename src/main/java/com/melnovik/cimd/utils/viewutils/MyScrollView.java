/*
 * A ScrollView that lets mostly horizontal drags pass to its children. onInterceptTouchEvent
 * resets its totals on ACTION_DOWN. On each ACTION_MOVE it adds the absolute x and y steps since
 * the previous event, and it declines to intercept while the horizontal total is larger.
 */
package com.melnovik.cimd.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * @Title:MyScrollView
 * @Description:横向滑动时不拦截触摸事件的ScrollView
 */
public class MyScrollView extends ScrollView
{
    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;

    public MyScrollView(Context context)
    {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 覆写ScrollView中的onInterceptTouchEvent事件,使ScrollView在横向滑动时能够自动跳出ScrollView事件的监听
     * 
     * @param MotionEvent
     *            事件对象ev
     * @返回值 boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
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

            // Once ScrollView's default logic returns true, the children lose the gesture and this
            // method is not called again for it, so the comparison only matters until then.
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
                // The totals cover the whole gesture: moves of (10, 3) then (8, 4) give 18 against
                // 7, so the event stays with the child.
                if (totalDx > totalDy)
                {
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
