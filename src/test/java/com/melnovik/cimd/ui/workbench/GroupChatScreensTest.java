/*
 * Robolectric tests of group chat as a doctor reaches it from the home screen's workbench tab:
 * creating a group from picked contacts and sending to it, adding and removing a member,
 * dismissing a group, and quitting one. Tests that need an existing group build it first through
 * CreateGroupPresenter while logged in as the owner, then log out so openWorkbench can log in as
 * whichever doctor the test needs. Membership is checked through EMGroupManager, so a change has
 * to reach the chat groups and not only the settings screen.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.chat.activitys.GroupChatActivity;
import com.melnovik.cimd.ui.chat.activitys.GroupChatSettingActivity;
import com.melnovik.cimd.ui.chat.activitys.group.CreateGroupCallBack;
import com.melnovik.cimd.ui.chat.activitys.presenter.CreateGroupPresenter;
import com.melnovik.cimd.ui.chat.beans.request.CreateGroupReqBean;
import com.melnovik.cimd.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** Groups through their screens from the workbench tab: create and send, add and remove a member, quit. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatScreensTest {

    /** The seeded chat ids: 王医生 (13800000004), 李医生 (13800000002) and 赵医生, who has no account. */
    private static final String OWNER = "doc13800000004";
    private static final String LI = "doc13800000002";
    private static final String ZHAO = "13800000003";

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void logOut() {
        EMChatManager.getInstance().logout();
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null if there is none;
     * it reaches the chat's input box without needing its id.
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

    /** The home screen's workbench tab, as the doctor opens it after logging in. */
    private void openWorkbench(String phone) throws Exception {
        // Login and sync run before the home screen starts, so the workbench finds the contacts
        // already stored.
        WorkbenchSession.logInAs(context, phone);
        WorkbenchSession.syncDoctorContacts(context);
        driver.start(new Intent(context, HomeFragmentActivity.class));
        driver.settle(0.5);
        driver.perform("click:homeMenuWorkbenchRelative");
        driver.settle(0.5);
    }

    /** The owner's group with Li made through the backend as the create screen makes it, with a message so it is listed. */
    private String groupWithLi() throws Exception {
        // Filled by the callback with either the answer or a failure message; a message makes the
        // cast below throw.
        final Object[] result = new Object[1];
        // The presenter and the message send both act as the owner, so the group is created under
        // the owner's chat session.
        WorkbenchSession.chatLogIn("13800000004");
        CreateGroupReqBean request = new CreateGroupReqBean();
        CreateGroupReqBean.CrateGroupJsonData jsonData = request.new CrateGroupJsonData();
        jsonData.setGroupName("王医生创建的群");
        jsonData.setOwner(OWNER);
        Map<String, String> members = new HashMap<String, String>();
        members.put(LI, "李医生");
        jsonData.setMemberToName(members);
        request.setJsonData(jsonData);
        new CreateGroupPresenter(context, new CreateGroupCallBack() {
            public void onCreateGroupSuccess(CreateGroupResBean bean) { result[0] = bean; }
            public void onWorkContactsLoaded(WorkContactsResBean bean) { }
            public void onSysFail(int code, String message) { result[0] = message; }
            public void onFail(String message) { result[0] = message; }
        }).createGroup("test", request);
        // If creation failed, the result is a message string and this cast throws.
        String groupId = ((CreateGroupResBean) WorkbenchSession.await(result)).getResultJson().getData().getGroupUuid();
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody("明天查房"));
        // The group id is the receipt, and the GroupChat type sends the message to the whole
        // group.
        message.setReceipt(groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMChatManager.getInstance().sendMessage(message, null);
        // Logging out here lets openWorkbench log in as a different doctor, as the quit test does
        // with the member's number.
        EMChatManager.getInstance().logout();
        return groupId;
    }

    /** Opens the group's settings from its row in the workbench list. */
    private void openSettings() throws Exception {
        driver.perform("tap:王医生创建的群");
        driver.settle(0.5);
        driver.perform("click:right_layout");
        driver.settle(1);
        assertEquals(GroupChatSettingActivity.class, driver.front().getClass());
    }

    /** Runs a member picker to its end; the host hands its result back to the settings, as Android does. */
    private void finishPicker(String confirm) throws Exception {
        driver.perform(confirm);
        driver.settle(1.3);
    }

    private HashSet<String> members(String groupId) {
        // Copies into a set so the comparison ignores order and duplicates.
        return new HashSet<String>(EMGroupManager.getInstance().getMembers(groupId));
    }

    @Test
    public void createAGroupFromTwoContactsAndSendToIt() throws Exception {
        openWorkbench("13800000004");
        // The group button opens the contact picker; the group row is expanded before its two
        // doctors are picked.
        driver.perform("click:workbenchMassmsgBtn");
        driver.settle(1.5);
        driver.perform("click:doctorContacts");
        driver.perform("tap:我的同事");
        driver.settle(0.3);
        driver.perform("tap:李医生");
        driver.settle(0.3);
        driver.perform("tap:赵医生");
        driver.perform("click:groupchat_create_select_insure");
        driver.settle(1.5);
        assertEquals(GroupChatActivity.class, driver.front().getClass());
        // The chat screen receives the new group's id as an intent extra, which is then used to
        // read its members.
        String groupId = driver.front().getIntent().getStringExtra("hxToChatGroupId");
        assertEquals(new HashSet<String>(Arrays.asList(OWNER, LI, ZHAO)), members(groupId));

        // Sets the text directly and then taps send, so the message goes through the chat screen's
        // own send path.
        input(driver.front().getWindow().getDecorView()).setText("明天查房");
        driver.perform("tap:发送");
        driver.settle(0.5);
        assertTrue(driver.texts().contains("明天查房"));
        EMChatManager.getInstance().logout();
        // Logs in as the third member to prove the message was delivered to him and not only shown
        // locally.
        EMChatManager.getInstance().login(ZHAO, "pwd" + ZHAO, null);
        assertEquals("明天查房", ((TextMessageBody) EMChatManager.getInstance().getConversation(groupId)
                .getLastMessage().getBody()).getMessage());
    }

    @Test
    public void theOwnerAddsAndRemovesAMemberInTheSettings() throws Exception {
        String groupId = groupWithLi();
        openWorkbench("13800000004");
        openSettings();
        assertTrue(driver.texts().containsAll(Arrays.asList("王医生创建的群", "王医生", "李医生", "解散群聊")));

        // The add button opens the picker with the existing members already marked.
        driver.perform("tap:添加");
        driver.settle(1.5);
        driver.perform("click:doctorContacts");
        driver.perform("tap:我的同事");
        driver.settle(0.3);
        driver.perform("tap:赵医生");
        finishPicker("click:groupchat_create_select_insure");
        assertTrue(driver.texts().contains("赵医生"));
        assertEquals(new HashSet<String>(Arrays.asList(OWNER, LI, ZHAO)), members(groupId));

        // The delete button puts the settings into removal mode; the picker is confirmed with
        // right_btn rather than the add picker's button.
        driver.perform("tap:删除");
        driver.settle(1);
        driver.perform("tap:李医生");
        finishPicker("click:right_btn");
        assertFalse(driver.texts().contains("李医生"));
        // Only the owner and the added member remain.
        assertEquals(new HashSet<String>(Arrays.asList(OWNER, ZHAO)), members(groupId));
    }

    @Test
    public void aColleagueGroupWithAMemberAlreadyInTheChatCanBeUnpickedAgain() throws Exception {
        String groupId = groupWithLi();
        openWorkbench("13800000004");
        openSettings();
        driver.perform("tap:添加");
        driver.settle(1.5);
        driver.perform("click:doctorContacts");
        // 我的同事 holds 李医生, locked as a member, and 赵医生: its box picks 赵医生, then unpicks him
        driver.perform("click:icon_select");
        driver.settle(0.3);
        // root() searches the whole window, and findViewById returns the first icon_select, the
        // colleague group's box.
        assertTrue(driver.root().findViewById(R.id.icon_select).isSelected());
        driver.perform("click:icon_select");
        driver.settle(0.3);
        assertFalse(driver.root().findViewById(R.id.icon_select).isSelected());
        finishPicker("click:groupchat_create_select_insure");
        // Picking and then unpicking adds nobody, so the members are still the owner and the first
        // member.
        assertEquals(new HashSet<String>(Arrays.asList(OWNER, LI)), members(groupId));
    }

    @Test
    public void theOwnerDismissesTheGroupInTheSettings() throws Exception {
        String groupId = groupWithLi();
        openWorkbench("13800000004");
        openSettings();
        // The owner sees the dismiss prompt, while the member test below gets the quit prompt from
        // the same button.
        driver.perform("click:chat_group_quote_btn");
        assertTrue(driver.texts().contains("确定解散该群聊？"));
        driver.perform("tap:确定");
        driver.settle(1);
        // After dismissal the group manager no longer knows the group at all.
        assertNull(EMGroupManager.getInstance().getGroup(groupId));
    }

    @Test
    public void aMemberQuitsTheGroupInTheSettings() throws Exception {
        String groupId = groupWithLi();
        openWorkbench("13800000002");
        openSettings();
        driver.perform("click:chat_group_quote_btn");
        assertTrue(driver.texts().contains("确定退出该群聊？"));
        driver.perform("tap:确定");
        driver.settle(1);
        // Only the owner is left, and the group is also gone from the quitting member's local
        // group list.
        assertEquals(Collections.singleton(OWNER), members(groupId));
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            assertFalse(groupId.equals(group.getGroupId()));
        }
    }
}
