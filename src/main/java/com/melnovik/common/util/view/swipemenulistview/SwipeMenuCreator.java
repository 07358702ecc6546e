/*
 * Fills a new, empty SwipeMenu each time the open row is built.
 */
package com.melnovik.common.util.view.swipemenulistview;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
