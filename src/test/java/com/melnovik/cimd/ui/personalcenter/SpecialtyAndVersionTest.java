/*
 * Robolectric tests that drive the personal-center screens through AppDriver against the shared
 * BackendStandIn. They cover picking specialties on the tips screen and in the guide's two
 * pickers, a refused save, the version check dialog and the points-rules web page. Each test
 * starts with a logged-in doctor whose profile is copied from the store's doctorProfiles entry
 * into the local UserInfoDao, so screen and backend begin with the same record. Assertions then
 * read the screen, the store and the local copy.
 */
package com.melnovik.cimd.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.CommonWebActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.GoodAtDiseasesActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.GoodAtFieldActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.GoodAtTipsActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.GuideCompleteMyGoodAtActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.IntegralActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.SettingActivity;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.common.util.StringUtil;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Specialties (the tips screen and the two pickers of the guide), the version check and the points rules page. */
@RunWith(RobolectricTestRunner.class)
public class SpecialtyAndVersionTest {

    /**
     * Cid of the logged-in doctor; it keys both LoginState and the profile in doctorProfiles, so
     * profile() and the screens read the same record.
     */
    private static final String CID = "doc0001";

    /**
     * JUnit builds a new instance for every test method, so each test gets its own driver and
     * screen stack.
     */
    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    /**
     * Writes the login, then replaces whatever UserInfo is stored with the store's profile;
     * clearing first keeps a row from an earlier test out of the local table. The Gson round trip
     * turns the JsonObject into a UserInfo bean by matching field names.
     */
    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        context = RuntimeEnvironment.getApplication();
        LoginState.write(context, "13800000001", CID, "李明");
        UserInfoDao dao = new UserInfoDao(context);
        dao.clearUserInfo();
        dao.addUserInfo(new Gson().fromJson(new Gson().toJson(profile()), UserInfo.class));
    }

    /**
     * The shared instance outlives this class, and tests here install handlers with on() and edit
     * store directly, so both are reset after every test.
     */
    @After
    public void restoreStandIn() throws Exception {
        standIn.resetEndpoints();
        standIn.resetStore();
    }

    /**
     * Returns the JsonObject held in the store itself, so reads after a save see what the backend
     * wrote and edits made here change the store.
     */
    private JsonObject profile() {
        return standIn.store.getAsJsonObject("doctorProfiles").getAsJsonObject(CID);
    }

    private void open(Class<?> screen) throws Exception {
        driver.start(new Intent(context, screen));
        driver.settle(1);
    }

    /** Performs a step that closes the front picker; the host hands its result back, as Android does. */
    private void returnResult(String step) throws Exception {
        driver.perform(step);
        driver.settle(1);
    }

    /**
     * Looks up right_btn on whatever activity is in front, so it only means something after the
     * screen class has been asserted.
     */
    private boolean rightButtonEnabled() {
        return driver.front().findViewById(R.id.right_btn).isEnabled();
    }

    @Test
    public void chosenFieldAndDiseaseAreStoredShownAndReadBackSelected() throws Exception {
        // One field and one disease are tapped on the tips screen; after saving, the profile row
        // shows the disease first and the field second, joined by 、, as in 肝硬化、消化内科.
        open(PersonInfoActivity.class);
        driver.perform("click:beGoodAtSickLayout");
        driver.settle(1);
        assertEquals(GoodAtTipsActivity.class, driver.front().getClass());
        // 未选时确认不可用
        assertFalse(rightButtonEnabled());
        driver.perform("tap:消化内科");
        driver.perform("tap:肝硬化");
        assertTrue(rightButtonEnabled());
        driver.perform("click:right_btn");
        driver.settle(2);

        assertEquals(PersonInfoActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("肝硬化、消化内科"));
        // The store keeps the disease under specializesSike and the field under specializesField
        // as two separate strings.
        assertEquals("肝硬化", profile().get("specializesSike").getAsString());
        assertEquals("消化内科", profile().get("specializesField").getAsString());

        // 再次进入时已选的读回为已选
        driver.perform("click:beGoodAtSickLayout");
        driver.settle(1);
        assertEquals(GoodAtTipsActivity.class, driver.front().getClass());
        // The button is enabled on entry with nothing tapped, which shows the saved choice was
        // read back as selected.
        assertTrue(rightButtonEnabled());
    }

    @Test
    public void refusedSaveKeepsTheTipsScreenWithItsChoice() throws Exception {
        // Every userInfoModify request answers code 100 with BE161 and no data, so the save fails.
        standIn.on("/cim-user-gwy/user/userInfoModify", request -> BackendStandIn.reply(100, "BE161", null));
        open(GoodAtTipsActivity.class);
        driver.perform("tap:肝癌");
        driver.perform("click:right_btn");
        driver.settle(1);
        // After the refusal the tips screen stays in front, the latest dialog is closed and the
        // choice is kept, so the button stays enabled.
        assertEquals(GoodAtTipsActivity.class, driver.front().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rightButtonEnabled());
        // The local profile still has an empty disease, so the refused save wrote nothing locally.
        assertEquals("", new UserInfoDao(context).getUserInfo().getSpecializesSike());
    }

    @Test
    public void guidePickersFillTheFormAndConfirmNeedsAllThree() throws Exception {
        // desc is emptied in both the store and the local table before the guide opens, so the
        // guide starts with no description from either source.
        profile().addProperty("desc", "");
        UserInfoDao dao = new UserInfoDao(context);
        dao.updateColumn("desc", "", CID);
        open(GuideCompleteMyGoodAtActivity.class);

        driver.perform("click:goodAtKindLayout");
        driver.settle(1);
        assertEquals(GoodAtDiseasesActivity.class, driver.front().getClass());
        driver.perform("tap:肝癌");
        // Tapped as 肝癌 then 乙肝, the two come back as 乙肝、肝癌, so the text shown does not follow tap
        // order.
        driver.perform("tap:乙肝");
        returnResult("click:right_btn");

        driver.perform("click:goodAtAreaLayout");
        driver.settle(1);
        assertEquals(GoodAtFieldActivity.class, driver.front().getClass());
        driver.perform("tap:感染科");
        returnResult("click:right_btn");

        assertEquals(GuideCompleteMyGoodAtActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("乙肝、肝癌"));
        assertTrue(driver.texts().toString(), driver.texts().contains("感染科"));
        // 简介为空时确认不可点
        assertFalse(driver.front().findViewById(R.id.goodAtConfirmBtn).isClickable());
        // The description is the last of the three inputs; the confirm button turns clickable only
        // once it is filled.
        driver.perform("type:deschideEdt=擅长病毒性肝炎的诊治。");
        assertTrue(driver.front().findViewById(R.id.goodAtConfirmBtn).isClickable());
        driver.perform("click:goodAtConfirmBtn");
        driver.settle(2);

        // Confirming writes disease, field and description to the store, and the disease string to
        // the local table as well.
        assertEquals("乙肝、肝癌", profile().get("specializesSike").getAsString());
        assertEquals("感染科", profile().get("specializesField").getAsString());
        assertEquals("擅长病毒性肝炎的诊治。", profile().get("desc").getAsString());
        assertEquals("乙肝、肝癌", new UserInfoDao(context).getUserInfo().getSpecializesSike());
        // 未认证时提示提交认证
        assertTrue(driver.texts().toString(), driver.texts().contains(context.getString(R.string.officeregister_registerremind_string)));
    }

    @Test
    public void versionCheckOffersTheNewerReleaseOrSaysItIsTheNewest() throws Exception {
        // The store's appReleases holds a release newer than the installed app, so the first click
        // shows the update dialog with its version and size.
        open(SettingActivity.class);
        driver.perform("click:versionLayout");
        driver.settle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // 同类app中最新的一版
        assertEquals("新版本:1.1", ((TextView) dialog.findViewById(R.id.app_version_tv)).getText().toString());
        assertEquals("18.2M", ((TextView) dialog.findViewById(R.id.app_size_title)).getText().toString());
        dialog.dismiss();
        driver.settle(0.5);

        // 已发布的版本都不高于当前版本时
        int installed = StringUtil.getVersionCode(context);
        // Setting every release's appVersionCode to the installed code leaves none higher; an
        // equal code counts as not newer, so the second click gives the text and no dialog.
        for (JsonElement release : standIn.store.getAsJsonArray("appReleases")) {
            release.getAsJsonObject().addProperty("appVersionCode", installed);
        }
        driver.perform("click:versionLayout");
        driver.settle(1);
        assertTrue(driver.texts().toString(), driver.texts().contains("已是最新版本"));
        // The latest dialog is still the one dismissed above; had a new one opened, it would be
        // the latest and showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pointsRulesOpenAsACommonWebPage() throws Exception {
        // The rules link opens CommonWebActivity titled 积分规则, which loads a file from the app's
        // assets into leaveMessageWB; shadowOf reads the last URL given to that WebView.
        open(IntegralActivity.class);
        driver.perform("click:integralTv");
        driver.settle(1);
        assertEquals(CommonWebActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("积分规则"));
        WebView web = (WebView) driver.front().findViewById(R.id.leaveMessageWB);
        assertEquals("file:///android_asset/doctorintegralrules.html", shadowOf(web).getLastLoadedUrl());
    }
}
