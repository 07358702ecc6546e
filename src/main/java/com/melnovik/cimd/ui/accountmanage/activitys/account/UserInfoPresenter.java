/*
 * Loads the doctor's own profile and the mall goods list and reports them to a UserInfoCallBack.
 * Each request method builds a bean and signs it with the MD5 of account, ts, IMEI, app code and a
 * fixed suffix. It sends the bean with this presenter as the callback. onComplete checks each
 * response class in its own if, and passes a result on only when its message code matches. A
 * matching profile is also cached in UserInfoDao, and its invite state in UserPrefs.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.UserInfoCallBack;
import com.melnovik.cimd.ui.personalcenter.beans.request.WmallReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.WmallGoodsResBean;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserSelfInfoBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

public class UserInfoPresenter extends BaseUiCallBack {
    private Context context;

    UserInfoDao userInfoDao;

    private UserInfoCallBack view;

    public UserInfoPresenter(Context context, UserInfoCallBack view) {
        this.view = view;
        this.context = context;
        userInfoDao = new UserInfoDao(context);
    }

    @Override
    public void onSysFail(int what, String msg) {
        onFail(msg);
    }

    @Override
    public void onComplete(Object obj) {
        if (obj instanceof UserSelfInfoBean) {
            UserSelfInfoBean bean = (UserSelfInfoBean) obj;
            // With any code other than BS163 the view gets no call, neither onUserInfo nor onFail.
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS163")) {
                userInfoDao.addUserInfo(bean.getResultJson().getData());
                view.onUserInfo(bean.getResultJson().getData());
                new UserPrefs(context).setInviteState(bean.getResultJson().getData().getInviteState());
            }
        }
        if (obj instanceof WmallGoodsResBean) {
            WmallGoodsResBean resBean = (WmallGoodsResBean) obj;
            // Goods data reaches the view only for message code BS2110. Other codes are dropped
            // without a callback.
            if (TextUtils.equals(resBean.getResultJson().getMsgCode(),"BS2110")){
                view.onWmallData(resBean.getResultJson().getData());
            }

        }
    }

    @Override
    public void onFail(String msg) {
        view.onFail(msg);
    }


    @Override
    public Context getContext() {
        return context;
    }

    /**
     * @param requestTag 获取个人资料
     */
    public void requestUserInfo(String requestTag) {
        try {
            UserInfoReqBean reqBean = new UserInfoReqBean(context);
            reqBean.setJsonData(reqBean.new JsonData());
            reqBean.getJsonData().setAccountCid(CachedSession.getUserCid(context));
            // Unlike MainInfoPresenter.requestSelfInfo, this request also sets the doctor account
            // type in jsonData.
            reqBean.getJsonData().setAccountType(AppConstants.ACCOUNT_TYPE_DOCTOR);
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            String siraw = reqBean.getAccount() + reqBean.getTs() + reqBean.getImeiuuid() + reqBean
                    .getAppCode() + "YOUR_DIGEST_SALT";
            reqBean.setDigest(new MD5Util().getMD5ofStr(siraw));
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(params, UserInfoPresenter.this, UserSelfInfoBean.class, context,
                    "", "/cim-user-gwy/user/userSelfInfo");
        } catch (Exception e) {
            e.printStackTrace();
            // Build or send failures reach the view through onFail with the exception's toString.
            onFail(e.toString());
        }
    }

    /**
     * 获取商品列表
     */
    public void requestGoodsList(String requestTag) {
        try {
            // Only ts is set here, so the account, IMEI and app code in the signed string are
            // whatever the WmallReqBean constructor filled in.
            WmallReqBean reqBean = new WmallReqBean(context);
            reqBean.setTs(StringUtil.getRandomNum());
            String siraw = reqBean.getAccount() + reqBean.getTs() + reqBean.getImeiuuid() + reqBean
                    .getAppCode() + "YOUR_DIGEST_SALT";
            reqBean.setDigest(new MD5Util().getMD5ofStr(siraw));
            // The empty JsonData is attached after signing. The signed string above never includes
            // jsonData.
            reqBean.setJsonData(reqBean.new JsonData());
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(params, UserInfoPresenter.this, WmallGoodsResBean.class,
                    context, "", "/cim-wmall-gwy/goods/list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
