/*
 * Adapter for review requests in which every hook has an empty body, so a subclass overrides only
 * the results it needs, such as a sent post, check items, a comment list or a deletion, plus start
 * and no-data signals.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleSendBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCommentListBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewDeleteBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Description:
 * 评阅回调方法
 */
public abstract class ReviewCallbacks implements BaseUICallBack {

    /**
     *Description: 评阅发送回调
     */
    public void onCircleSent(ReviewCircleSendBean.Data data) {

    }

    /**
     *Description: 开始请求
     */
    public void onRequestStart() {

    }

    /**
     *Description: 评阅检测回调
     */
    public void onCheckItemLoaded(ReviewCircleCheckItemBean.Data data){

    }

    /**
    *Description: 评阅留言列表回调
    */
    public void onCommentListLoaded(ReviewCommentListBean.MessageData messageData) {

    }

    /**
    *Description: 删除回调
    */
    public void onDeleted(ReviewDeleteBean.ResultJson msg) {
        
    }

    /**
     * Also a no-op by default, and separate from onNoData, so a subclass has to override whichever
     * one its caller actually invokes.
     */
    public void onEmpty() {

    }

    /**
    *Description: 没有数据
    */
    public void onNoData() {

    }
}
