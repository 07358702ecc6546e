package com.melnovik.cimd.ui.reviewcalendar.plan;

import java.util.List;

/**
 * 随访计划发送监听
 */
public interface ReviewPlanListener {

    /** 开始发送 */
    void onSendStart();

    /** 发送结束，planItems为发出的计划，失败时为空 */
    void onSendComplete(List<ReviewPlanItem> planItems);
}
