/*
 * Callback contract for contact actions, extending the shared network UI callback with hooks for a
 * plain success, an added friend, an updated contact and a changed contact status.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.chat.beans.response.AddFriendResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.common.network.BaseUICallBack;

public interface ContactActionView extends BaseUICallBack {

    /**
     * 通用成功回调
     */
    void onSuccess();

    /**
     * 添加好友成功回调
     */
    void onFriendAdded(AddFriendResBean bean);


    /**
     * 联系人更新成功回调
     *
     * @param workContacts 联系人信息
     */
    void onContactUpdated(WorkContacts workContacts);

    /**
     * 联系人状态改变成功回调
     *
     * @param workContacts     联系人信息
     * @param isAcceptOp 操作类型
     */
    void onContactStatusChanged(WorkContacts workContacts, int isAcceptOp);

    /**
     * Hook for an action that returns nothing to show.
     */
    void onActionEmpty();

}
