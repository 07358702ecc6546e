/*
 * Callback for adding a medical case. All three methods are abstract, so every listener must
 * handle success, a plain failure and a coded failure.
 */
package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.AddMedicalCaseRespBean;

/**
 * 新增病例回调
 */
public abstract class MedicalCaseCallback {

    /**
     * 新增成功，返回新病例的患者cid与姓名
     */
    public abstract void onSuccess(AddMedicalCaseRespBean.ResultJson.Data data);

    public abstract void onFail(String error);

    public abstract void onSysFail(int sysCode, String sysError);
}
