/*
 * UI callback for the logged-in user, which delivers the user info and, in a separate call, a list
 * of Wmall data beans.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

import com.melnovik.cimd.ui.personalcenter.beans.response.WmallDataBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 *
 * 功能简述：登录用户信息回调接口
 */
public interface UserInfoCallBack extends BaseUICallBack {

    void onUserInfo(UserInfo userInfo);

    void onWmallData(List<WmallDataBean> wmallDatas);
}
