/*
 * Fetches a user's profile, or the user's own profile, and reports it to a UserInfoView. Each load
 * method stamps the request bean with a random timestamp and the device id, signs it with an MD5
 * digest, and sends it through ConnectSersvice with this object as the listener. Replies arrive in
 * onComplete, which tells the two response types apart by class and checks the message code;
 * failures are forwarded to the view after the base handling.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.activitys.callback.UserInfoView;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserInfoBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserSelfInfoBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * Description:
 * 用户信息数据处理P层
 */
public class UserInfoRequester extends BaseUiCallBack {

    /**
     * Used to read the device id, build the request JSON and open preferences; getContext returns
     * it.
     */
    private Context             context = null;

    private UserInfoView        view    = null;

    public UserInfoRequester(Context context, UserInfoView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo(String tag, UserInfoReqBean reqBean) {
        // Only exceptions raised while building and sending the request are caught here; the view
        // gets them through onFail as the exception text.
        try {

            HttpRequestParams mHttpRequestParams = new HttpRequestParams();
            mHttpRequestParams.setTag(tag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // The timestamp and device id are set first because the signature reads them back from
            // the bean; the parts are joined as account, timestamp, device id, app code and then a
            // fixed suffix, and the MD5 of that string becomes the digest.
            String signature = reqBean.getAccount() + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "YOUR_APP_SECRET";
            reqBean.setDigest(new MD5Util().getMD5ofStr(signature));
            mHttpRequestParams.setJsonObj(new RequestJsonObject(context, reqBean));
            // Passing UserInfoBean as the response class routes the reply to the first branch of
            // onComplete.
            ConnectSersvice.instance().connectService(mHttpRequestParams, UserInfoRequester.this,
                    UserInfoBean.class, context, "", "/cim-user-gwy/user/userInfo");
        } catch (Exception e) {
            view.onFail(e.toString());
        }
    }

    /**
     * 加载自已的用户信息
     */
    public void loadUserSelfInfo(String tag, UserInfoReqBean reqBean) {
        try {

            HttpRequestParams mHttpRequestParams = new HttpRequestParams();
            mHttpRequestParams.setTag(tag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String signature = reqBean.getAccount() + reqBean.getTs() + reqBean.getImeiuuid()
                    + reqBean.getAppCode() + "YOUR_APP_SECRET";
            reqBean.setDigest(new MD5Util().getMD5ofStr(signature));
            mHttpRequestParams.setJsonObj(new RequestJsonObject(context, reqBean));
            // Same signing steps as loadUserInfo; only the response class and the endpoint differ.
            ConnectSersvice.instance().connectService(mHttpRequestParams, UserInfoRequester.this,
                    UserSelfInfoBean.class, context, "", "/cim-user-gwy/user/userSelfInfo");
        } catch (Exception e) {
            view.onFail(e.toString());
        }
    }

    @Override
    public void onComplete(Object obj) {
        // Objects of any other type are ignored.
        if (obj instanceof UserInfoBean) {
            UserInfoBean userInfoBean = (UserInfoBean) obj;
            // Any message code other than the expected one is reported through onUserInfoEmpty.
            if (TextUtils.equals(userInfoBean.getResultJson().getMsgCode(),
                    "BS142")) {
                UserInfo userInfo = userInfoBean.getResultJson().getData();
                view.onUserInfoLoaded(userInfo);
            } else {
                view.onUserInfoEmpty();
            }
        } else if (obj instanceof UserSelfInfoBean) {
            UserSelfInfoBean selfUserInfoBean = (UserSelfInfoBean) obj;
            if (TextUtils.equals(selfUserInfoBean.getResultJson().getMsgCode(),
                    "BS163")) {
                UserInfo userInfo = selfUserInfoBean.getResultJson().getData();
                view.onUserInfoLoaded(userInfo);
                // The invite state is saved only on the matching code, and only after the view has
                // been told.
                UserPrefs userPrefs = new UserPrefs(context);
                userPrefs.setInviteState(selfUserInfoBean.getResultJson().getData().getInviteState());
            } else {
                view.onUserInfoEmpty();
            }
        }
    }

    @Override
    public void onFail(String errorMsg) {
        super.onFail(errorMsg);
        view.onFail(errorMsg);
    }

    @Override
    public void onSysFail(int resultCode, String errorMsg) {
        super.onSysFail(resultCode, errorMsg);
        view.onSysFail(resultCode, errorMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }

}
