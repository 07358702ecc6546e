/*
 * Callback for the free-call request. onSuccess has an empty default so subclasses may skip it,
 * while both failure paths must be implemented.
 */
package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.FreePhoneCallResBean;

/**
 * <p/>
 * Description：  免费电话回调方法类<br/>
 */
public abstract class FreePhoneCallCallback {

    /**
     * 呼叫已发起
     *
     * @param resBean 返回实体，含来电显示号码
     */
    public void onSuccess(FreePhoneCallResBean resBean) {
    }

    public abstract void onFail(String msg);

    public abstract void onSysFail(int errCode, String msg);
}
