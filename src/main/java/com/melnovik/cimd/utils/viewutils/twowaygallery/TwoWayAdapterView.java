/*
 * Base for adapter-backed views that keeps one item-click listener and one item-selected listener
 * and offers three notify methods. Subclasses decide when to call them, and each call does nothing
 * while the matching listener is null.
 */
package com.melnovik.cimd.utils.viewutils.twowaygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 由Adapter提供子项的视图基类，管理条目点击与选中的监听。
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends FrameLayout {

    /**
     * Position value meaning that no item is selected.
     */
    public static final int INVALID_POSITION = -1;

    /**
     * Package-private, so subclasses in this package can read the listeners directly.
     */
    OnItemClickListener mOnItemClickListener;

    OnItemSelectedListener mOnItemSelectedListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** 通知条目被点击 */
    protected void performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            // Passes this view as parent, so one listener can tell apart several views it is set
            // on.
            mOnItemClickListener.onItemClick(this, view, position, id);
        }
    }

    /** 通知选中项改变 */
    protected void fireItemSelected(View view, int position, long id) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, view, position, id);
        }
    }

    /** 通知已无选中项 */
    protected void fireNothingSelected() {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onNothingSelected(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id);

        /**
         * Called when the selection is cleared, for example when the gallery's adapter becomes
         * empty.
         */
        void onNothingSelected(TwoWayAdapterView<?> parent);
    }
}
