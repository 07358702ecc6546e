package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

/**
 * Callbacks for a paged list: page changes, total count and end of refresh.
 */
public interface PagedListView extends BaseUICallBack {

    /**
     * 响应页面改变
     *
     * @param size        条目数量
     * @param currentPage 页码
     */
    void onPageChanged(int size, int currentPage);

    /**
     * 获取条目数量后回调
     *
     * @param count 条目数量
     */
    void onCountLoaded(int count);

    /**
     * 刷新列表完成回调方法
     */
    void onRefreshDone();
}
