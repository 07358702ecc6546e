/*
 * Replies to and sends friend requests through the user gateway, reporting to a ContactActionView.
 * replyFriend and applyFriend both write a random timestamp and the device id into their bean and
 * sign it with an MD5 over account, timestamp, device id, app code and a fixed literal. They send
 * the bean with this presenter as the callback, expecting ContantsReplyBean and AddFriendResBean
 * respectively. onComplete picks a view method from the response type and message code, and
 * failures go through the base class before reaching the view.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.chat.beans.request.AskAddFriendReqBean;
import com.melnovik.cimd.ui.chat.beans.response.AddFriendResBean;
import com.melnovik.cimd.ui.workbench.activitys.callback.ContactActionView;
import com.melnovik.cimd.ui.workbench.beans.request.ContantsReplyReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContantsReplyBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class FriendRequestPresenter extends BaseUiCallBack {


    private Context context = null;
    private ContactActionView view = null;

    public FriendRequestPresenter(Context context, ContactActionView view) {
        this.context = context;
        this.view = view;
    }


    public void replyFriend(String tag, ContantsReplyReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // Both values are written before the signed string is built because both are part of
            // it.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // The concatenation order is account, ts, imeiuuid, appCode, then the literal;
            // changing the order changes the digest.
            StringBuffer sb = new StringBuffer();
            sb.append(reqBean.getAccount());
            sb.append(reqBean.getTs());
            sb.append(reqBean.getImeiuuid());
            sb.append(reqBean.getAppCode());
            sb.append("<sign-salt>");
            reqBean.setDigest(new MD5Util().getMD5ofStr(sb.toString()));
            RequestJsonObject reqJsonObj = new RequestJsonObject(context, reqBean);
            params.setJsonObj(reqJsonObj);
            // ContantsReplyBean is the type onComplete uses to recognise a reply answer.
            ConnectSersvice.instance().connectService(params, this,
                    ContantsReplyBean.class, context, "", "/cim-user-gwy/user/friend/reply");
        } catch (Exception e) {

        }
    }

    public void applyFriend(String tag, AskAddFriendReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // Set before the digest for the same reason as in replyFriend.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            StringBuffer sb = new StringBuffer();
            sb.append(reqBean.getAccount());
            sb.append(reqBean.getTs());
            sb.append(reqBean.getImeiuuid());
            sb.append(reqBean.getAppCode());
            sb.append("<sign-salt>");
            reqBean.setDigest(new MD5Util().getMD5ofStr(sb.toString()));
            RequestJsonObject reqJsonObj = new RequestJsonObject(context, reqBean);
            params.setJsonObj(reqJsonObj);
            // AddFriendResBean is the type onComplete uses to recognise an apply answer.
            ConnectSersvice.instance().connectService(params, this, AddFriendResBean.class,
                    context, "", "/cim-user-gwy/user/friend/apply");
        } catch (Exception e) {

        }

    }

    @Override
    public void onComplete(Object obj) {
        if (obj instanceof ContantsReplyBean) {
            ContantsReplyBean resBean = (ContantsReplyBean) obj;

            // A reply has three outcomes. "BS146" passes the data to onContactUpdated, and "BS154"
            // passes it to onContactStatusChanged with the constant 1. Any other code, null
            // included, calls onSuccess with no arguments.
            if (TextUtils.equals(resBean.getResultJson().getMsgCode(), "BS146")) {
                view.onContactUpdated(resBean.getResultJson().getData());
            } else if (TextUtils.equals(resBean.getResultJson().getMsgCode(), "BS154")) {
                view.onContactStatusChanged(resBean.getResultJson().getData(), 1);
            } else {
                view.onSuccess();
            }
        } else if (obj instanceof AddFriendResBean) {
            AddFriendResBean resBean = (AddFriendResBean) obj;
            // For an apply answer only "BS106" calls onActionEmpty; any other code hands the whole
            // bean to onFriendAdded.
            if (StringUtil.isEquals(resBean.getResultJson().getMsgCode(), "BS106")) {
                view.onActionEmpty();
            } else {
                view.onFriendAdded(resBean);
            }
        }

    }

    @Override
    public void onFail(String errmsg) {
        super.onFail(errmsg);
        view.onFail(errmsg);
    }


    @Override
    public void onSysFail(int errCode, String errmsg) {
        super.onSysFail(errCode, errmsg);
        view.onSysFail(errCode, errmsg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
