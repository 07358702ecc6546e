package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.ReviewMessageBean;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * Description:
 * 评阅留言回调
 */
public interface ReviewMessageView extends BaseUICallBack {
    
    /**
    *Description: 消息加载回调
    */
    void onMessagesLoaded(List<ReviewMessageBean.Datum> dataList);

    /**
     * 结束刷新
     */
    void onMessagesRefreshDone();
}
