/*
 * A ListView that reports vertical drag direction to a ScrollInterceptListener while leaving touch
 * handling to ListView. Each intercepted event first triggers onTouchIntercept and is then fed to
 * a GestureDetector. The detector's onScroll, together with the scrollAllowed flag set through
 * setXX, decides between onVerticalScroll(true) and onVerticalScroll(false). The listener must be
 * set through setmOnScrollListener before any touch reaches the view.
 */
package com.melnovik.cimd.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.melnovik.common.util.CMLog;

public class HomepageListView extends ListView {

    float touchDownX = 0.0f;
    float touchDownY = 0.0f;

    private boolean scrollAllowed = false;
    private GestureDetector gestureDetector;
    private ScrollInterceptListener scrollListener;

    public HomepageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used when inflating from XML, creates the gesture
        // detector that onInterceptTouchEvent feeds.
        gestureDetector = new GestureDetector(new ScrollGestureListener());
        this.setFadingEdgeLength(0);
    }

    public HomepageListView(Context context) {
        super(context);
    }

    public HomepageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        scrollListener.onTouchIntercept();
        gestureDetector.onTouchEvent(ev);
        // The detector's result is ignored; ListView alone decides interception.
        return super.onInterceptTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceY is previous minus current position, so a positive value means the finger
            // moved up, e.g. from y 500 to 480 gives 20. Upward moves report true only when
            // scrollAllowed is set; downward or zero moves report false only when it is not.
            if (distanceY > 0) {
                CMLog.e("onScroll", "distanceY > 0");
                if (scrollAllowed) {
                    scrollListener.onVerticalScroll(true);
                    return true;
                } else {
                    return false;
                }
            } else {
                if (scrollAllowed) {
                    CMLog.e("onScroll", "distanceY < 0");
                    return false;
                } else {
                    scrollListener.onVerticalScroll(false);
                    return false;
                }
            }
        }

    }

    public void setXX(boolean flag) {
        this.scrollAllowed = flag;
    }

    public ScrollInterceptListener getmOnScrollListener() {
        return scrollListener;
    }

    public void setmOnScrollListener(ScrollInterceptListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public interface ScrollInterceptListener {
        public void onVerticalScroll(boolean flag);

        public void onTouchIntercept();
    }
}
