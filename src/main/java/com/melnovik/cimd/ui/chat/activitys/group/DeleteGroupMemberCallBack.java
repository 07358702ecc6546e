package com.melnovik.cimd.ui.chat.activitys.group;

import com.melnovik.cimd.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 调用删除群组成员接口回调
 */
public interface DeleteGroupMemberCallBack extends BaseUICallBack {

    /**
     * 调用删除群组成员接口回调
     * 
     * @param deleteGroupMemberResBean
     */
    void onDeleteGroupMemberSuccess(DeleteGroupMemberResBean deleteGroupMemberResBean);

}
