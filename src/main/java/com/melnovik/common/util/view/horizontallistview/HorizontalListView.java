/*
 * Lays out every item of a ListAdapter in one horizontal row, left to right, each item vertically
 * centred. Whenever the adapter is set or reports a change, fillViews rebuilds all children. A
 * child at the same index is reused as convertView when its view type is unchanged. Measuring
 * gives each child its natural width and a height capped by this view's height. onLayout then
 * places the children side by side starting at x = 0. Tapping a child forwards to performItemClick
 * with its position and id. Selection is not supported.
 */
package com.melnovik.common.util.view.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器的顺序从左到右排列各项，点击一项回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;

    /**
     * Holds the view type of each child from the last fill, indexed by position. It is compared
     * with the new types to decide reuse.
     */
    private int[] viewTypes = new int[0];

    /**
     * Both a content change and an invalidation rebuild every child from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter can
        // trigger a rebuild.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** 按适配器重建各项，旧的项作为convertView复用 */
    private void fillViews() {
        int count = adapter == null ? 0 : adapter.getCount();
        // The old children are saved before removal so they can be offered back to the adapter as
        // convertViews.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViewsInLayout();
        int[] newTypes = new int[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            int type = adapter.getItemViewType(i);
            newTypes[i] = type;
            // Reuse needs an old child at the same index whose recorded type equals the new type.
            // An ignored view type never reuses.
            boolean reuse = i < old.length && i < viewTypes.length
                    && type != ITEM_VIEW_TYPE_IGNORE && viewTypes[i] == type;
            final View child = adapter.getView(i, reuse ? old[i] : null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `position` is captured per child. The adapter field is read at click time to
                    // get the id.
                    performItemClick(child, position, adapter.getItemId(position));
                }
            });
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Children are added without a layout request each time; one requestLayout follows the
            // loop.
            addViewInLayout(child, i, params, true);
        }
        viewTypes = newTypes;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children may be as wide as they like, but no taller than this view's measured height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The child is centred vertically. For example, height 100 with a 60-pixel child gives
            // y = 20.
            int y = (height - h) / 2;
            child.layout(x, y, x + w, y + h);
            x += w;
        }
    }
}
