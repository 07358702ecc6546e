/*
 * Robolectric tests of the conversation list on the workbench tab of HomeFragmentActivity.
 * Messages are sent by logging in to the in-process chat server as one seeded doctor, sending and
 * logging out. The test then logs in as the receiver and reads the list. The server keeps
 * conversations across tests, so setup deletes those of doctor 13800000004 before each test, and
 * teardown logs out of chat.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The workbench tab's conversation list: one-to-one and group chats, swipe to delete, a group asking first. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchConversationsTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        // The chat server lives in this process: drop the conversations earlier tests left this doctor.
        WorkbenchSession.chatLogIn("13800000004");
        // The ids are copied into a list first, so deleting does not change the key set while it
        // is being walked.
        for (String id : new ArrayList<String>(EMChatManager.getInstance().getAllConversations().keySet())) {
            EMChatManager.getInstance().deleteConversation(id);
        }
        EMChatManager.getInstance().logout();
    }

    @After
    public void logOut() {
        EMChatManager.getInstance().logout();
    }

    private static void send(String from, String to, boolean group, String text) throws Exception {
        // Each send logs in as the sender and logs out afterwards, which leaves no one logged in
        // for the next step.
        WorkbenchSession.chatLogIn(from);
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(to);
        if (group) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMChatManager.getInstance().sendMessage(message, null);
        EMChatManager.getInstance().logout();
    }

    /** Swipes the row that shows this text to the left, as a finger would. */
    private void swipe(String text) throws Exception {
        // Only rows currently laid out as children of the list are searched; a row not on screen
        // raises the AssertionError below.
        ListView list = (ListView) driver.front().findViewById(R.id.workbenchMsgListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.byText(row, text) != null) {
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // Down at x 200 and up at x 40, 100 ms later, on the row's middle line: a 160 px
                // move to the left that opens the row's delete action.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 40, y, 0));
                driver.settle(0.3);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void theWorkbenchListsConversationsAndSwipeDeletesThemAGroupAfterAsking() throws Exception {
        // The group is created before the messages are sent, with doc13800000004 in its member
        // list so the group message reaches that doctor.
        EMGroup group = EMGroupManager.getInstance().createGroup("doc13800000002", "查房小组", "李医生",
                Arrays.asList("doc13800000004"));
        send("13800000002", "doc13800000004", false, "明天查房");
        send("13800000002", group.getGroupId(), true, "八点集合");
        // Both messages wait on the server until doctor 13800000004 logs in, so the list shows
        // them when the workbench opens.
        WorkbenchSession.logInAs(context, "13800000004");
        WorkbenchSession.syncDoctorContacts(context);

        driver.start(new Intent(context, HomeFragmentActivity.class));
        driver.settle(0.5);
        driver.perform("click:homeMenuWorkbenchRelative");
        driver.settle(0.5);
        assertTrue(driver.texts().containsAll(Arrays.asList("李医生", "明天查房", "查房小组", "八点集合")));

        // Deleting a one-to-one chat needs no confirmation: the row goes and the conversation's
        // messages are cleared.
        swipe("李医生");
        driver.perform("tap:删除");
        driver.settle(0.3);
        assertFalse(driver.texts().contains("明天查房"));
        assertTrue(EMChatManager.getInstance().getConversation("doc13800000002").getAllMessages().isEmpty());

        swipe("查房小组");
        driver.perform("tap:删除");
        driver.settle(0.3);
        // The group is not in the contacts, so the first 删除 only opens a confirmation; the second
        // tap, on the dialog's button, deletes.
        assertTrue(driver.texts().contains("通讯录中没有群聊，确定要删除该群聊记录？"));
        driver.perform("tap:删除");
        driver.settle(0.3);
        assertFalse(driver.texts().contains("八点集合"));
        assertEquals(0, EMChatManager.getInstance().getConversation(group.getGroupId()).getAllMessages().size());
    }

    @Test
    public void comingBackToTheWorkbenchShowsItsHeaderOnce() throws Exception {
        WorkbenchSession.logInAs(context, "13800000004");
        driver.start(new Intent(context, HomeFragmentActivity.class));
        driver.settle(0.5);
        // Two round trips between the workbench and main tabs, then one more visit. A header added
        // on each visit would give more than one.
        for (int i = 0; i < 2; i++) {
            driver.perform("click:homeMenuWorkbenchRelative");
            driver.settle(0.5);
            driver.perform("click:homeMenuMainRelative");
            driver.settle(0.5);
        }
        driver.perform("click:homeMenuWorkbenchRelative");
        driver.settle(0.5);
        assertEquals(1, ((ListView) driver.front().findViewById(R.id.workbenchMsgListView)).getHeaderViewsCount());
    }
}
