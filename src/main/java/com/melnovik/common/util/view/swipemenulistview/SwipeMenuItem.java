/*
 * Plain settings read directly by MenuAdapter when it lays out an open row. A non-null title makes
 * the item a text view using titleSize and titleColor; otherwise it shows icon unless that is 0.
 * width is the item's pixel width in the row, 0 if never set.
 */
package com.melnovik.common.util.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景、宽度、图标或文字（字号sp、颜色）
 */
public class SwipeMenuItem {

    private Context context;

    Drawable background;

    int width;

    int icon;

    String title;

    int titleSize;

    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
