/*
 * Builds a horizontally scrollable row from an adapter, with a HorizontalScrollView wrapping a
 * horizontal LinearLayout that holds one view per item. populate rebuilds the row whenever the
 * adapter is set or reports a change, and each item view gets a click listener that selects it and
 * then reports the click. setSelection owns selectedPosition, marks the selected child, scrolls it
 * to the centre and reports a change through the base class listeners.
 */
package com.melnovik.cimd.utils.viewutils.twowaygallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向画廊：按Adapter排出一行条目，可横向滑动。点击条目即选中它（选中项滚到中间），
 * 选中改变时通知OnItemSelectedListener，随后通知OnItemClickListener。
 */
public class GalleryView extends TwoWayAdapterView<Adapter> {

    private HorizontalScrollView scrollView;

    private LinearLayout itemsLayout;

    private Adapter adapter;

    /**
     * Stays INVALID_POSITION until something is selected, and returns to it after setAdapter or
     * when the adapter empties.
     */
    private int selectedPosition = INVALID_POSITION;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public GalleryView(Context context) {
        super(context);
        init(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content width, so it can grow past the screen and scroll.
        scrollView.addView(itemsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its changes from rebuilding this view.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        selectedPosition = INVALID_POSITION;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        populate();
    }

    /**
     * 选中position处的条目并滚到中间；选中项改变时通知OnItemSelectedListener。
     * 超出条目范围时不做任何事。
     */
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        // Computed before the assignment, so reselecting the same position still scrolls but does
        // not notify.
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).setSelected(i == position);
        }
        final View child = itemsLayout.getChildAt(position);
        if (child != null) {
            // Posted so the child's position is read later, after layout has placed a freshly
            // added child. Example: left 400, width 200 and scroll width 600 scroll to 200, which
            // puts the child's centre in the middle.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(child.getLeft() + child.getWidth() / 2 - scrollView.getWidth() / 2, 0);
                }
            });
        }
        if (changed) {
            fireItemSelected(child, position, adapter.getItemId(position));
        }
    }

    /** 按Adapter重建条目，旧条目交给getView复用；选中项超出新的条目数时改选最后一项 */
    private void populate() {
        // Old views are kept by index before removal and offered to getView as convertView for the
        // same index.
        View[] oldViews = new View[itemsLayout.getChildCount()];
        for (int i = 0; i < oldViews.length; i++) {
            oldViews[i] = itemsLayout.getChildAt(i);
        }
        itemsLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < oldViews.length ? oldViews[i] : null;
            View child = adapter.getView(i, convertView, itemsLayout);
            child.setSelected(i == selectedPosition);
            child.setOnClickListener(new ItemClickListener(i));
            itemsLayout.addView(child);
        }
        // INVALID_POSITION is -1 and never reaches this branch. Example: selected 5 with 3 items
        // selects 2 and reports it; with 0 items the selection clears and onNothingSelected fires.
        if (selectedPosition >= count) {
            if (count == 0) {
                selectedPosition = INVALID_POSITION;
                fireNothingSelected();
            } else {
                setSelection(count - 1);
            }
        }
    }

    class ItemClickListener implements View.OnClickListener {

        int position;

        ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Selection runs first, so OnItemSelectedListener hears a change before
            // OnItemClickListener hears the click.
            setSelection(position);
            performItemClick(v, position, adapter.getItemId(position));
        }
    }
}
