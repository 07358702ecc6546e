/*
 * Turns a ListView into a drag-to-reorder list. A long press records the pressed data row and dims
 * it to half opacity. While that row is held, every touch event is consumed. On release, the row
 * under the finger becomes the target, and the pair is handed to the drop listener through dragTo.
 * moveCheckState and removeCheckState shift the ListView's checked states so they follow rows
 * after a move or a delete. The listeners do the data changes themselves.
 */
package com.melnovik.common.util.view.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序的列表：长按一行后拖到另一行的位置松手，回调 DropListener.drop(from, to)；
 * removeItem(which) 回调 RemoveListener.remove(which)。数据的移动与删除由监听器完成。
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;

    private RemoveListener removeListener;

    /** 正在拖动的行，-1为没有 */
    private int dragFrom = -1;

    public DragSortListView(Context context) {
        super(context);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The header count is subtracted so the index counts data rows only. A long press
                // on a header row gives a negative value, which leaves dragFrom below zero, so no
                // drag starts. Returning true marks the long press as handled.
                dragFrom = position - getHeaderViewsCount();
                view.setAlpha(0.5f);
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    /** 删除第which行（不含头部） */
    public void removeItem(int which) {
        if (removeListener != null) {
            removeListener.remove(which);
        }
    }

    /** 删除一行后，其后各行的选中状态前移一位 */
    public void removeCheckState(int position) {
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null || getCount() == 0) {
            return;
        }
        int last = getCount();
        // Each position from `position` onward takes the checked state of the row after it. For
        // example, with position 2, row 2 gets row 3's state and row 3 gets row 4's state.
        for (int i = position; i <= last; i++) {
            setItemChecked(i, checked.get(i + 1, false));
        }
    }

    /** 一行从from移到to后，选中状态随之移动 */
    public void moveCheckState(int from, int to) {
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null) {
            return;
        }
        // The moved row's state is read before the loop because the loop overwrites position
        // `from`. Each loop step reads its neighbour before that neighbour is written. For
        // example, moving from 1 to 3 gives rows 1 and 2 the states of rows 2 and 3, and row 3
        // gets row 1's old state.
        boolean moved = checked.get(from, false);
        if (from < to) {
            for (int i = from; i < to; i++) {
                setItemChecked(i, checked.get(i + 1, false));
            }
        } else {
            for (int i = from; i > to; i--) {
                setItemChecked(i, checked.get(i - 1, false));
            }
        }
        setItemChecked(to, moved);
    }

    /** 从from拖到to，与松手时相同 */
    public void dragTo(int from, int to) {
        if (dropListener != null && from >= 0 && to >= 0) {
            dropListener.drop(from, to);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While a drag is active, all events are consumed here and never reach ListView, so the
        // list does not scroll or click mid-drag.
        if (dragFrom >= 0) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                int from = dragFrom;
                dragFrom = -1;
                // Every visible child is reset rather than only the dimmed one.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // A cancel or a release outside any row restores opacity but drops nothing.
                if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION) {
                    // The target is shifted past the headers and clamped into the data range. For
                    // example, with 1 header and a count of 11, releasing over the header
                    // (position 0) gives max(-1, 0) = 0, and the upper bound is 11 - 1 - 1 = 9.
                    dragTo(from, Math.min(Math.max(to - getHeaderViewsCount(), 0), getCount() - getHeaderViewsCount() - 1));
                }
                return true;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
