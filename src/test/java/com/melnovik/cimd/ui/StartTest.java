package com.melnovik.cimd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.homepage.activitys.GuideActivity;
import com.melnovik.common.util.StringUtil;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: splash, guide on a first start, the login screen, and the retry dialog when boot data fails. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;

    @Before
    public void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
        // Clears the cached session so that no login kept from an earlier test changes where the
        // start path leads.
        LoginState.clear();
    }

    @After
    public void restoreStandIn() {
        standIn.resetEndpoints();
    }

    private void launch() throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        // A 1.5 second settle is enough here because these paths stop at the guide, login or
        // dialog.
        driver.settle(1.5);
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageLeadsToLogin() throws Exception {
        launch();
        assertEquals(GuideActivity.class, driver.front().getClass());
        ViewPager pages = (ViewPager) driver.front().findViewById(com.melnovik.cimd.R.id.guide_viewpager);
        // The guide has 4 pages (indices 0 to 3). setCurrentItem(3) moves to the last one before
        // ibtn_goto is clicked.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        driver.settle(0.2);
        driver.perform("click:ibtn_goto");
        driver.settle(0.5);
        assertEquals(LoginActivity.class, driver.front().getClass());
    }

    @Test
    public void laterStartGoesStraightToLogin() throws Exception {
        // Storing the current version code marks the guide as seen, so the same launch goes
        // straight to login.
        new NewsUserPrefs(RuntimeEnvironment.getApplication())
                .setIsNewsUser(StringUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        launch();
        assertEquals(LoginActivity.class, driver.front().getClass());
    }

    @Test
    public void failedBootDataWithNoEarlierSuccessShowsTheRetryDialog() throws Exception {
        // The boot-data endpoint answers code 116 with no data for this test only; restoreStandIn
        // resets it.
        standIn.on("/cim-common-gwy/user/boot/initdata", new BackendStandIn.Endpoint() {
            @Override
            public JsonObject answer(JsonObject request) {
                return BackendStandIn.reply(116, null, null);
            }
        });
        launch();
        // On failure the app stays on WelcomeActivity and shows a dialog with the error text and a
        // retry button.
        assertEquals(WelcomeActivity.class, driver.front().getClass());
        assertTrue(driver.texts().contains("无法链接服务器，请稍后再试"));
        assertTrue(driver.texts().contains("重试"));
    }
}
