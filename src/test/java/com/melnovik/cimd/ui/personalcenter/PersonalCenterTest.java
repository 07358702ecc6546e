/*
 * Drives the personal centre's screens for a logged-in doctor and checks each change in the
 * BackendStandIn profile and in the local UserInfoDao copy, and for the account and logout also in
 * UserPrefs. setUp writes the login and seeds the local copy from a Gson round-trip of the stored
 * profile, so both start equal. setRegisterState and the tests that edit the local copy then put
 * them into the state a screen checks. takePhoto plays the camera for the certification screen by
 * writing a PNG where the app asked and returning RESULT_OK. Teardown resets endpoints and store,
 * undoing edits made through storeProfile.
 */
package com.melnovik.cimd.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.common.util.StringUtil;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.WelcomeActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.FeedBackActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.ProvinceActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.SettingActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.IntegralActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.UpdateNameActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.UserAccountAddActivity;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.standin.AccountEndpoints;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The personal centre's screens for a logged-in doctor, against the stand-in's stored profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * The seeded doctor's cid, used for the login and as the key into doctorProfiles.
     */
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
        // profile() is a detached Gson copy, so the local row shares no objects with the store.
        dao.addUserInfo(new Gson().fromJson(profile(), UserInfo.class));
    }

    @After
    public void restoreStandIn() throws Exception {
        standIn.resetEndpoints();
        standIn.resetStore();
    }

    /** Puts a field of the stored profile and of the local copy to the same value. */
    private void setRegisterState(int state) throws Exception {
        // Both sides are set so the screen sees the same state whether it reads the local copy or
        // the profile from the store.
        storeProfile().addProperty("registerState", state);
        UserInfoDao dao = new UserInfoDao(context);
        UserInfo info = dao.getUserInfo();
        info.setRegisterState(state);
        dao.updateUserInfo(info);
    }

    private static List<String> toastTexts() {
        List<String> out = new ArrayList<String>();
        // Covers three cases: a toast with a view gives the text of every TextView in it, one
        // without a view gives its plain text, and no toast gives an empty list.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            collect(toast.getView(), out);
        } else if (toast != null) {
            out.add(ShadowToast.getTextOfLatestToast());
        }
        return out;
    }

    /**
     * Pre-order walk, adding a view's own text before its children's.
     */
    private static void collect(android.view.View view, List<String> out) {
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void myTabShowsTheStoredDoctorAndGoods() throws Exception {
        // integrate is set in the store before the app starts, so loading the home brings 350 in
        // and the local copy is updated with it.
        storeProfile().addProperty("integrate", 350);
        // Records the current version code in NewsUserPrefs before the welcome screen starts;
        // after 4 s the home screen is expected in front.
        new NewsUserPrefs(context).setIsNewsUser(StringUtil.getVersionCode(context));
        driver.start(new Intent(context, WelcomeActivity.class));
        driver.settle(4);
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
        driver.perform("click:homeMenuMyRelative");
        driver.settle(2);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("李明"));
        assertTrue(texts.toString(), texts.contains("北京协和医院"));
        assertTrue(texts.toString(), texts.contains("350"));
        assertTrue(texts.toString(), texts.contains("医学听诊器"));
        // 本地资料随之更新
        assertEquals(350, (int) new UserInfoDao(context).getUserInfo().getIntegrate());
    }

    @Test
    public void hospitalPickedFromTheSearchedListIsStored() throws Exception {
        open(PersonInfoActivity.class, new Intent());
        driver.perform("click:hospitalNameLayout");
        driver.settle(1);
        assertEquals(ProvinceActivity.class, driver.front().getClass());
        // Row 0 of the province and city lists; the hospital search then runs within that city.
        driver.perform("item:provinceListView=0");
        driver.settle(1);
        driver.perform("item:cityListView=0");
        driver.settle(1);
        driver.perform("click:hospitalSearchLayout");
        driver.settle(1);
        // Typing alone triggers the search, with no confirm click.
        driver.perform("type:search_keys_ed=肿瘤");
        driver.settle(1);
        assertTrue(driver.texts().toString(), driver.texts().contains("北京大学肿瘤医院"));
        assertFalse(driver.texts().contains("北京协和医院"));
        driver.perform("tap:北京大学肿瘤医院");
        driver.settle(2);
        // The pick is stored and the app goes back to PersonInfoActivity.
        assertEquals("h002", storeProfile().get("hospitalCid").getAsString());
        assertEquals("北京大学肿瘤医院", new UserInfoDao(context).getUserInfo().getHospital());
        // 换了医院，原科室清空
        assertEquals("", new UserInfoDao(context).getUserInfo().getOfficeCid());
        assertEquals(PersonInfoActivity.class, driver.front().getClass());
    }

    @Test
    public void hospitalAndDepartmentAreLockedWhenCertifiedOrUnderReview() throws Exception {
        // Resource names for states 1 and 2, indexed by state minus 1 and looked up by name
        // through getIdentifier.
        String[] warnings = {"authentication_toast_1_string", "authentication_ing_toast_string"};
        for (int state = 1; state <= 2; state++) {
            setRegisterState(state);
            open(PersonInfoActivity.class, new Intent());
            String warning = context.getString(context.getResources().getIdentifier(warnings[state - 1], "string", context.getPackageName()));
            for (String row : new String[] {"hospitalNameLayout", "officeNameLayout"}) {
                // Reset before each click so a toast left by the previous row cannot satisfy the
                // check.
                ShadowToast.reset();
                driver.perform("click:" + row);
                driver.settle(0.5);
                assertEquals(PersonInfoActivity.class, driver.front().getClass());
                // row + state is the failure message, naming which row and which state failed.
                assertTrue(row + state, toastTexts().contains(warning));
            }
        }
    }

    @Test
    public void departmentNeedsAHospital() throws Exception {
        UserInfoDao dao = new UserInfoDao(context);
        UserInfo info = dao.getUserInfo();
        // Only the local copy loses its hospital; clicking the department must then leave the
        // screen where it is.
        info.setHospitalCid("");
        info.setHospital("");
        dao.updateUserInfo(info);
        open(PersonInfoActivity.class, new Intent());
        driver.perform("click:officeNameLayout");
        driver.settle(1);
        assertEquals(PersonInfoActivity.class, driver.front().getClass());
    }

    /** Takes the certificate photo as the camera would: writes a picture where the app asked for it. */
    private void takePhoto() throws Exception {
        // External storage is reported as mounted before the camera option is chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        driver.perform("click:officePhotoLayout");
        driver.perform("click:camera");
        // The capture intent is taken from the started-for-result queue, and the next plain
        // started activity is popped as well.
        ShadowActivity.IntentForResult camera = shadowOf(driver.front()).getNextStartedActivityForResult();
        shadowOf(driver.front()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT is the Uri the app wants the picture written to; only its path is used, so
        // it has to name a file.
        File out = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 40 by 30 solid-colour PNG; the quality of 100 has no effect on PNG.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366cc);
        FileOutputStream stream = new FileOutputStream(out);
        picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        // Delivers RESULT_OK with an empty intent, as a camera that wrote to EXTRA_OUTPUT would;
        // the app then reads the file itself.
        shadowOf(driver.front()).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        driver.settle(2);
    }

    @Test
    public void certificationIsSubmittedWithThePhotoAndPutUnderReview() throws Exception {
        open(OfficeRegistActivity.class, new Intent());
        // 没有照片时不能提交
        assertFalse(driver.front().findViewById(com.melnovik.cimd.R.id.officeRegistConfirmBtn).isClickable());
        takePhoto();
        assertTrue(driver.front().findViewById(com.melnovik.cimd.R.id.officeRegistConfirmBtn).isClickable());
        driver.perform("click:officeRegistConfirmBtn");
        driver.settle(3);
        JsonObject stored = storeProfile();
        // Submitting stores state 2 and a photo path ending in registimg.png, and the local copy
        // follows.
        assertEquals(2, stored.get("registerState").getAsInt());
        String photo = stored.get("registerPhoto").getAsString();
        assertTrue(photo, photo.endsWith("registimg.png"));
        assertEquals(2, (int) new UserInfoDao(context).getUserInfo().getRegisterState());
    }

    @Test
    public void certificationNeedsEveryField() throws Exception {
        UserInfoDao dao = new UserInfoDao(context);
        UserInfo info = dao.getUserInfo();
        // Clearing one required field in the local copy keeps the button unclickable even with a
        // photo.
        info.setLevel("");
        dao.updateUserInfo(info);
        open(OfficeRegistActivity.class, new Intent());
        takePhoto();
        assertFalse(driver.front().findViewById(com.melnovik.cimd.R.id.officeRegistConfirmBtn).isClickable());
    }

    @Test
    public void phoneIsChangedWithTheCodeTheStandInSent() throws Exception {
        open(SettingActivity.class, new Intent());
        driver.perform("click:phoneNumLayout");
        driver.settle(1);
        // 已注册的号码不发验证码
        driver.perform("type:updphone_phone_edt=13800000002");
        driver.perform("click:updphone_getsms_iv");
        driver.settle(1);
        // sentCode gives null when no code was sent to that number for that purpose.
        assertEquals(null, AccountEndpoints.sentCode(standIn, "13800000002", "phone_modify"));
        driver.perform("type:updphone_phone_edt=13900000009");
        driver.perform("click:updphone_getsms_iv");
        driver.settle(1);
        // The code the store recorded is typed back, so no fixed code is needed.
        String code = AccountEndpoints.sentCode(standIn, "13900000009", "phone_modify");
        driver.perform("type:updphone_sms_verification_edt=" + code);
        driver.perform("click:updphone_confirm_btn");
        driver.settle(2);
        // The new account is set both in the store and in UserPrefs.
        assertEquals("13900000009", storeProfile().get("account").getAsString());
        assertEquals("13900000009", new UserPrefs(context).getUserAccount());
        assertEquals(SettingActivity.class, driver.front().getClass());
    }

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception {
        open(SettingActivity.class, new Intent());
        // Logout clears the login flag and lands on LoginActivity.
        driver.perform("click:editLogin");
        driver.settle(2);
        assertEquals(LoginActivity.class, driver.front().getClass());
        assertFalse(new UserPrefs(context).isLogin());
    }

    private JsonObject profile() throws Exception {
        // Round-trips through JSON text to get a copy detached from the store.
        return new Gson().fromJson(new Gson().toJson(storeProfile()), JsonObject.class);
    }

    private JsonObject storeProfile() {
        return standIn.store.getAsJsonObject("doctorProfiles").getAsJsonObject(CID);
    }

    private void open(Class<?> screen, Intent intent) throws Exception {
        intent.setClass(context, screen);
        driver.start(intent);
        driver.settle(1);
    }

    @Test
    public void changedNameIsStoredAndKeptLocally() throws Exception {
        // The screen takes the local UserInfo as the userInfo extra.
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
        // Saving with the field left empty sends nothing, and the screen stays open.
        driver.perform("click:saveBtn");
        driver.settle(1);
        assertEquals(before, storeProfile().get("userName").getAsString());
        assertFalse(driver.front().isFinishing());
    }

    @Test
    public void pointsShowTheStoredTotal() throws Exception {
        open(IntegralActivity.class, new Intent());
        driver.settle(1);
        // 120 is the seeded points total.
        assertTrue(driver.texts().toString(), driver.texts().contains("120"));
    }

    @Test
    public void addedPayoutAccountIsStored() throws Exception {
        open(UserAccountAddActivity.class, new Intent());
        // This radio button stores walletType 1.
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
        JsonObject store = standIn.store;
        // feedbacks is removed so that the count afterwards reflects only this test.
        store.remove("feedbacks");
        open(FeedBackActivity.class, new Intent());
        // The first click sends with empty text; had it been sent, the count below would be 2.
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
