package com.melnovik.cimd.ui.academiccircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseWebViewActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.ComeOnActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.MyPostActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsCollectListActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsDetailActivity;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuListView;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The academic circle's articles and collections, and the rehab circle's posts, for a logged-in doctor. */
@RunWith(RobolectricTestRunner.class)
public class AcademicCircleTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;

    @Before
    public void logInDoctor() throws Exception {
        standIn = BackendStandIn.shared();
        // Resetting the store keeps collections made in one test out of the next. For example, the
        // empty-id test expects the article title to be absent from the list.
        standIn.resetStore();
        // 同登录成功时的保存
        UserPrefs prefs = LoginState.write(RuntimeEnvironment.getApplication(), "13800000001", "doc-0001", "张医生");
        // The IM user name is set to the doctor's cid.
        prefs.setHxUserName("doc-0001");
        prefs.setHxPasswd("123456");
    }

    @After
    public void restoreStandIn() {
        standIn.resetEndpoints();
    }

    /**
     * Only articleCid varies between tests. The fixed articleTitle is the text the collection list
     * is expected to show.
     */
    private Intent article(String articleCid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("webUrl", "https://127.0.0.1/cms/article/1.html?x=1");
        intent.putExtra("articleCid", articleCid);
        intent.putExtra("articleTitle", "肺癌靶向治疗新进展");
        intent.putExtra("columnName", "学术资讯");
        return intent;
    }

    private void openCollectList() throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), NewsCollectListActivity.class));
        driver.settle(1);
    }

    @Test
    public void anArticleIsCollectedListedAndRemovedBySwipe() throws Exception {
        driver.start(article("art-1"));
        driver.settle(1);
        BaseWebViewActivity detail = (BaseWebViewActivity) driver.front();
        // The message button's icon shows the collected state: the plain drawable before
        // collecting, the "_s" drawable after.
        assertEquals(R.drawable.nav_s102_shoucang, detail.getMsgButtonIcon());
        driver.perform("click:msg_btn");
        driver.settle(1);
        assertEquals(R.drawable.nav_s102_shoucang_s, detail.getMsgButtonIcon());

        openCollectList();
        assertTrue(driver.texts().contains("肺癌靶向治疗新进展"));

        // 左滑第一行露出删除，点删除
        SwipeMenuListView list = (SwipeMenuListView) driver.front().findViewById(R.id.homepageCollectListView);
        View row = list.getChildAt(0);
        // The gesture runs along the row's vertical centre: down at x=250, move to 150 after 50
        // ms, up at 60 after 100 ms. That is a 190 px leftward drag.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 60, y, 0));
        driver.settle(0.3);
        // After the settle, the first child is the swiped row, and its last child is clicked as
        // the delete action.
        ViewGroup openRow = (ViewGroup) list.getChildAt(0);
        openRow.getChildAt(openRow.getChildCount() - 1).performClick();
        driver.settle(1);
        assertFalse(driver.texts().contains("肺癌靶向治疗新进展"));
        // 再打开文章：已不在收藏中
        driver.start(article("art-1"));
        driver.settle(1);
        assertEquals(R.drawable.nav_s102_shoucang, ((BaseWebViewActivity) driver.front()).getMsgButtonIcon());
    }

    @Test
    public void collectingWithoutAnArticleIdSendsNothing() throws Exception {
        // With an empty articleCid, clicking collect leaves the icon plain, and the list does not
        // gain the title.
        driver.start(article(""));
        driver.settle(1);
        driver.perform("click:msg_btn");
        driver.settle(1);
        assertEquals(R.drawable.nav_s102_shoucang, ((BaseWebViewActivity) driver.front()).getMsgButtonIcon());
        openCollectList();
        assertFalse(driver.texts().contains("肺癌靶向治疗新进展"));
    }

    @Test
    public void myPostsListsTheDoctorsSeededPostsOnly() throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class));
        driver.settle(1);
        assertTrue(driver.texts().contains("术后第一周以卧床休息为主，注意伤口护理。"));
        assertTrue(driver.texts().contains("化疗期间饮食宜清淡，少食多餐。"));
        // The third post text is asserted absent: MyPostActivity must not list it for this doctor.
        assertFalse(driver.texts().contains("今天复查结果不错，继续加油！"));
    }

    @Test
    public void myPostsWithNoPostsCanBeRefreshed() throws Exception {
        // Switches to another seeded account that has no posts; write clears CachedSession before
        // saving the new login.
        LoginState.write(RuntimeEnvironment.getApplication(), "13800000004", "d1000", "王医生");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class));
        driver.settle(1);
        // A pull to refresh on the empty list loads the first page again, with no failure shown.
        ((MyPostActivity) driver.front()).onHeaderRefresh(null);
        driver.settle(1);
        // A null latest toast means no toast at all was shown, including a failure message.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void cheersListCountsThePostsEncouragers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComeOnActivity.class);
        // The card's cid selects its encouragers; "2位" is the count text expected for this seeded
        // card.
        intent.putExtra("cardCid", "card-001");
        driver.start(intent);
        driver.settle(1);
        assertTrue(driver.texts().contains("2位"));
        assertTrue(driver.texts().contains("李女士"));
    }
}
