/*
 * Draws a sticky section header over a ListView whose adapter implements PinnedSectionListAdapter.
 * After the normal drawing, dispatchDraw searches back from the first visible row for the nearest
 * row whose view type is marked pinned. It builds and measures a view for that row and caches it
 * until the section changes, the adapter changes, or the data changes. It then draws that view at
 * the top, shifted up when the next visible header reaches it, so the next header pushes it out.
 */
package com.melnovik.common.util.view.pinnedexpandableListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组头悬停的ListView：适配器实现PinnedSectionListAdapter时，首个可见行所在分组的头部固定绘制在列表顶部。
 */
public class PinnedSectionListView extends ListView {

    /**
     * 标明哪种itemViewType是分组头
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Returns true for view types that act as section headers.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    /** 当前悬停的分组头 */
    private View pinnedView;

    private int pinnedPosition = -1;

    /**
     * Dropping the cached header on any data change forces it to be rebuilt from fresh adapter
     * data on the next draw.
     */
    private final DataSetObserver pinnedObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedView = null;
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedView = null;
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(pinnedObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(pinnedObserver);
        }
        // The cache is cleared before the new adapter is installed, so a header from the old
        // adapter is never drawn.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /**
     * 首个可见行及其之前最近的分组头位置，无则-1
     */
    private int findSectionPosition(int fromPosition) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter)) {
            return -1;
        }
        // The start is clamped to the last adapter index, and the search walks back to 0. It
        // returns the nearest header at or above fromPosition.
        for (int i = Math.min(fromPosition, adapter.getCount() - 1); i >= 0; i--) {
            if (((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        View firstChild = getChildAt(0);
        // 首行就是分组头且完整显示时无需悬停
        if (firstChild == null || (firstChild.getTop() >= 0 && findSectionPosition(first) == first)) {
            return;
        }
        int section = findSectionPosition(first);
        if (section < 0) {
            return;
        }
        // A new header view is requested from the adapter, with no convertView, only when the
        // section changes or the cache was cleared.
        if (section != pinnedPosition || pinnedView == null) {
            pinnedView = getAdapter().getView(section, null, this);
            pinnedPosition = section;
            // The header gets the list's inner width exactly and its natural height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // 下一个分组头顶上来时把悬停头推出
        int offset = 0;
        // The search for the next header only covers visible rows after the first, up to the last
        // visible one.
        int nextSection = first + 1 < getAdapter().getCount() ? findNextSection(first + 1) : -1;
        if (nextSection >= 0) {
            View nextView = getChildAt(nextSection - first);
            if (nextView != null && nextView.getTop() < pinnedView.getHeight()) {
                // Once the next header's top is above the pinned header's bottom, the pinned one
                // is shifted up by the overlap. For example, a pinned height of 40 with the next
                // header at 30 gives an offset of -10.
                offset = nextView.getTop() - pinnedView.getHeight();
            }
        }
        canvas.save();
        // The header is shifted right by the left padding to line up with the rows.
        canvas.translate(getPaddingLeft(), offset);
        drawChild(canvas, pinnedView, getDrawingTime());
        canvas.restore();
    }

    private int findNextSection(int fromPosition) {
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int last = Math.min(getLastVisiblePosition(), adapter.getCount() - 1);
        for (int i = fromPosition; i <= last; i++) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }
}
