package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean;

/**
 * 随访计划推荐复查项目的回调
 */
public abstract class CheckItemResponseCallback {

    /** 取到推荐项目 */
    public abstract void onSuccess(ReviewCircleCheckItemBean.Data data);

    /** 业务失败 */
    public abstract void onFail(String msg);

    /** 网络或系统失败 */
    public abstract void onSysFail(int code, String msg);

    /** 请求结束（成功以外的返回码） */
    public abstract void onComplete();
}
