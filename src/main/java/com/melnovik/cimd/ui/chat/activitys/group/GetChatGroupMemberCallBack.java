package com.melnovik.cimd.ui.chat.activitys.group;

import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 获取群组成员成功的回调
 */
public interface GetChatGroupMemberCallBack extends BaseUICallBack {

    /**
     * 获取群组成员成功的回调
     * 
     * @param getChatGroupMemberResBean
     */
    void onGetChatGroupMemberSuccess(GetChatGroupMemberResBean getChatGroupMemberResBean);

}
