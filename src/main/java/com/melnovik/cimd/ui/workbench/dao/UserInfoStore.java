/*
 * Offers save and lookup calls for login user data by delegating to UserInfoDao: saveUserInfo
 * returns whatever addUserInfo returns, and getUserInfo looks up by cid.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;

import com.melnovik.cimd.ui.workbench.beans.UserInfo;

/**
 * 登录用户信息存储，与UserInfoDao读写同一张表
 */
public class UserInfoStore extends UserInfoDao {

    public UserInfoStore(Context context) {
        super(context);
    }

    public int saveUserInfo(UserInfo userInfo) {
        return addUserInfo(userInfo);
    }

    public UserInfo getUserInfo(String cid) {
        return findUserInfoByCid(cid);
    }
}
