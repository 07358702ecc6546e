/*
 * Checks how the app reacts when EMChatManager reports a login conflict. The conflict starts
 * CheckServerService, which the tests build and run by hand from the intent the app sent. The
 * offline notice must appear only after the backend has recorded a login from another device. A
 * second test triggers the notice through two system properties set around the login, then follows
 * the re-login path and a disabled seeded account. @After destroys the service and logs the chat
 * client out, so neither carries into the next test.
 */
package com.melnovik.cimd.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.WelcomeActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.checkserver.CheckServerService;
import com.melnovik.common.util.StringUtil;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/** The chat server reports a conflict: the app asks the backend whether this device still holds the login. */
@RunWith(RobolectricTestRunner.class)
public class ChatConflictTest {

    /**
     * The offline notice text that both tests look for on screen.
     */
    private static final String OFFLINE = "您的账号在另一台设备登录，如非本人操作，请及时修改密码";

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;
    private ServiceController<CheckServerService> check;

    @Before
    public void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        if (check != null) {
            check.destroy();
        }
        EMChatManager.getInstance().logout();
    }

    /** The check service as Android runs it once the conflict handler has started it. */
    private void runCheckService() throws Exception {
        // Destroys any earlier instance, so only one check service is alive at a time.
        if (check != null) {
            check.destroy();
        }
        Intent started;
        Intent checkIntent = null;
        // Drains every started-service intent and keeps the last one aimed at CheckServerService.
        // Other started services are ignored. Draining means a later call only sees services
        // started after this one.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (CheckServerService.class.getName().equals(started.getComponent().getClassName())) {
                checkIntent = started;
            }
        }
        assertNotNull("the conflict starts the login check", checkIntent);
        // Builds the service with the app's own intent, so its extras reach it. It is then created
        // and started with flags 0 and start id 1.
        check = Robolectric.buildService(CheckServerService.class, checkIntent).create().startCommand(0, 1);
        driver.settle(1.5);
    }

    /** Another phone logs in to the same account: its login reaches the backend, then its chat login the chat server. */
    private void logInOnAnotherPhone(String phone, String imUserName) throws Exception {
        // The password is copied from the seeded account in the store, so this request logs in
        // with the value the store holds for that phone.
        JsonObject body = new JsonObject();
        body.addProperty("account", phone);
        body.addProperty("imeiuuid", "another-phone");
        JsonObject data = new JsonObject();
        data.addProperty("account", phone);
        for (JsonElement account : standIn.stored("accounts").getAsJsonArray()) {
            if (phone.equals(account.getAsJsonObject().get("account").getAsString())) {
                data.add("passwd", account.getAsJsonObject().get("passwd"));
            }
        }
        body.add("jsonData", data);
        // Posts straight to the backend's login endpoint on the port it listens on, bypassing the
        // app. The reply must contain BS106 before the chat conflict is raised.
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + standIn.port()
                + "/cim-user-gwy/user/userLogin").openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("BS106"));
        EMChatManager.getInstance().loginElsewhere(imUserName);
    }

    /** Logs in through the login screen as a user does. */
    private void logIn(String phone) throws Exception {
        // Clears any login and stores the version code, so WelcomeActivity leads to the login
        // screen. It then logs in with the seeded password.
        LoginState.clear();
        new NewsUserPrefs(context).setIsNewsUser(StringUtil.getVersionCode(context));
        driver.start(new Intent(context, WelcomeActivity.class));
        driver.settle(1.5);
        driver.perform("type:login_phoneaccount_edt=" + phone);
        driver.perform("type:login_pwd_edt=123456");
        driver.perform("click:login_submit_btn");
        driver.settle(1.5);
    }

    @Test
    public void aLoginOnAnotherPhoneShowsTheOfflineNoticeAfterTheCheck() throws Exception {
        logIn("13800000001");
        assertEquals(HomeFragmentActivity.class, driver.front().getClass());
        String imUserName = CachedSession.getImUserName(context);

        // 仅聊天连接冲突，本机仍是最近登录的设备：检查通过，不提示
        EMChatManager.getInstance().loginElsewhere(imUserName);
        runCheckService();
        assertFalse(driver.texts().contains(OFFLINE));

        // Reconnects the chat client with the stored password, so the second conflict starts from
        // a live connection. The check that follows confirms the other phone's login drops it.
        EMChatManager.getInstance().login(imUserName, new UserPrefs(context).getHxPasswd(), null);
        logInOnAnotherPhone("13800000001", imUserName);
        assertFalse(EMChatManager.getInstance().isConnected());
        runCheckService();
        // The backend now holds a later login from another device, so this check must show the
        // dialog title and the notice.
        assertTrue(driver.texts().contains("下线通知"));
        assertTrue(driver.texts().contains(OFFLINE));
    }

    @Test
    public void theNextRequestAfterAnotherDevicesLoginBringsTheOfflineDialogAndADisabledAccountTheDisabledOne() throws Exception {
        // The properties are cleared in finally, so they only apply during this login, even if it
        // throws.
        System.setProperty("cimd.otherDevice.login", "13800000001");
        System.setProperty("cimd.otherDevice.after", "1");
        try {
            logIn("13800000001");
            driver.settle(1);
        } finally {
            System.clearProperty("cimd.otherDevice.login");
            System.clearProperty("cimd.otherDevice.after");
        }
        assertFalse("the chat server reports the conflict", EMChatManager.getInstance().isConnected());
        // Opening the My tab makes the app send a request, and the offline notice must be on
        // screen afterward.
        driver.perform("click:homeMenuMyRelative");
        driver.settle(1.5);
        assertTrue(driver.texts().contains(OFFLINE));
        // Choosing re-login must reach the login screen with the saved login flag cleared.
        driver.perform("tap:重新登录");
        driver.settle(1);
        assertEquals(LoginActivity.class, driver.front().getClass());
        assertFalse(new UserPrefs(context).isLogin());

        // 种子里停用的账号：登录即得612，弹出禁用提示
        driver.perform("type:login_phoneaccount_edt=13800000006");
        driver.perform("type:login_pwd_edt=123456");
        driver.perform("click:login_submit_btn");
        driver.settle(1.5);
        assertTrue(driver.texts().contains("账号禁用"));
        assertTrue(driver.texts().contains("此账号已由于安全原因被禁用,您可以联系客服进行申诉"));
    }
}
