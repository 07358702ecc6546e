package com.melnovik.cimd.ui.personalcenter.activitys.listener;

import com.melnovik.cimd.ui.personalcenter.beans.response.MyHelperListResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 我的助手列表回调
 */
public abstract class HelperListListener implements BaseUICallBack {

    /** 列表返回 */
    public abstract void onSuccess(MyHelperListResBean myHelperListResBean);
}
