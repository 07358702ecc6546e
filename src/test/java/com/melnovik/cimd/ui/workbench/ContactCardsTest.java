/*
 * Robolectric tests for contact cards that call the card presenters directly, with
 * CardHostActivity as their host. logInAs logs a doctor in through WorkbenchSession, syncs that
 * doctor's contacts and starts the host; it is called again mid-test to act as the other side.
 * Callbacks write into the one-slot result array passed to WorkbenchSession.await, and every call
 * in a test shares that slot. Checks read the store's friendApplies, the local DAOs and contact
 * lists loaded through WorkbenchSession.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.AddFriendPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.DeleteContactPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.UserInfoPresenter;
import com.melnovik.cimd.ui.workbench.adapters.PatientContactsAdapter;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.dao.ShieldingFriendDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Contact cards through the presenters the card screens call: profile, apply, accept, delete, block, a patient's public flag. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardsTest {

    private final AppDriver driver = new AppDriver();
    /**
     * One slot shared by every callback in a test; each callback overwrites it with its own marker
     * or value, and await reads it back.
     */
    private final Object[] result = new Object[1];
    private BackendStandIn standIn;
    private Context context;

    /**
     * The store is reset before each test, because these tests change friendships and patient
     * flags on the shared store.
     */
    @Before
    public void startStandIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Logs out of the chat service and drops endpoint handlers after each test; the store is reset
     * at the next start instead.
     */
    @After
    public void logOut() {
        EMChatManager.getInstance().logout();
        standIn.resetEndpoints();
    }

    /**
     * Order matters: log in, sync contacts, then start the host so driver.front() is a fresh
     * activity bound to this session. Calling it again switches the whole session to another
     * doctor.
     */
    private void logInAs(String phone) throws Exception {
        WorkbenchSession.logInAs(context, phone);
        WorkbenchSession.syncDoctorContacts(context);
        driver.start(new Intent(context, CardHostActivity.class));
        driver.settle(0.2);
    }

    /**
     * Requests a doctor's profile as the logged-in doctor, whose cid comes from UserPrefs;
     * onUserInfoEmpty stores the string empty, so the cast throws ClassCastException when no
     * profile comes back.
     */
    private UserInfo profile(String cid) throws Exception {
        UserInfoPresenter.getInstance(driver.front()).requestUserInfoByCid(
                new com.melnovik.cimd.prefs.UserPrefs(context).getCid(), AppConstants.ACCOUNT_TYPE_DOCTOR, cid,
                AppConstants.ACCOUNT_TYPE_DOCTOR, new UserInfoPresenter.UserInfoCallback() {
                    public void onUserInfoLoaded(UserInfo info) { result[0] = info; }
                    public void onUserInfoEmpty() { result[0] = "empty"; }
                });
        return (UserInfo) WorkbenchSession.await(result);
    }

    /**
     * Scans every entry in friendApplies for a pending one (state 0) from one cid to the other; if
     * several match, the last wins, and no match gives null.
     */
    private String applyCid(String from, String to) {
        String found = null;
        for (JsonElement element : standIn.stored("friendApplies").getAsJsonArray()) {
            JsonObject apply = element.getAsJsonObject();
            if (from.equals(apply.get("userCid").getAsString()) && to.equals(apply.get("otherUserCid").getAsString())
                    && apply.get("state").getAsInt() == 0) {
                found = apply.get("applyCid").getAsString();
            }
        }
        return found;
    }

    /**
     * Loads contact list 1 through WorkbenchSession and searches every group's contacts for the
     * cid; list 2 holds the patients used in the last test.
     */
    private boolean isContact(String cid) throws Exception {
        for (com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData group
                : WorkbenchSession.loadContacts(context, 1).getResultJson().getData()) {
            for (WorkContacts contact : group.getContacts()) {
                if (cid.equals(contact.getCid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void applyAcceptAndDeleteAFriend() throws Exception {
        logInAs("13800000004");
        // d1003 is not yet a friend (isFriend 0); the apply is sent as d1000, then accepted after
        // switching to d1003 with the pending applyCid.
        UserInfo chen = profile("d1003");
        assertEquals("陈医生", chen.getUserName());
        assertEquals(0, (int) chen.getIsFriend());
        AddFriendPresenter.getInstance(driver.front()).addFriend(chen, new AddFriendPresenter.AddFriendCallback() {
            public void onSuccess() { result[0] = "sent"; }
            public void onFailure() { result[0] = "failed"; }
        });
        driver.settle(0.3);
        // 有多个分组时先选分组
        driver.perform("tap:我的患者");
        assertEquals("sent", WorkbenchSession.await(result));
        String applyCid = applyCid("d1000", "d1003");
        assertTrue("the request waits on the other side", applyCid != null);

        // Accepting as the receiver shows a toast, adds d1000 to the local WorkContactsDao and to
        // the loaded list, and the profile then reads isFriend 1.
        logInAs("13800000005");
        UserInfo wang = profile("d1000");
        AddFriendPresenter.getInstance(driver.front()).acceptFriendRequest(wang, applyCid);
        driver.settle(2);
        assertTrue(WorkbenchSession.toastTexts().contains("您与王医生已成为好友"));
        assertEquals("d1000", new WorkContactsDao(context).getByCid("d1000").getCid());
        assertTrue(isContact("d1000"));
        assertEquals(1, (int) profile("d1000").getIsFriend());

        // confirmDelete opens a prompt answered by tapping 删除; after logging back in as d1000,
        // d1003 is gone from that side too.
        DeleteContactPresenter.getInstance(driver.front()).confirmDelete("d1003", AppConstants.USER_TYPE_DOCTOR, "d1000",
                AppConstants.USER_TYPE_DOCTOR, new DeleteContactPresenter.DeleteCallback() {
                    public void onDone() { result[0] = "deleted"; }
                    public void onFailure() { result[0] = "failed"; }
                });
        driver.settle(0.3);
        driver.perform("tap:删除");
        assertEquals("deleted", WorkbenchSession.await(result));
        assertFalse(isContact("d1000"));
        logInAs("13800000004");
        assertFalse("the delete takes both sides", isContact("d1003"));
    }

    @Test
    public void aContactAlreadyThereGetsNoSecondRequest() throws Exception {
        logInAs("13800000004");
        // d1001 is already a friend (isFriend 1), so after the group is chosen the apply ends in
        // onFailure and no second request is made.
        UserInfo li = profile("d1001");
        assertEquals(1, (int) li.getIsFriend());
        final List<String> answers = new ArrayList<String>();
        AddFriendPresenter.getInstance(driver.front()).addFriend(li, new AddFriendPresenter.AddFriendCallback() {
            public void onSuccess() { result[0] = "sent"; }
            public void onFailure() { result[0] = "failed"; }
        });
        driver.settle(0.3);
        driver.perform("tap:我的患者");
        assertEquals("failed", WorkbenchSession.await(result));
    }

    @Test
    public void blockAndUnblockMessages() throws Exception {
        logInAs("13800000004");
        ShieldingFriendDao shields = new ShieldingFriendDao(context);
        // Blocking adds a ShieldingFriendDao row keyed by the own cid d1000 and the chat user
        // name; requestDelete with the same name removes the row again.
        DeleteContactPresenter.getInstance(driver.front()).requestDeleteAsync("doc13800000002",
                new DeleteContactPresenter.ConfirmDeleteCallback() {
                    public void onSuccess() { result[0] = "blocked"; }
                    public void onFailure() { result[0] = "failed"; }
                });
        assertEquals("blocked", WorkbenchSession.await(result));
        assertTrue(shields.findShielding("d1000", "doc13800000002") != null);
        DeleteContactPresenter.getInstance(driver.front()).requestDelete("doc13800000002",
                new DeleteContactPresenter.ConfirmDeleteCallback() {
                    public void onSuccess() { result[0] = "unblocked"; }
                    public void onFailure() { result[0] = "failed"; }
                });
        assertEquals("unblocked", WorkbenchSession.await(result));
        assertTrue(shields.findShielding("d1000", "doc13800000002") == null);
    }

    @Test
    public void switchAPatientToPublic() throws Exception {
        logInAs("13800000004");
        // Group 0 of list 2 holds the patients; the adapter is built on the host activity with no
        // visible list, and the loop keeps the index of the last row named 李四.
        final List<WorkContacts> patients = WorkbenchSession.loadContacts(context, 2).getResultJson().getData().get(0).getContacts();
        ListView list = new ListView(driver.front());
        list.setAdapter(new PatientContactsAdapter(driver.front(), patients));
        int li = -1;
        for (int i = 0; i < patients.size(); i++) {
            if ("李四".equals(patients.get(i).getUserName())) {
                li = i;
            }
        }
        // The row is built straight from the adapter rather than laid out on screen, so its button
        // can be clicked directly.
        android.view.View row = list.getAdapter().getView(li, null, list);
        android.widget.TextView button = (android.widget.TextView) row.findViewById(R.id.workContactsSetPatientBtn);
        assertEquals("设为公开", button.getText().toString());
        button.performClick();
        driver.settle(2);
        // The click sets pubState on the same WorkContacts object the adapter holds, and a fresh
        // load shows the backend kept the change.
        assertEquals(1, (int) patients.get(li).getPubState());
        for (WorkContacts patient : WorkbenchSession.loadContacts(context, 2).getResultJson().getData().get(0).getContacts()) {
            if ("李四".equals(patient.getUserName())) {
                assertEquals(1, (int) patient.getPubState());
            }
        }
    }
}
