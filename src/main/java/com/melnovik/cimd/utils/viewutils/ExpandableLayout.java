/*
 * Shows or hides all direct children together as one expanded or collapsed state, held in the
 * public opened flag.
 */
package com.melnovik.cimd.utils.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开的布局：收起时隐藏其中的内容，toggle切换展开与收起
 */
public class ExpandableLayout extends LinearLayout {

    /** 是否已展开 */
    public boolean opened = false;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the initial flag once the XML children exist; assigning opened directly later
        // does not change visibility until toggle runs.
        showContent(opened);
    }

    /**
     * 展开或收起
     */
    public void toggle() {
        opened = !opened;
        showContent(opened);
    }

    private void showContent(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
