/*
 * Callback pair for fetching a count: a start hook and a result hook.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

public interface CountView extends BaseUICallBack {
    //开始获取
    void onStart();
    //获取之后的回调
    void onCountChanged(int count);

}
