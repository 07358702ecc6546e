/*
 * Callback for adding group members; success hands over the response bean, and failure passes no
 * details.
 */
package com.melnovik.cimd.ui.chat.activitys.group;

import com.melnovik.cimd.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 添加群成员回调
 */
public interface AddGroupNumberCallBack extends BaseUICallBack {

    void onAddGroupNumberSuccess(AddGroupNumberResBean addGroupNumberResBean);

    void onAddGroupNumberFailed();

}
