package com.melnovik.cimd.ui.workbench.activitys.listener;

import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateCollectResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 模板收藏（添加）回调
 */
public interface SurveyTemplateCollectListener extends BaseUICallBack {

    /** 收藏成功，带回新模板的cid */
    void onSuccess(SurveyTemplateCollectResBean resBean);

    /** 收藏失败 */
    void onError(int status, String desc);
}
