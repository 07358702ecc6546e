/*
 * Reports scroll phases to a listener. Each finger move reports TOUCH_SCROLL; after the finger
 * lifts, a Runnable checks scrollX every 50 ms, reporting FLING while it changes and IDLE once two
 * checks agree. The checks run on the Handler given through setHandler, so without one only
 * TOUCH_SCROLL is ever reported. The itemWidth passed to the listener is one fifth of this view's
 * width, e.g. 1080 gives 216.
 */
package com.melnovik.common.util.linechatview.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 能回报滚动状态的横向滚动视图：滚动停止时回报IDLE
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    /** 滚动状态 */
    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    /** 滚动监听：scrollX，一格宽度，视图宽度 */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType, int currentX, float itemWidth, float width);
    }

    private Handler handler;
    private ScrollViewListener listener;
    /**
     * A -1 reset means the first check always differs, so at least one FLING precedes IDLE. For
     * example, if the finger lifts at rest at scrollX 300, the first check reports FLING and the
     * one 50 ms later reports IDLE.
     */
    private int lastX = -1;

    /** 每隔50ms检查一次，scrollX不再变化即为停止 */
    private Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == lastX) {
                notifyListener(ScrollType.IDLE);
            } else {
                lastX = getScrollX();
                notifyListener(ScrollType.FLING);
                handler.postDelayed(this, 50);
            }
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                notifyListener(ScrollType.TOUCH_SCROLL);
                if (handler != null) {
                    // Cancels a pending check, so a new drag does not receive a stale IDLE partway
                    // through.
                    handler.removeCallbacks(idleCheck);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    // Resets lastX before starting a fresh check chain for this release.
                    lastX = -1;
                    handler.post(idleCheck);
                }
                break;
            default:
                break;
        }
        // super performs the actual scrolling and fling for every action.
        return super.onTouchEvent(ev);
    }

    private void notifyListener(ScrollType scrollType) {
        if (listener != null) {
            int width = getWidth();
            listener.onScrollChanged(scrollType, getScrollX(), width / 5f, width);
        }
    }
}
