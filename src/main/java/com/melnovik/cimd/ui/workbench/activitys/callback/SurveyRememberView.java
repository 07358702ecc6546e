/*
 * Callback for reminders to fill in a survey: one hook receives the whole reminder response,
 * another just the reminder count.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.SurveyRememberResBean;
import com.melnovik.common.network.BaseUICallBack;

public interface SurveyRememberView extends BaseUICallBack{
    /**
     * 提醒填写成功回调
     */
    void onRememberSuccess(SurveyRememberResBean surveyRememberResBean);

    /**
     * 提醒填写次数回调
     * @param count 提醒次数
     */
    void onRemindCount(int count);
}
