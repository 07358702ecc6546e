/*
 * Requests the assistant list and serves as its own network callback, handing the parsed
 * MyHelperListResBean or the failure details to the HelperListListener passed in. Both the request
 * and getContext use the context stored at construction.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.listener.HelperListListener;
import com.melnovik.cimd.ui.personalcenter.beans.request.MyHelperListReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.MyHelperListResBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 功能描述：我的助手列表请求
 */
public class HelperAdapterPresenter extends BaseUiCallBack {

    private Context context;

    private HelperListListener listener;

    public HelperAdapterPresenter(Context context, HelperListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getHelperList(String tag, MyHelperListReqBean reqBean) {
        // Passing this as the callback routes the reply back to onComplete, onFail or onSysFail
        // below.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, reqBean), this,
                MyHelperListResBean.class, context, "", "/cim-user-gwy/user/assistantList");
    }

    @Override
    public void onComplete(Object object) {
        // The cast matches the response type, MyHelperListResBean.class, given in getHelperList.
        listener.onSuccess((MyHelperListResBean) object);
    }

    @Override
    public void onFail(String code) {
        listener.onFail(code);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        listener.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
