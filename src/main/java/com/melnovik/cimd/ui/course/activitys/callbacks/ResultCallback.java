/*
 * Callback for the phone check and the case merge. Both results arrive as whole reply beans, so
 * each implementer reads msgCode itself, and the two failure methods are shared by both requests.
 */
package com.melnovik.cimd.ui.course.activitys.callbacks;

import com.melnovik.cimd.ui.course.beans.response.CaseAddPhoneResBean;
import com.melnovik.cimd.ui.course.beans.response.MergeCaseResBean;

/**
 * 病例手机号校验与病例合并的回调
 */
public abstract class ResultCallback {

    public abstract void onFail(String failString);

    public abstract void onSysFail(int sysFail, String failReason);

    /**
     * 手机号校验结果
     */
    public abstract void onCheckPhoneResult(CaseAddPhoneResBean bean);

    /**
     * 病例合并结果
     */
    public abstract void onMergeCaseResult(MergeCaseResBean mergeCaseResBean);
}
