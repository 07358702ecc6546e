/*
 * Fetches the welcome image, the user's own profile and the contact list. Each request method
 * builds a signed bean and sends it through ConnectSersvice with this presenter as the callback,
 * and onComplete tells the responses apart by class. Only the welcome-image result and onFail
 * reach the WelImgCallBack. Profile and contact results are written to the DAOs and UserPrefs
 * instead. The three DAOs are created once in the constructor and shared by all responses.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.WelImgCallBack;
import com.melnovik.cimd.ui.accountmanage.beans.request.WelImgReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.WelImgResBean;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.WorkContactsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserSelfInfoBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MainInfoPresenter extends BaseUiCallBack {
    private Context context;

    /**
     * Receives the profile when a self-info response carries code BS163.
     */
    UserInfoDao userInfoDao;

    WorkContactsDao contactsDao;

    WorkContactsGroupDao contactsGroupDao;
    private WelImgCallBack view;

    public MainInfoPresenter(Context context, WelImgCallBack view) {
        this.view = view;
        this.context = context;
        userInfoDao = new UserInfoDao(context);
        contactsDao = new WorkContactsDao(context);
        contactsGroupDao = new WorkContactsGroupDao(context);
    }

    @Override
    public void onSysFail(int what, String msg) {
    }

    @Override
    public void onComplete(Object obj) {
        if (obj instanceof WelImgResBean) {
            WelImgResBean bean = (WelImgResBean) obj;
            view.onWelImgResult(bean);
        } else if (obj instanceof UserSelfInfoBean) {
            UserSelfInfoBean bean = (UserSelfInfoBean) obj;
            // Only message code BS163 is stored. Any other code leaves the cached profile and the
            // preferences unchanged.
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS163")) {
                userInfoDao.addUserInfo(bean.getResultJson().getData());
                // Photo and invite state are also saved in UserPrefs, apart from the DAO row.
                new UserPrefs(context).setUserImage(bean.getResultJson().getData().getPhoto());
                new UserPrefs(context).setInviteState(bean.getResultJson().getData().getInviteState());
            }
        } else if (obj instanceof WorkContactsResBean) {
            WorkContactsResBean resBean = (WorkContactsResBean) obj;
            ArrayList<WorkContactsData> dataList = resBean.getResultJson().getData();
            // A null or empty list leaves the database untouched.
            if (dataList != null && !dataList.isEmpty()) {
                // An empty group id on the first entry means only that entry's contacts are used.
                // Otherwise every entry is treated as a group with its own contacts.
                if (StringUtil.isEmpty(dataList.get(0).getGroupId())) {
                    List<WorkContacts> workContacts = resBean.getResultJson()
                            .getData().get(0)
                            .getContacts();
                    // Patient-type contacts are deleted only when a non-empty replacement arrives,
                    // so an empty contact list keeps the old rows.
                    if (workContacts != null && workContacts.size() > 0) {
                        contactsDao.deleteByAccountType(AppConstants.ACCOUNT_TYPE_PATIENT);
                        contactsDao.insertAll(workContacts);
                    }

                } else {
                    // The grouped branch clears all groups and the doctor-type contacts, then
                    // writes every group and each group's contacts. For example, two groups
                    // holding 3 and 5 contacts write 2 group rows and 8 contact rows.
                    contactsGroupDao.deleteAll();
                    contactsDao.deleteByAccountType(AppConstants.ACCOUNT_TYPE_DOCTOR);
                    contactsGroupDao.insertAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {
                        WorkContactsData contactsData = dataList.get(i);
                        contactsDao.insertAll(contactsData.getContacts());
                    }

                }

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


    public void requestWelcomePage(String requestTag) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            WelImgReqBean reqBean = new WelImgReqBean();
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            WelImgReqBean.JsonData jsonData = reqBean.new JsonData();
            // With no cached account, both the bean and its jsonData carry the fixed account
            // "000000000".
            if (!StringUtil.isEmpty(CachedSession.getAccount(context))) {
                reqBean.setAccount(CachedSession.getAccount(context));
                jsonData.setAccount(CachedSession.getAccount(context));
            } else {
                reqBean.setAccount("000000000");
                jsonData.setAccount("000000000");
            }
            String siraw = SignatureUtil.buildSignature(reqBean);
            CMLog.e("diges", siraw);
            reqBean.setDigest(new com.melnovik.common.util.MD5Util().getMD5ofStr(siraw));
            // jsonData is attached only after the digest is computed, so the signature string is
            // built while jsonData is still unset.
            reqBean.setJsonData(jsonData);
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(params, MainInfoPresenter.this, WelImgResBean.class, context,
                    "", "/cim-user-gwy/user/userWelcomePage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestSelfInfo(String requestTag) {
        try {
            // This method never sets the account, so the account in the signed string is whatever
            // UserInfoReqBean takes from the context.
            UserInfoReqBean reqBean = new UserInfoReqBean(context);
            reqBean.setJsonData(reqBean.new JsonData());
            reqBean.getJsonData().setAccountCid(CachedSession.getUserCid(context));
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // The signed string is account, ts, IMEI, app code and a fixed suffix, joined in that
            // order and then MD5-hashed.
            String siraw = reqBean.getAccount() + reqBean.getTs() + reqBean.getImeiuuid() + reqBean
                    .getAppCode() + "YOUR_DIGEST_SALT";
            reqBean.setDigest(new MD5Util().getMD5ofStr(siraw));
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(params, MainInfoPresenter.this, UserSelfInfoBean.class, context,
                    "", "/cim-user-gwy/user/userSelfInfo");
        } catch (Exception e) {
        }
    }

    /**
     * @param requestTag 获取联系人列表
     */
    public void requestContacts(String requestTag, int contactType) {
        try {
            WorkContactsReqBean reqBean = new WorkContactsReqBean();
            WorkContactsReqBean.JsonData jsonData = reqBean.new JsonData();
            // jsonData carries the session cid and the caller's contactType. The bean's account
            // comes straight from the session, with no fixed fallback as in requestWelcomePage.
            jsonData.setAccountCid(CachedSession.getUserCid(context));
            jsonData.setContactType(contactType);
            reqBean.setJsonData(jsonData);
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            reqBean.setAccount(CachedSession.getAccount(context));
            String siraw = SignatureUtil.buildSignature(reqBean);
            reqBean.setDigest(new MD5Util().getMD5ofStr(siraw));
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(params, MainInfoPresenter.this, WorkContactsResBean.class, context,
                    "", "/cim-user-gwy/user/userContactsList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
