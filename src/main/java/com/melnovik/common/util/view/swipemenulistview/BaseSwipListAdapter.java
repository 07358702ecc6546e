package com.melnovik.common.util.view.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * 可侧滑列表的适配器基类
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {
}
