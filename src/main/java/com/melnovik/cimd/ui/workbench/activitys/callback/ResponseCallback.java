package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.ReviewRecordResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 随访计划详情回调
 */
public abstract class ResponseCallback implements BaseUICallBack {

    /** 计划详情（患者、计划项、嘱咐） */
    public void onReviewRecordLoaded(ReviewRecordResBean resBean) {
    }
}
