package com.melnovik.cimd.ui.course.activitys.callbacks;

import com.melnovik.cimd.ui.course.beans.response.CureStageBean;

import java.util.List;

/**
 * 治疗阶段请求回调
 */
public interface CureStageListener {

    /**
     * 取得病种的治疗阶段
     */
    void onStagesLoaded(List<CureStageBean> stages);

    /**
     * 请求结束（失败或无数据）
     */
    void onRequestEnd();
}
