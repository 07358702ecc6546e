/*
 * Sends an add-group-member request to the IM gateway and turns the reply into calls on an
 * AddGroupNumberCallBack. addGroupMember builds the request parameters from the bean and posts
 * them with this presenter as the handler. The networking layer then reports back through
 * onComplete, onFail or onSysFail, and each of these forwards to the view.
 */
package com.melnovik.cimd.ui.chat.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.AddGroupNumberCallBack;
import com.melnovik.cimd.ui.chat.beans.request.AddGroupNumberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.alert.Alert;

/**
 * 
 * 类描述：添加群成员的逻辑体
 */
public class AddGroupNumberPresenter extends BaseUiCallBack {
    
    Context context;
    
    AddGroupNumberCallBack view;
    
    public AddGroupNumberPresenter(Context context, AddGroupNumberCallBack view) {
        this.context = context;
        this.view = view;
    }
    
    public void addGroupMember(String tag, AddGroupNumberReqBean addGroupNumberReqBean) {
        // Errors while building or sending the request are printed and swallowed, so the view gets
        // no callback for them.
        try {
            
            HttpRequestParams params = buildRequestParams(tag, context, addGroupNumberReqBean);
            ConnectSersvice.instance().connectService(params, this, AddGroupNumberResBean.class, context, "",
                            "/cim-im-gwy/im/addGroupMember");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onComplete(Object result) {
        
        // Responses of any other type are ignored. Msg code BS140 is the success case. BE071 and
        // every other code show the server's message as a failure and report the failure to the
        // view, and BE071 also passes the extra true flag to showFailure.
        if (result instanceof AddGroupNumberResBean) {
            AddGroupNumberResBean addGroupNumberResBean = (AddGroupNumberResBean) result;
            
            if (TextUtils.equals(addGroupNumberResBean.getResultJson().getMsgCode(),
                            "BS140")) {
                view.onAddGroupNumberSuccess(addGroupNumberResBean);
            } else if (TextUtils.equals(addGroupNumberResBean.getResultJson().getMsgCode(),
                            "BE071")) {
                Alert.getInstance(context).showFailure(addGroupNumberResBean.getResultJson().getMessage(), true);
                view.onAddGroupNumberFailed();
            } else {
                Alert.getInstance(context).showFailure(addGroupNumberResBean.getResultJson().getMessage());
                view.onAddGroupNumberFailed();
            }
        }
        
    }
    
    @Override
    public void onFail(String failMsg) {
        super.onFail(failMsg);
        // The transport message is passed on unchanged after the base class handles it.
        view.onFail(failMsg);
    }
    
    @Override
    public void onSysFail(int sysFailCode, String failMsg) {
        super.onSysFail(sysFailCode, failMsg);
        // The system failure code and message are not forwarded, so the view receives an empty
        // message.
        view.onFail("");
    }
    
    @Override
    public Context getContext() {
        return context;
    }
    
}
