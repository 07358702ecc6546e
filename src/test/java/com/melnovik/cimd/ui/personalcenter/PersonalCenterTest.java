package com.melnovik.cimd.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.personalcenter.activitys.FeedBackActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.IntegralActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.UpdateNameActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.UserAccountAddActivity;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal centre's screens for a logged-in doctor, against the stand-in's stored profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    private static final String CID = "doc0001";

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        context = RuntimeEnvironment.getApplication();
        // 登录成功后登录流程写下的状态：账号、cid、姓名、登录标记，本地用户信息
        LoginState.write(context, "13800000001", CID, "李明");
        UserInfoDao dao = new UserInfoDao(context);
        dao.clearUserInfo();
        dao.addUserInfo(new Gson().fromJson(profile(), UserInfo.class));
    }

    @After
    public void restoreStandIn() {
        standIn.resetEndpoints();
    }

    private JsonObject profile() throws Exception {
        return new Gson().fromJson(new Gson().toJson(storeProfile()), JsonObject.class);
    }

    private JsonObject storeProfile() throws Exception {
        java.lang.reflect.Field f = BackendStandIn.class.getDeclaredField("store");
        f.setAccessible(true);
        return ((JsonObject) f.get(standIn)).getAsJsonObject("doctorProfiles").getAsJsonObject(CID);
    }

    private void open(Class<?> screen, Intent intent) throws Exception {
        intent.setClass(context, screen);
        driver.start(intent);
        driver.settle(1);
    }

    @Test
    public void changedNameIsStoredAndKeptLocally() throws Exception {
        open(UpdateNameActivity.class, new Intent().putExtra("userInfo", new UserInfoDao(context).getUserInfo()));
        driver.perform("type:phoneNumEdt=王芳");
        driver.perform("click:saveBtn");
        driver.settle(2);
        assertEquals("王芳", storeProfile().get("userName").getAsString());
        assertEquals("王芳", new UserInfoDao(context).getUserInfo().getUserName());
    }

    @Test
    public void emptyNameIsNotSent() throws Exception {
        String before = storeProfile().get("userName").getAsString();
        open(UpdateNameActivity.class, new Intent().putExtra("userInfo", new UserInfoDao(context).getUserInfo()));
        driver.perform("click:saveBtn");
        driver.settle(1);
        assertEquals(before, storeProfile().get("userName").getAsString());
        assertFalse(driver.front().isFinishing());
    }

    @Test
    public void pointsShowTheStoredTotal() throws Exception {
        open(IntegralActivity.class, new Intent());
        driver.settle(1);
        assertTrue(driver.texts().toString(), driver.texts().contains("120"));
    }

    @Test
    public void addedPayoutAccountIsStored() throws Exception {
        open(UserAccountAddActivity.class, new Intent());
        driver.perform("click:rdo_account_type_alipay");
        driver.perform("type:et_wallet_account_tel=13800000001");
        driver.perform("click:btn_patient_info_save");
        driver.settle(2);
        JsonObject account = storeProfile().getAsJsonObject("walletAccount");
        assertEquals("13800000001", account.get("userWallet").getAsString());
        assertEquals(1, account.get("walletType").getAsInt());
    }

    @Test
    public void feedbackIsSentOnlyWithText() throws Exception {
        java.lang.reflect.Field f = BackendStandIn.class.getDeclaredField("store");
        f.setAccessible(true);
        JsonObject store = (JsonObject) f.get(standIn);
        store.remove("feedbacks");
        open(FeedBackActivity.class, new Intent());
        driver.perform("click:feedConfirmBtn");
        driver.settle(1);
        driver.perform("type:feedRemindContentEdt=希望增加夜间模式");
        driver.perform("click:feedConfirmBtn");
        driver.settle(2);
        assertEquals(1, store.getAsJsonArray("feedbacks").size());
        JsonObject sent = store.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        // 手机号为空时上送缓存的账号
        assertEquals("13800000001", sent.get("phone").getAsString());
    }
}
