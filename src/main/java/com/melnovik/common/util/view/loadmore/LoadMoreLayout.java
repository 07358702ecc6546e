/*
 * Adds paged loading to the first AbsListView found inside this FrameLayout, at any depth. The
 * layout takes over the list's scroll listener. When scrolling stops with the last item visible,
 * loadMore raises currentPage by one, shows the bottom "loading" text, and calls the load listener
 * with the new page. The caller ends each load with loadMoreComplete or, on failure,
 * setLoading(false). The loading and hasData flags gate each further trigger. Scroll events are
 * still passed on to an optional listener.
 */
package com.melnovik.common.util.view.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 分页加载布局：包住一个列表（ListView / GridView，可以隔几层），列表停止滚动且最后一项可见时，
 * 页码加一并回调 OnLoadListener.onLoadMore(页码)，同时在底部显示"正在加载..."。
 * <p>
 * 数据回来后调用 loadMoreComplete(本页条数)：条数小于 pageSize 表示没有更多，之后不再触发；
 * 请求失败时调用 setLoading(false)。下拉刷新前调用 setCurrentPage(1)，这样 getCurrentPage() == 1
 * 就表示返回的是第一页。
 */
public class LoadMoreLayout extends FrameLayout {

    /**
     * 加载更多回调，page 为要加载的页码（从 2 开始）。
     */
    public interface OnLoadListener {
        void onLoadMore(int page);
    }

    /**
     * 列表滚动回调，列表的 OnScrollListener 由本布局占用，需要滚动事件时用它。
     */
    public interface OnScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    private static final int DEFAULT_PAGE_SIZE = 10;

    private AbsListView listView;
    private TextView footerView;

    private OnLoadListener onLoadListener;
    private OnScrollListener mOnScrollListener;

    private int pageSize = DEFAULT_PAGE_SIZE;
    private int currentPage = 1;
    private boolean loading = false;
    /**
     * Set to false once a page returns fewer than pageSize items. While false, loadMore does
     * nothing until setHasData(true).
     */
    private boolean hasData = true;

    public LoadMoreLayout(Context context) {
        super(context);
        init();
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 底部的"正在加载..."提示，加载时显示。
     */
    private void init() {
        footerView = new TextView(getContext());
        footerView.setText("正在加载...");
        footerView.setTextColor(Color.GRAY);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundColor(0xEEFFFFFF);
        // 12 dp is converted to pixels and rounded to nearest. For example, density 2 gives
        // (int)(24 + 0.5) = 24.
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setVisibility(View.GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setup runs both after inflation and on attach. The list is searched for only until one
        // is found, and the footer is brought back to the top of the stack each time.
        setup();
    }

    /**
     * 找到列表并接管它的滚动事件；底部提示移到最上层，不被列表盖住。
     */
    private void setup() {
        if (listView == null) {
            listView = findListView(this);
            if (listView != null) {
                listView.setOnScrollListener(listScrollListener);
            }
        }
        // In a FrameLayout the last child draws on top, so the footer must stay last to appear
        // over the list.
        if (indexOfChild(footerView) != getChildCount() - 1) {
            footerView.bringToFront();
        }
    }

    /**
     * Checks all direct children first, then searches each child ViewGroup in turn. A list near
     * the top of the tree therefore wins over a deeper one.
     */
    private static AbsListView findListView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                AbsListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setmOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * 每页条数，与请求里的 pageSize 一致。
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 当前页码（最近一次请求的页码），初始为 1。
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 设置是否正在加载；请求失败时传 false，之后滚到底部可再次触发。
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (footerView != null) {
            footerView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置是否还有下一页；false 时滚到底部不再触发加载。
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * 一页数据返回后调用：结束加载状态，count 小于 pageSize 时认为没有更多数据。
     */
    public void loadMoreComplete(int count) {
        setLoading(false);
        // Setting loading to false also hides the footer. For example, with pageSize 10, a count
        // of 7 sets hasData false, while a count of 10 keeps it true.
        hasData = count >= pageSize;
    }

    /**
     * 加载下一页：不在加载中、还有数据且设置了监听时，页码加一并回调 onLoadMore。
     */
    public void loadMore() {
        // This guard prevents a second request while one is running, after the last page, or with
        // no listener.
        if (loading || !hasData || onLoadListener == null) {
            return;
        }
        // The page is raised before the callback, so the listener receives the page to fetch. The
        // first trigger from page 1 passes 2.
        currentPage++;
        setLoading(true);
        onLoadListener.onLoadMore(currentPage);
    }

    /**
     * 列表的滚动监听：转发给 mOnScrollListener，停止滚动且最后一项可见时加载下一页。
     */
    private final AbsListView.OnScrollListener listScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(view, scrollState);
            }
            // Loading is checked only when scrolling settles, not on each onScroll, so one fling
            // to the end triggers at most one load.
            if (scrollState == SCROLL_STATE_IDLE) {
                int count = view.getCount();
                // getLastVisiblePosition is compared with count - 1, so the very last item,
                // including any footer rows the list counts, must be on screen. An empty list
                // never triggers.
                if (count > 0 && view.getLastVisiblePosition() >= count - 1) {
                    loadMore();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };
}
