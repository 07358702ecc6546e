/*
 * Provides pull-down-to-refresh for a vertical LinearLayout. A header is kept above the visible
 * area with a negative top margin equal to its height. onInterceptTouchEvent takes over a downward
 * drag once it passes the touch slop and the first content child is scrolled to its top.
 * onTouchEvent then moves the header margin by half the finger movement. On release with the
 * margin at or above zero, startRefresh pins the header and calls the listener. Anything short of
 * that resets the header. onHeaderRefComplete returns the view to the normal state.
 */
package com.melnovik.common.util.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新布局：竖直的 LinearLayout，顶部藏着一个提示头。内容（列表、ScrollView 等，可以隔几层）
 * 滚到顶部后继续下拉会拉出提示头，拉出超过提示头高度再松手即进入刷新状态并回调
 * OnHeaderRefreshListener.onHeaderRefresh；数据回来后调用 onHeaderRefComplete() 收起提示头。
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * 下拉刷新回调。
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    /**
     * These are the three states of the view. PULLING is set during a drag, and REFRESHING blocks
     * new pulls until onHeaderRefComplete.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    private TextView headerView;
    private int headerHeight;
    private int touchSlop;

    private int state = STATE_NORMAL;
    private float downY;
    private float lastY;

    private OnHeaderRefreshListener onHeaderRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The header is 50 dp converted to pixels and rounded. For example, density 3 gives 150.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);

        headerView = new TextView(getContext());
        headerView.setText(TEXT_PULL);
        headerView.setTextColor(Color.GRAY);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The negative top margin equal to the header height puts it entirely above the layout, so
        // it is hidden until pulled.
        params.topMargin = -headerHeight;
        // The header is inserted at index 0, so content children, including inflated ones, come
        // after it. isContentAtTop relies on this.
        addView(headerView, 0, params);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.onHeaderRefreshListener = listener;
    }

    /**
     * 刷新完成：收起提示头，可再次下拉。
     */
    public void onHeaderRefComplete() {
        state = STATE_NORMAL;
        headerView.setText(TEXT_PULL);
        setHeaderTopMargin(-headerHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag is stolen from the content only when no refresh is running, the finger
                // has moved down more than the touch slop from the press, and the content cannot
                // scroll further up.
                if (state != STATE_REFRESHING && ev.getY() - downY > touchSlop && isContentAtTop()) {
                    // lastY restarts here so the first move in onTouchEvent counts only movement
                    // after the takeover, not the slop distance.
                    lastY = ev.getY();
                    state = STATE_PULLING;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, touches get plain LinearLayout handling, so the header cannot be
        // dragged or dismissed.
        if (state == STATE_REFRESHING) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                state = STATE_PULLING;
                // 阻尼：手指移动的一半
                int margin = getHeaderTopMargin() + (int) (dy / 2);
                if (margin < -headerHeight) {
                    margin = -headerHeight;
                }
                setHeaderTopMargin(margin);
                // A margin of zero or more means the whole header is showing, so the text changes
                // to the release prompt.
                headerView.setText(margin >= 0 ? TEXT_RELEASE : TEXT_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Refreshing starts only if the header was fully pulled out. A shorter pull, or a
                // cancel with no pull, hides it again.
                if (state == STATE_PULLING && getHeaderTopMargin() >= 0) {
                    startRefresh();
                } else {
                    onHeaderRefComplete();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        headerView.setText(TEXT_REFRESHING);
        // A margin of 0 keeps the header fully visible during the refresh.
        setHeaderTopMargin(0);
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) headerView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
    }

    /**
     * 内容是否已在顶部：取提示头之后的第一个子 View，在其中找列表或 ScrollView 判断；都没有时按已在顶部处理。
     */
    private boolean isContentAtTop() {
        // Child 0 is the header, so child 1 is the content. With no content, the view counts as
        // being at the top.
        if (getChildCount() < 2) {
            return true;
        }
        View content = getChildAt(1);
        View scrollable = findScrollable(content);
        if (scrollable instanceof AbsListView) {
            AbsListView list = (AbsListView) scrollable;
            // An empty list, or one with no laid-out rows yet, counts as being at the top.
            if (list.getCount() == 0 || list.getChildCount() == 0) {
                return true;
            }
            // The list is at the top only when row 0 is visible and its top has not scrolled above
            // the list's top padding.
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        if (scrollable != null) {
            // A found ScrollView is at the top when it has no vertical scroll.
            return scrollable.getScrollY() <= 0;
        }
        return true;
    }

    /**
     * A depth-first search that returns the first AbsListView or ScrollView found, checking the
     * view itself before its children.
     */
    private static View findScrollable(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
