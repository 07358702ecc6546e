/*
 * UI callback for the welcome or ad page, which delivers its image response bean on top of the
 * shared base methods.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.cimd.ui.accountmanage.beans.response.WelImgResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 *
 * 功能简述：广告页业务回调接口
 */
public interface WelImgCallBack extends BaseUICallBack {

    void onWelImgResult(WelImgResBean welImgResBean);
}
