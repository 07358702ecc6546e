/*
 * Receives the results of startup loading: the initial data bean, the latest app version, a
 * network error signal and a completion call.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.cimd.ui.accountmanage.beans.response.GetAppVersionResBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.InitDataBean;

/**
 * Description    获取初始化数据与最新app版本Listener
 */
public interface InitDataListener {
    void onInitDataLoaded(InitDataBean initDatas);

    void onAppVersionLoaded(GetAppVersionResBean resBean);

    void onNetError();

    void onComplete();
}
