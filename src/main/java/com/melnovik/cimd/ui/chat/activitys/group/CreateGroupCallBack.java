package com.melnovik.cimd.ui.chat.activitys.group;

import com.melnovik.cimd.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 创建群组回调
 */
public interface CreateGroupCallBack extends BaseUICallBack {

    /**
     * 获取联系人成功
     * 
     * @param workContactsResBean
     */
    void onWorkContactsLoaded(WorkContactsResBean workContactsResBean);

    /**
     * 创建群组
     * 
     * @param createGroupResBean
     */
    void onCreateGroupSuccess(CreateGroupResBean createGroupResBean);

}
