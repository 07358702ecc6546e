/*
 * Callback for the review detail screen that delivers the loaded list of detail items and signals
 * when a refresh has finished.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.ReviewDetailListBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * Description:
 * 评阅动态详情回调
 */
public interface ReviewDetailView extends BaseUICallBack {

    /**
    *Description: 详情加载完毕回调
    */
    void onDetailListLoaded(List<ReviewDetailListBean.Datum> reviewDetailList);

    void onRefreshFinish();
}
