/*
 * Drives the home screen's circle tab, and the screens it leads to, through AppDriver. It checks
 * visible texts, the front activity, and the share records kept in the BackendStandIn store.
 * Before each test the store is emptied and a doctor login is written, so share-record counts
 * start from nothing. After each test the endpoints are reset. Each step is a driver.perform
 * command such as click:, tap: or back, and it is followed by driver.settle before the next check.
 */
package com.melnovik.cimd.ui.academiccircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.ComeOnActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.ConnectionDetailsActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.MyPostActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.PatientSendPostsV270Activity;
import com.melnovik.cimd.ui.academiccircle.activitys.ResourcesSubmitActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The circle tab of the home screen: the academic columns, the rehab circle, the resource submit screen it opens, a link page's share. */
@RunWith(RobolectricTestRunner.class)
public class CircleTabTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and screen
     * stack.
     */
    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;

    @Before
    public void logInDoctor() throws Exception {
        // The backend object is shared across tests, so resetStore must run first. Without it, the
        // submit test's record count could include records written by earlier tests.
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        // The cid written here is the one the share test later expects in the stored record's
        // accountCid field.
        LoginState.write(RuntimeEnvironment.getApplication(), "13800000001", "doc-0001", "张医生");
    }

    @After
    public void restoreStandIn() {
        standIn.resetEndpoints();
    }

    /**
     * Opens the home activity and then clicks the circle menu entry. Tests that start on another
     * screen don't call this.
     */
    private void openCircleTab() throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class));
        driver.settle(1);
        driver.perform("click:homeMenuAcademicRelative");
        driver.settle(1);
    }

    @Test
    public void theCircleTabListsTheColumns() throws Exception {
        openCircleTab();
        // The full text list is the failure message, so a failing run shows what the screen
        // actually held.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(java.util.Arrays.asList("学术资讯", "会议动态", "指南解读")));
    }

    @Test
    public void theRehabCircleShowsTheFeedThePostsCheersAndMyPosts() throws Exception {
        openCircleTab();
        driver.perform("click:rehabLayout");
        driver.settle(1);
        assertTrue(driver.texts().toString(), driver.texts().contains("今天复查结果不错，继续加油！"));
        // The post is tapped by its text, and then its cheer count by its exact text. Both must
        // match what the reset store seeds.
        driver.perform("tap:今天复查结果不错，继续加油！");
        driver.settle(1);
        driver.perform("tap:1人比心");
        driver.settle(1);
        assertEquals(ComeOnActivity.class, driver.front().getClass());
        // Two backs leave the cheer screen and then the post detail, returning to the circle feed
        // before the menu button is clicked.
        driver.perform("back");
        driver.settle(0.5);
        driver.perform("back");
        driver.settle(0.5);
        driver.perform("click:msg_btn");
        driver.settle(0.5);
        // The menu opens in a popup window rather than the activity's own views. So the item is
        // found through Robolectric's latest popup and clicked directly, not through
        // driver.perform.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.myPostLinea).performClick();
        driver.settle(1);
        assertEquals(MyPostActivity.class, driver.front().getClass());
    }

    @Test
    public void aResourceIsSharedFromTheSubmitScreenAndRecorded() throws Exception {
        openCircleTab();
        driver.perform("tap:我要发布");
        driver.settle(1);
        assertEquals(ResourcesSubmitActivity.class, driver.front().getClass());
        driver.perform("click:msg_iv");
        driver.settle(0.5);
        // Opening the share panel must offer the three targets before one of them is tapped.
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("康复圈", "微信好友", "微博")));
        driver.perform("tap:微信好友");
        driver.settle(1);
        // Exactly one record must exist, so one tap writes one record. The test fixes the two type
        // codes sent for this share as 5 and 1.
        assertEquals(1, standIn.stored("shareRecords").getAsJsonArray().size());
        JsonObject record = standIn.stored("shareRecords").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("doc-0001", record.get("accountCid").getAsString());
        assertEquals(5, record.get("shareDataType").getAsInt());
        assertEquals(1, record.get("sharePlatformType").getAsInt());
    }

    @Test
    public void sharingWithoutALogInOpensTheLogin() throws Exception {
        // Both the LoginState and the UserPrefs login flag are cleared, so the submit screen sees
        // no logged-in user.
        LoginState.clear();
        new UserPrefs(RuntimeEnvironment.getApplication()).setLogin(false);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), ResourcesSubmitActivity.class));
        driver.settle(1);
        driver.perform("click:msg_iv");
        driver.settle(1);
        assertEquals(LoginActivity.class, driver.front().getClass());
        // Being sent to login must leave the store with no share record.
        assertEquals(0, standIn.stored("shareRecords").getAsJsonArray().size());
    }

    @Test
    public void aLinkPageIsSharedToTheRehabCircle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectionDetailsActivity.class);
        // The URL passed here must come back unchanged as EXTRA_LINK_URL on the post screen after
        // sharing to the rehab circle.
        intent.putExtra("webUrl", "https://127.0.0.1/cms/link/1.html");
        intent.putExtra("articleTitle", "康复训练指南");
        driver.start(intent);
        driver.settle(1);
        // 页面加载中（加载框未关），标题已是文章标题
        assertEquals("康复训练指南", ((TextView) driver.front().findViewById(R.id.title)).getText().toString());
        // right_btn opens the share panel. Tapping the rehab-circle target must then open the
        // patient post screen.
        driver.perform("click:right_btn");
        driver.settle(0.5);
        driver.perform("tap:康复圈");
        driver.settle(1);
        assertEquals(PatientSendPostsV270Activity.class, driver.front().getClass());
        assertEquals("https://127.0.0.1/cms/link/1.html",
                driver.front().getIntent().getStringExtra(PatientSendPostsV270Activity.EXTRA_LINK_URL));
    }
}
