/*
 * Callback shared by saving and loading. Both onSuccess overloads have empty defaults, and Java
 * picks one by the argument's static type: a String cid or a trend list.
 */
package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.Moretendency;

import java.util.List;

/**
 * MoretendencyLoader的回调：保存病历得到病历cid，查询指标得到指标趋势列表
 */
public abstract class PrescriptionSaveCallback {

    /** 病历保存成功，返回病历cid */
    public void onSuccess(String casehisCid) {
    }

    /** 指标趋势加载成功 */
    public void onSuccess(List<Moretendency> moretendencys) {
    }

    public abstract void onFail(String error);

    public abstract void onSysFail(int errorCode, String error);
}
