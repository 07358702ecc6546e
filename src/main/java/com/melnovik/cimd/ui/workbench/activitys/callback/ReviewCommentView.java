package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.ReviewCommentListBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Description:
 * 评阅评论回调
 */
public interface ReviewCommentView extends BaseUICallBack{
    
    /**
    *Description: 评论加载回调
    */
    void onCommentLoaded(ReviewCommentListBean.MessageData messageData);

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void hideLoading();
    /**
    *Description: 评论发送失败
    */
    void onSendFail();
}
