/*
 * Sends a chat record query and reports the result to a ChatRecordCallback. requestChatRecord
 * builds the shared request params from the tag and bean, posts them to the communicate detail
 * path and names ChatRecordBean as the reply type. The network layer then calls onComplete, onFail
 * or onSysFail on this object, and each forwards to the callback.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.ChatRecordCallback;
import com.melnovik.cimd.ui.course.beans.request.ChatRecordReqBean;
import com.melnovik.cimd.ui.course.beans.response.ChatRecordBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * Description
 * 聊天记录Request
 */
public class ChatRecordRequest extends BaseUiCallBack {
    private Context context;
    private ChatRecordCallback callback;

    public ChatRecordRequest(Context context, ChatRecordCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    /**请求医嘱聊天记录
     *@param   Tag   传入Activity/Fragment, this.getClass().getSimpleName();
     *@param   Bean   请求实体;
     */
    public void requestChatRecord(String Tag,ChatRecordReqBean Bean){
        HttpRequestParams params = buildRequestParams(Tag,context,Bean);
        String url = "/cim-advice-gwy/case/history/clinic/communicate/detail";
        ConnectSersvice.instance().connectService(params, this, ChatRecordBean.class, context,"",url);
    }

    @Override
    public void onComplete(Object object) {
        // Replies of any other type are ignored, and the callback hears nothing.
        if (object instanceof ChatRecordBean) {
            ChatRecordBean chatRecordBean = (ChatRecordBean) object;
            // Only message code BS248 yields the chat list. Any other code is shown as empty
            // rather than as a failure.
            if (TextUtils.equals(chatRecordBean.getResultJson().getMsgCode(), "BS248")) {
                callback.showChatRecords(chatRecordBean.getResultJson().getData().getChatList());
            } else {
                callback.showEmpty();
            }
        }
    }

    @Override
    public void onFail(String errorMsg) {
        callback.onFail(errorMsg);
    }

    @Override
    public void onSysFail(int errorCode, String errorMsg) {
        callback.onSysFail(errorCode, errorMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
