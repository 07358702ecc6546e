/*
 * Robolectric tests of chat started from workbench screens, with the chat server running in the
 * same process and the backend served by BackendStandIn. Tests switch doctors by logging out of
 * chat and logging in as another seeded phone through WorkbenchSession. Callback answers are
 * passed through a one-slot array that WorkbenchSession.await drains. The chat login and a started
 * CttqMsgService outlive a test unless they are undone, so the @After method destroys the service
 * and logs out of chat.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.service.CttqMsgService;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.WelcomeActivity;
import com.melnovik.cimd.ui.chat.activitys.FriendsNoticeActivity;
import com.melnovik.cimd.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimd.ui.workbench.activitys.DoctorFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.AddFriendPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.UserInfoPresenter;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.utils.CachedSession;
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

/** Chat from the workbench screens: a one-to-one chat, a friend request reaching the other side, the message service. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchChatTest {

    /**
     * Not final, because the friend-request test swaps in a new driver for the second doctor's
     * screens.
     */
    private AppDriver driver = new AppDriver();
    /**
     * One slot that presenter callbacks fill. WorkbenchSession.await sets it back to null after
     * reading it, so one test can wait for several answers in a row.
     */
    private final Object[] result = new Object[1];
    private BackendStandIn standIn;
    private Context context;
    /**
     * Set only by runMsgService. It stays null in tests that never start the service, hence the
     * null check on teardown.
     */
    private ServiceController<CttqMsgService> service;

    @Before
    public void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void logOut() {
        if (service != null) {
            service.destroy();
        }
        // The chat login is process-wide; logging out keeps the next test from starting as this
        // doctor.
        EMChatManager.getInstance().logout();
        standIn.resetEndpoints();
    }

    /** The message service as Android runs it once the app has started it. */
    private void runMsgService() {
        // create() then startCommand(0, 1) follows the lifecycle Android gives a started service:
        // flags 0 and start id 1.
        service = Robolectric.buildService(CttqMsgService.class, new Intent(context, CttqMsgService.class)).create().startCommand(0, 1);
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     * The chat screen's input is reached this way, without an id.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Asks the backend for a fresh doctor list (contactType 1) rather than reading the local
     * database, so true means the backend recorded the contact.
     */
    private boolean isContact(String cid) throws Exception {
        for (WorkContactsData group : WorkbenchSession.loadContacts(context, 1).getResultJson().getData()) {
            for (WorkContacts contact : group.getContacts()) {
                if (cid.equals(contact.getCid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void sendATextInAOneToOneChatFromTheContactCard() throws Exception {
        WorkbenchSession.logInAs(context, "13800000004");
        // Fills the local contact tables as the doctor tab would, before the contact card is
        // opened.
        WorkbenchSession.syncDoctorContacts(context);
        // 通讯录点医生进入名片，再点发消息
        driver.start(new Intent(context, DoctorFriendActivity.class).putExtra("userCid", "d1001"));
        driver.settle(1.5);
        assertTrue(driver.texts().contains("李医生"));
        driver.perform("click:tv_send_message");
        driver.settle(1);
        assertEquals(SingleChatActivity.class, driver.front().getClass());

        // Text is set straight into the chat window's first EditText; tapping 发送 then sends it.
        input(driver.front().getWindow().getDecorView()).setText("明天查房");
        driver.perform("tap:发送");
        driver.settle(0.5);
        assertTrue(driver.texts().contains("明天查房"));
        // The conversation is keyed by the other doctor's chat name, and its last message must
        // carry the typed text.
        EMMessage last = EMChatManager.getInstance().getConversation("doc13800000002").getLastMessage();
        assertEquals("明天查房", ((TextMessageBody) last.getBody()).getMessage());

        EMChatManager.getInstance().logout();
        WorkbenchSession.chatLogIn("13800000002");
        // Logged in as the receiver, exactly one unread message from doc13800000004 shows the text
        // was delivered.
        assertEquals(1, EMChatManager.getInstance().getConversation("doc13800000004").getUnreadMsgCount());
    }

    @Test
    public void aFriendRequestReachesTheOtherSideWhoAcceptsItFromTheNotices() throws Exception {
        WorkbenchSession.logInAs(context, "13800000004");
        WorkbenchSession.syncDoctorContacts(context);
        driver.start(new Intent(context, CardHostActivity.class));
        driver.settle(0.2);
        // Looks up d1003 on behalf of d1000, both as doctors. If the answer were empty, result
        // would hold "empty" and the cast below would fail the test.
        UserInfoPresenter.getInstance(driver.front()).requestUserInfoByCid("d1000", AppConstants.ACCOUNT_TYPE_DOCTOR,
                "d1003", AppConstants.ACCOUNT_TYPE_DOCTOR, new UserInfoPresenter.UserInfoCallback() {
                    public void onUserInfoLoaded(UserInfo info) { result[0] = info; }
                    public void onUserInfoEmpty() { result[0] = "empty"; }
                });
        UserInfo chen = (UserInfo) WorkbenchSession.await(result);
        AddFriendPresenter.getInstance(driver.front()).addFriend(chen, new AddFriendPresenter.AddFriendCallback() {
            public void onSuccess() { result[0] = "sent"; }
            public void onFailure() { result[0] = "failed"; }
        });
        driver.settle(0.3);
        driver.perform("tap:我的患者");
        // await returns "sent" only if addFriend reported success.
        assertEquals("sent", WorkbenchSession.await(result));
        EMChatManager.getInstance().logout();

        // 陈医生登录：消息服务收到好友申请通知
        driver = new AppDriver();
        // The service is started before the login, so it is running when the pending notice
        // arrives with the chat login.
        runMsgService();
        WorkbenchSession.logInAs(context, "13800000005");
        WorkbenchSession.syncDoctorContacts(context);
        // The notice is stored under the requester's cid, d1000.
        assertNotNull(new ApplyNoticeDao(context).getByCid("d1000"));

        driver.start(new Intent(context, FriendsNoticeActivity.class));
        driver.settle(0.5);
        driver.perform("tap:王医生");
        driver.settle(1.5);
        assertEquals(DoctorFriendActivity.class, driver.front().getClass());
        driver.perform("click:btn_receive");
        // Accepting takes a request to the backend, hence the longer settle. isContact then checks
        // the backend's list.
        driver.settle(3);
        assertTrue(isContact("d1000"));
    }

    @Test
    public void theMessageServiceStartsAtLoginAndFilesANewContactsFirstMessage() throws Exception {
        LoginState.clear();
        // Storing the current version code here lets WelcomeActivity go straight to LoginActivity,
        // as the assertion below requires.
        new NewsUserPrefs(context).setIsNewsUser(StringUtil.getVersionCode(context));
        driver.start(new Intent(context, WelcomeActivity.class));
        driver.settle(1.5);
        assertEquals(LoginActivity.class, driver.front().getClass());
        driver.perform("type:login_phoneaccount_edt=13800000001");
        driver.perform("type:login_pwd_edt=123456");
        driver.perform("click:login_submit_btn");
        driver.settle(1.5);
        Intent started;
        boolean msgService = false;
        // Drains every started service from the application's queue. The |= keeps the flag true
        // once CttqMsgService has been seen, whatever comes after it.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            msgService |= CttqMsgService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue("CttqMsgService started after the chat login", msgService);

        // 新患者的第一条消息（operateCode 4000）：存为工作联系人
        runMsgService();
        // Sent through the in-process server to the logged-in doctor's chat name, so the running
        // service receives it as an incoming message from p13900000009.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("医生您好"));
        message.setFrom("p13900000009");
        message.setTo(CachedSession.getImUserName(context));
        message.setAttribute("isSysMsg", false);
        // operateCode "4000" marks a new contact's first message. The "data" JSON carries the
        // contact that should be filed.
        message.setAttribute("operateCode", "4000");
        message.setAttribute("data", "{\"accountType\":2,\"name\":\"周五\",\"nickName\":\"周五\",\"accountCid\":\"p9\"}");
        EMChatManager.getInstance().sendMessage(message, null);
        driver.settle(0.3);
        // The contact is filed under the accountCid from "data" (p9), with the name from "data"
        // and the sender's chat name.
        WorkContacts contact = new WorkContactsDao(context).getByCid("p9");
        assertEquals("周五", contact.getUserName());
        assertEquals("p13900000009", contact.getImuserName());
    }
}
