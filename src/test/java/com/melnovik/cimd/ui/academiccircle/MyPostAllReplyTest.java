/*
 * Opens the all-replies screen for a logged-in doctor over a freshly reset store and checks both
 * of its tabs by their texts. The first tab shows replies others left under the doctor's posts.
 * tab1 shows the posts the doctor replied to. Texts that must be absent are checked too, so a
 * reply listed under the wrong tab fails the test.
 */
package com.melnovik.cimd.ui.academiccircle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.academiccircle.activitys.MyPostAllReplyActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** All replies: the replies others left under the doctor's posts, and the posts the doctor replied to. */
@RunWith(RobolectricTestRunner.class)
public class MyPostAllReplyTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void logInDoctor() throws Exception {
        BackendStandIn.shared().resetStore();
        LoginState.write(RuntimeEnvironment.getApplication(), "13800000001", "doc-0001", "张医生");
    }

    @Test
    public void theTabsShowTheRepliesReceivedAndThePostsRepliedTo() throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), MyPostAllReplyActivity.class));
        driver.settle(2);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList(
                "全部回复", "康复中的老陈", "谢谢张医生，伤口已经拆线了。", "李女士", "请问可以喝牛奶吗？")));
        // 自己在别人帖子下的回复不算收到的
        assertFalse(driver.texts().contains("结果很好，按时复查。"));

        // After switching tabs, a question seen on the first tab must be gone. This shows the list
        // is replaced, not appended to.
        driver.perform("click:tab1");
        driver.settle(2);
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("康复中的老陈", "今天复查结果不错，继续加油！")));
        assertFalse(driver.texts().contains("请问可以喝牛奶吗？"));
    }
}
