/*
 * UI callback contract for fetching the doctors excluded from invitation: the implementer shows
 * and hides a loading state around the request, receives the resulting data, and has showEmpty as
 * a separate path for when there is nothing to show.
 */
package com.melnovik.cimd.ui.office.activitys.callback;

import com.melnovik.cimd.ui.office.beans.response.NoInviteDoctorBean;
import com.melnovik.common.network.BaseUICallBack;

public interface NoInviteDoctorCallback extends BaseUICallBack {

    /**
     * @Description: 获取排除邀请医生列表处理
     */
    void onNoInviteDoctors(NoInviteDoctorBean.Data data);

    /**
     * @Description: 获取排除邀请医生列表时的loading加载
     */
    void showLoading();

    /**
     * @Description: 加载完成后隐藏
     */
    void hideLoading();
    void showEmpty();
}
