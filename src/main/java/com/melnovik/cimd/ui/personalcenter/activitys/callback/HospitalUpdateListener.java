package com.melnovik.cimd.ui.personalcenter.activitys.callback;

/**
 * 修改所在医院的结果
 */
public interface HospitalUpdateListener {

    /** 修改成功，保存并返回 */
    void onUpdateSuccess();

    /** 网络错误 */
    void onUpdateNetworkError();

    /** 修改失败 */
    void onUpdateFailed();
}
