package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.workbench.activitys.callback.WorkContactsView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.WorkContactsPresenter;
import com.melnovik.cimd.ui.workbench.beans.request.WorkContactsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.CachedSession;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A logged-in doctor for the workbench tests: the login state as the app's login path writes it, and the contact cache. */
final class WorkbenchSession {

    private WorkbenchSession() {
    }

    /** Writes the login state of the seeded account as the login path does, logs in to chat and starts from an empty local database. */
    static void logInAs(Context context, String phone) throws Exception {
        JsonObject account = LoginState.seeded(phone);
        String cid = account.get("cid").getAsString();
        String name = account.get("userName").getAsString();
        String imUserName = account.get("imUserName").getAsString();
        UserPrefs prefs = new UserPrefs(context);
        prefs.setLogin(true);
        prefs.setVisitor(false);
        prefs.setUserAccount(phone);
        prefs.setUserName(name);
        prefs.setCid(cid);
        prefs.setHxUserName(imUserName);
        prefs.setHxPasswd(account.get("imPasswd").getAsString());
        CachedSession.account = null;
        CachedSession.nickname = null;
        CachedSession.userCid = null;
        CachedSession.imUserName = null;
        CachedSession.imPassword = null;
        EMChatManager.getInstance().login(imUserName, account.get("imPasswd").getAsString(), null);
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // 登录时保存的本人信息
        UserInfo me = new UserInfo();
        me.setCid(cid);
        me.setUserName(name);
        me.setImUserName(imUserName);
        me.setAccountType(AppConstants.ACCOUNT_TYPE_DOCTOR);
        me.setRegisterState(1);
        new UserInfoDao(context).addUserInfo(me);
    }

    /** Logs in to chat as the seeded account of this phone (its chat id and password). */
    static void chatLogIn(String phone) throws Exception {
        JsonObject account = LoginState.seeded(phone);
        EMChatManager.getInstance().login(account.get("imUserName").getAsString(), account.get("imPasswd").getAsString(), null);
    }

    /** Loads the doctor contacts from the backend into the local database as the doctor tab stores them. */
    static List<WorkContactsData> syncDoctorContacts(Context context) throws Exception {
        WorkContactsResBean bean = loadContacts(context, 1);
        List<WorkContactsData> groups = bean.getResultJson().getData();
        new WorkContactsGroupDao(context).deleteAll();
        new WorkContactsDao(context).deleteByAccountType(AppConstants.DOCTOR_ACCOUNT_TYPE);
        new WorkContactsGroupDao(context).insertAll(groups);
        for (WorkContactsData group : groups) {
            new WorkContactsDao(context).insertAll(group.getContacts());
        }
        return groups;
    }

    /** The contact list as the backend gives it now (contactType 1 doctors, 2 patients). */
    static WorkContactsResBean loadContacts(Context context, int contactType) throws Exception {
        final Object[] result = new Object[1];
        WorkContactsReqBean reqBean = new WorkContactsReqBean();
        WorkContactsReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setAccountCid(CachedSession.getUserCid(context));
        jsonData.setContactType(contactType);
        reqBean.setJsonData(jsonData);
        new WorkContactsPresenter(context, new WorkContactsView() {
            public void onContactsRefreshed(WorkContactsResBean bean) { result[0] = bean; }
            public void onContactsLoaded(WorkContactsResBean bean) { result[0] = bean; }
            public void onFail(String message) { result[0] = message; }
            public void onSysFail(int code, String message) { result[0] = message; }
        }, contactType == 1 ? 1 : 2).loadContacts("test", reqBean);
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("no contact list from the stand-in", result[0]);
        return (WorkContactsResBean) result[0];
    }

    /** Runs the looper until the answer is in (result[0] set), then hands it over. */
    static Object await(Object[] result) throws Exception {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Object answer = result[0];
        result[0] = null;
        assertNotNull("no answer from the stand-in", answer);
        return answer;
    }

    /** The group of the backend's doctor list with this name, or null. */
    static WorkContactsData group(List<WorkContactsData> groups, String name) {
        for (WorkContactsData group : groups) {
            if (name.equals(group.getGroupName())) {
                return group;
            }
        }
        return null;
    }

    /** The texts of the latest toast (the app's MToast shows its icon and message in a toast). */
    static List<String> toastTexts() {
        List<String> out = new ArrayList<String>();
        if (ShadowToast.getLatestToast() != null) {
            collect(ShadowToast.getLatestToast().getView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
