/*
 * Delivers the result of the latest app version lookup: the response bean on success, or a bare
 * error call.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.cimd.ui.accountmanage.beans.response.GetAppVersionResBean;

/**
 * Description    获取最新app版本Listener
 */
public interface AppVersionListener {
    void onAppVersionResult(GetAppVersionResBean resBean);
    void onAppVersionError();
}
