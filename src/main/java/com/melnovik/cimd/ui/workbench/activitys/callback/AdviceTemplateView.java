package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Description:
 * 模板回调
 */
public interface AdviceTemplateView extends BaseUICallBack{
    /**
    *Description: 模板加载完毕回调
    */
    void onTemplateLoaded(AdviceMyTemplateResBean.ResJson resJson);

    /**
     * 模板加载失败回调
     */
    void onTemplateError(int code, String msg);
}
