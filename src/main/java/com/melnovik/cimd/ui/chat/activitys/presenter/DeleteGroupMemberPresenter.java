/*
 * Posts a delete-group-member request to the IM gateway for a DeleteGroupMemberCallBack and relays
 * the outcome. Any response of the expected class counts as success, because the message code
 * inside it is not checked here. Transport failures and system failures both go to view.onFail.
 */
package com.melnovik.cimd.ui.chat.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.DeleteGroupMemberCallBack;
import com.melnovik.cimd.ui.chat.beans.request.DeleteGroupMemberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 
 * 类描述：删除群内成员的逻辑体
 */
public class DeleteGroupMemberPresenter extends BaseUiCallBack {
    
    DeleteGroupMemberCallBack view;
    
    Context context;
    
    public DeleteGroupMemberPresenter(Context context, DeleteGroupMemberCallBack view) {
        this.view = view;
        this.context = context;
    }
    
    public void deleteGroupMember(String tag, DeleteGroupMemberReqBean deleteGroupMemberReqBean) {
        // Exceptions while building or sending the request are only printed, and no callback
        // reaches the view.
        try {
            HttpRequestParams params = buildRequestParams(tag, context, deleteGroupMemberReqBean);
            ConnectSersvice.instance().connectService(params, this, DeleteGroupMemberResBean.class, context, "",
                            "/cim-im-gwy/im/deleteGroupMember");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onComplete(Object result) {
        if (result instanceof DeleteGroupMemberResBean) {
            DeleteGroupMemberResBean deleteGroupMemberResBean = (DeleteGroupMemberResBean) result;
            
            view.onDeleteGroupMemberSuccess(deleteGroupMemberResBean);
        }
    }
    
    @Override
    public void onFail(String failMsg) {
        super.onFail(failMsg);
        view.onFail(failMsg);
    }
    
    @Override
    public void onSysFail(int sysFailCode, String failMsg) {
        super.onSysFail(sysFailCode, failMsg);
        // The system code and message are dropped, so the view receives an empty message.
        view.onFail("");
    }
    
    @Override
    public Context getContext() {
        return context;
    }
    
}
