package com.melnovik.cimd.ui.accountmanage.activitys.callback;

/**
 *
 * 功能简述：开始转圈圈
 */
public interface LoadingListener {
    /**
     * 开始转圈圈
     */
    void onLoadStart();

    /**
     * 结束转圈圈
     */
    void onLoadEnd();
}
