/*
 * Exercises account binding, the assistant list and the hospital picker against BackendStandIn,
 * reading results from the stored doctor profile and from the local UserInfoDao copy. setUp logs
 * in and replaces the local user info with a Gson copy of the stored profile, so screens that read
 * local data start in step with the store. storeProfile returns the store's own JsonObject, so
 * writing to it changes what the endpoints serve and reading it shows what they wrote. Teardown
 * resets endpoints and store, undoing such edits as an added webchatOpenId.
 */
package com.melnovik.cimd.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.personalcenter.activitys.AccountNumberActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.MyHelperActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.SearchHospitalActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.SelectHospitalActivity;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Account management (WeChat bind), my assistants and the area-based hospital picker, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperHospitalTest {

    /**
     * The seeded doctor's cid, used for the login and as the key into doctorProfiles.
     */
    private static final String CID = "doc-0001";

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        context = RuntimeEnvironment.getApplication();
        LoginState.write(context, "13800000001", CID, "张明");
        UserInfoDao dao = new UserInfoDao(context);
        dao.clearUserInfo();
        // The profile is serialised and bound to UserInfo by field name, so the local copy starts
        // equal to the store.
        dao.addUserInfo(new Gson().fromJson(new Gson().toJson(storeProfile()), UserInfo.class));
    }

    @After
    public void restoreStandIn() throws Exception {
        standIn.resetEndpoints();
        standIn.resetStore();
    }

    private JsonObject storeProfile() {
        // Not a copy: Gson hands back the stored object itself, so changes here change the store.
        return standIn.store.getAsJsonObject("doctorProfiles").getAsJsonObject(CID);
    }

    private void open(Class<?> screen, Intent intent) throws Exception {
        // setClass sets the component, so callers pass a bare Intent that carries only extras.
        intent.setClass(context, screen);
        driver.start(intent);
        driver.settle(1);
    }

    @Test
    public void hospitalPickedByAreaIsStored() throws Exception {
        // With EXTRA_IS_UPDATE_USERINFO true the picked hospital is written to the profile; the
        // search test opens without it, and there the store keeps h001.
        open(SelectHospitalActivity.class, new Intent().putExtra(SelectHospitalActivity.EXTRA_IS_UPDATE_USERINFO, true));
        // 定位到该账号所在的市
        assertTrue(driver.texts().toString(), driver.texts().contains("北京城区"));
        // Province first, then city; the hospital list then holds only that city's hospitals.
        driver.perform("tap:北京市");
        driver.perform("tap:北京城区");
        driver.settle(1);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("北京大学肿瘤医院"));
        assertFalse(texts.contains("上海市第一人民医院"));
        driver.perform("tap:北京大学肿瘤医院");
        driver.settle(2);
        // Picking writes the hospital cid to the store and the name to the local copy, and sets
        // the local officeCid to an empty string.
        assertEquals("h002", storeProfile().get("hospitalCid").getAsString());
        UserInfo local = new UserInfoDao(context).getUserInfo();
        assertEquals("北京大学肿瘤医院", local.getHospital());
        assertEquals("", local.getOfficeCid());
    }

    @Test
    public void hospitalSearchedByNameIsHandedBack() throws Exception {
        open(SearchHospitalActivity.class, new Intent());
        driver.perform("type:searchKeyEtv=肿瘤");
        // The search runs when searchCancelTv is clicked after typing.
        driver.perform("click:searchCancelTv");
        driver.settle(1);
        assertTrue(driver.texts().toString(), driver.texts().contains("北京大学肿瘤医院"));
        assertFalse(driver.texts().contains("北京协和医院"));
        SearchHospitalActivity screen = (SearchHospitalActivity) driver.front();
        driver.perform("tap:北京大学肿瘤医院");
        // The pick is handed back through setResult: the result intent carries a HospitalBean
        // under EXTRA_HOSPITAL_INFO.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("h002", ((HospitalBean) result.getSerializableExtra(SelectHospitalActivity.EXTRA_HOSPITAL_INFO)).getHospitalCid());
        // 未要求修改资料时不写入
        assertEquals("h001", storeProfile().get("hospitalCid").getAsString());
    }

    @Test
    public void searchWithNoMatchKeepsTheListEmpty() throws Exception {
        open(SearchHospitalActivity.class, new Intent());
        driver.perform("type:searchKeyEtv=不存在");
        driver.perform("click:searchCancelTv");
        driver.settle(1);
        // A keyword with no match shows no hospital, and the search screen stays in front.
        assertFalse(driver.texts().toString(), driver.texts().contains("北京协和医院"));
        assertEquals(SearchHospitalActivity.class, driver.front().getClass());
    }

    @Test
    public void myAssistantsListsOnlyThisDoctorsAssistants() throws Exception {
        open(MyHelperActivity.class, new Intent());
        List<String> texts = driver.texts();
        // The assistant's name and phone are listed, while an assistant of another doctor is not.
        assertTrue(texts.toString(), texts.contains("王芳"));
        assertTrue(texts.toString(), texts.contains("13700000011"));
        assertFalse(texts.contains("赵强"));
    }

    @Test
    public void boundWechatIsUnbound() throws Exception {
        // Adding webchatOpenId to the stored profile before opening makes the screen show it as
        // bound; confirming the unbind dialog removes the field again.
        storeProfile().addProperty("webchatOpenId", "wx-union-1");
        open(AccountNumberActivity.class, new Intent());
        assertTrue(driver.texts().toString(), driver.texts().contains("已绑定"));
        assertTrue(driver.texts().contains("13800000001"));
        driver.perform("click:weChat_loginLayout");
        driver.perform("click:confirm");
        driver.settle(1);
        assertFalse(storeProfile().has("webchatOpenId"));
        assertTrue(driver.texts().toString(), driver.texts().contains("未绑定"));
    }

    @Test
    public void bindWithoutWechatInstalledOffersTheMarket() throws Exception {
        open(AccountNumberActivity.class, new Intent());
        assertTrue(driver.texts().toString(), driver.texts().contains("未绑定"));
        // Without the chat app installed, the click offers to install it and the profile stays
        // unbound.
        driver.perform("click:weChat_loginLayout");
        assertTrue(driver.texts().toString(), driver.texts().contains("安装微信"));
        assertFalse(storeProfile().has("webchatOpenId"));
    }
}
