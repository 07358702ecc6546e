/*
 * Robolectric tests for a logged-in doctor: before each test, login prefs, the guide-seen version
 * and a user row with register state 2 are written, and two CachedSession fields are reset. Each
 * test launches from WelcomeActivity and must land on HomeFragmentActivity. Push messages are
 * injected by setting a system property around JPushInterface.init. The results are then checked
 * through MessageDao, UserInfoDao and the front activity's texts. Tests whose screens are absent
 * from the build are skipped through assumeTrue rather than failed.
 */
package com.melnovik.cimd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.message.dao.MessageDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A logged-in doctor: the home tab, push messages and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {

    /**
     * One cid is shared by the prefs, the user row and every DAO query, so stored messages are
     * found only under this cid, and "doc-other" sees none.
     */
    private static final String DOCTOR_CID = "doc-0001";

    private final AppDriver driver = new AppDriver();
    private final Context app = RuntimeEnvironment.getApplication();
    private BackendStandIn standIn;

    /** The state the login path leaves (LoginActivity.saveLoginInfo, the user row, loginEaseMob's flag). */
    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        // Storing the current version code marks the guide as already seen, so the start path
        // skips it.
        new NewsUserPrefs(app).setIsNewsUser(StringUtil.getVersionCode(app));
        UserPrefs prefs = new UserPrefs(app);
        prefs.setUserAccount("13800000001");
        prefs.setUserName("王建国");
        prefs.setCid(DOCTOR_CID);
        prefs.setLogin(true);
        UserInfo userInfo = new UserInfo();
        userInfo.setCid(DOCTOR_CID);
        userInfo.setUserName("王建国");
        // The starting register state is 2; the register-success push test expects it to become 1.
        userInfo.setRegisterState(2);
        new UserInfoDao(app).addUserInfo(userInfo);
        // Only the two login-related CachedSession fields are reset here, so no cached login from
        // earlier stands in for the prefs written above.
        CachedSession.loggedIn = false;
        CachedSession.userCid = null;
    }

    @After
    public void restore() {
        standIn.resetEndpoints();
    }

    private void launch() throws Exception {
        // Settles for 4 seconds so the splash and start checks can finish before the front
        // activity must be HomeFragmentActivity.
        driver.start(new Intent(app, WelcomeActivity.class));
        driver.settle(4);
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
    }

    /**
     * msgContent is the title plus a fixed suffix, and msgTime is the current time, so messages
     * pushed later sort as newer.
     */
    private void push(String msgType, String title, String busiData) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("msgType", msgType);
        message.addProperty("msgTitle", title);
        message.addProperty("msgContent", title + "，请查看");
        message.addProperty("msgTime", System.currentTimeMillis());
        message.addProperty("busiData", busiData);
        // 推送服务器发来的透传消息，经JPush送到应用的接收者
        System.setProperty("cimd.jpush.message", message.toString());
        // The property holds the message only while init runs and the settle lets the receiver
        // act. The finally block clears it even if either step throws, so no later init picks up a
        // stale message.
        try {
            JPushInterface.init(app);
            driver.settle(0.5);
        } finally {
            System.clearProperty("cimd.jpush.message");
        }
    }

    /**
     * Checks whether a class is present on the classpath; used with assumeTrue so that a test
     * whose screens are absent is skipped, not failed.
     */
    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void homeTabShowsTheDoctorAndTheServiceGrid() throws Exception {
        assumeTrue("the home tab joins once the screens it opens are in the build",
                inBuild("com.melnovik.cimd.ui.homepage.MainFragment"));
        launch();
        // This extra settle gives the home tab's header and grid time to fill before their texts
        // are read.
        driver.settle(1.5);
        assertTrue(driver.texts().contains("王建国"));
        assertTrue(driver.texts().contains("主任医师"));
        assertTrue(driver.texts().containsAll(Arrays.asList("患教中心", "评估量表", "复诊随访",
                "图文咨询", "在线诊室", "用药指南", "服务变更")));
        // 头部之下是免费咨询卡片
        assertEquals(1 + 2, ((ListView) driver.front().findViewById(R.id.patientConsultListView)).getCount());
    }

    @Test
    public void pushMessageIsStoredForTheDoctorAndTheRegisterResultSetsTheState() throws Exception {
        // The push is sent after launch, so the app is already running when the message arrives.
        launch();
        push("cim.doctor.register.success", "认证通过", "");
        // Index 0 is the only stored message, so its title must equal the pushed title.
        assertEquals("认证通过", new MessageDao(app).queryByLoginCid(DOCTOR_CID).get(0).getMsgTitle());
        assertEquals(1, new MessageDao(app).countUnread(DOCTOR_CID));
        assertEquals(0, new MessageDao(app).queryByLoginCid("doc-other").size());
        // The register-success push moves the user row's state from 2, written in logIn, to 1.
        assertEquals(Integer.valueOf(1), new UserInfoDao(app).getUserInfo().getRegisterState());
    }

    @Test
    public void messageCentreListsThePushOpensItsScreenAndMarksAllRead() throws Exception {
        assumeTrue("the message centre joins once the screens it opens are in the build",
                inBuild("com.melnovik.cimd.ui.homepage.MainFragment")
                        && inBuild("com.melnovik.cimd.ui.message.activitys.MessageActivity"));
        launch();
        // Two pushes are sent in order, so the register-fail message is the newer one.
        push("cim.patient.patientSign.success", "新患者报到", "");
        push("cim.doctor.register.fail", "认证未通过", "");
        driver.perform("click:msg_iv");
        driver.settle(0.5);
        assertEquals("MessageActivity", driver.front().getClass().getSimpleName());
        // 最新的在前
        assertTrue(driver.texts().indexOf("认证未通过") >= 0);
        // Since the newer message's index was just checked to be non-negative, this comparison
        // also fails when the older message is missing (index -1).
        assertTrue(driver.texts().indexOf("认证未通过") < driver.texts().indexOf("新患者报到"));
        // right_btn opens a popup window. Its read-all item is looked up in the latest popup's
        // content view and clicked directly.
        driver.perform("click:right_btn");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.messageReadAllTv).performClick();
        // After "read all", no unread messages remain for this doctor's cid.
        assertEquals(0, new MessageDao(app).countUnread(DOCTOR_CID));
        // Tapping the patient-sign message opens the patient check list.
        driver.perform("tap:新患者报到");
        driver.settle(0.5);
        assertEquals("PatientCheckListActivity", driver.front().getClass().getSimpleName());
    }
}
