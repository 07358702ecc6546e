/*
 * Fetches a user profile in three ways: by target cid, by IM user name, or the signed-in user's
 * own profile. Each builds a request bean for UserInfoRequester, whose results come back through
 * the UserInfoView methods here. Each request replaces the stored UserInfoCallback, so only the
 * latest caller hears of the result. Loaded and empty results are forwarded to it, while failures
 * only dismiss the loading dialog and the callback gets no reply.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts2;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.UserInfoView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.UserInfoRequester;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;

/**
 * Presenter for loading user profiles, created per call. Unlike the other presenters, it accepts
 * a context that is not an activity and then shows no loading dialog.
 */
public class UserInfoPresenter implements UserInfoView {

    public interface UserInfoCallback {
        void onUserInfoLoaded(UserInfo info);

        void onUserInfoEmpty();
    }

    private Context context = null;
    private BaseActivity activity = null;
    private UserInfoRequester userInfoRequester = null;

    private UserInfoCallback callback = null;

    public static UserInfoPresenter getInstance(Context context) {
        UserInfoPresenter presenter = new UserInfoPresenter();
        presenter.userInfoRequester = new UserInfoRequester(context, presenter);
        presenter.context = context;
        // A ClassCastException from a non-activity context is caught here. The requester already
        // holds the context, so requests still go out.
        try {
            presenter.activity = (BaseActivity) context;
        } catch (Exception e) {
            e.fillInStackTrace();
            presenter.activity = null;
        }
        return presenter;
    }

    /**
     * @param accountCid     当前用户Cid
     * @param accountType    当前用户类型
     * @param accountToCid   查询（对方）用户cid
     * @param accountToType  查询（对方）用户类型
     * @param callback {@link UserInfoCallback}
     */
    public void requestUserInfoByCid(String accountCid, Integer accountType, String accountToCid, Integer accountToType, UserInfoCallback callback) {
        this.callback = callback;

        if (activity != null) {
            activity.showLoadingDialog();
        }

        UserInfoReqBean bean = new UserInfoReqBean(context);
        bean.setJsonData(bean.new JsonData());
        bean.getJsonData().setAccountCid(accountCid);
        bean.getJsonData().setAccountType(accountType);
        bean.getJsonData().setAccountToCid(accountToCid);
        bean.getJsonData().setAccountToType(accountToType);
        // The cid and name requests differ only in their target field and the USER_INFO_REQ_TYPES
        // entry they set: index 0 here and 1 below.
        bean.getJsonData().setReqType(AppConstants.USER_INFO_REQ_TYPES[0]);

        userInfoRequester.loadUserInfo(context.getClass().getSimpleName(), bean);
    }

    /**
     * @param accountCid  当前用户Cid
     * @param accountType 当前用户类型
     * @param imUserName  查询（对方）用户环信ID
     * @param callback    {@link UserInfoCallback}
     */
    public void requestUserInfoByImName(String accountCid, Integer accountType, String imUserName, UserInfoCallback callback) {
        this.callback = callback;
        if (activity != null) {
            activity.showLoadingDialog();
        }

        UserInfoReqBean bean = new UserInfoReqBean(context);
        bean.setJsonData(bean.new JsonData());
        bean.getJsonData().setAccountCid(accountCid);
        bean.getJsonData().setAccountType(accountType);
        bean.getJsonData().setImUserName(imUserName);
        bean.getJsonData().setReqType(AppConstants.USER_INFO_REQ_TYPES[1]);

        userInfoRequester.loadUserInfo(context.getClass().getSimpleName(), bean);
    }

    /**
     * @param accountCid  当前用户cid
     * @param accountType 当前用户类型
     * @param callback    {@link UserInfoCallback}
     */
    public void requestUserInfoByType(String accountCid, Integer accountType, UserInfoCallback callback) {
        this.callback = callback;
        if (activity != null) {
            activity.showLoadingDialog();
        }

        UserInfoReqBean bean = new UserInfoReqBean(context);
        bean.setJsonData(bean.new JsonData());
        bean.getJsonData().setAccountCid(accountCid);
        bean.getJsonData().setAccountType(accountType);

        // Sets no target and no request type, and goes through loadUserSelfInfo instead of
        // loadUserInfo.
        userInfoRequester.loadUserSelfInfo(context.getClass().getSimpleName(), bean);
    }

    /**
     * The callback is not told of the failure; it stays stored until the next request replaces it.
     */
    @Override
    public void onFail(String msg) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onSysFail(int code, String msg) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // A result that arrives with no callback set only closes the loading dialog.
        if (callback != null) {
            callback.onUserInfoLoaded(info);
        }
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onUserInfoEmpty() {
        if (callback != null) {
            callback.onUserInfoEmpty();
        }
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
    }
}
