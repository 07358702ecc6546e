/*
 * Calls AddGroupNumberPresenter directly against BackendStandIn, for a case no screen test
 * reaches: adding members to a group uuid that does not exist. Setup writes the seeded account's
 * login into UserPrefs, nulls the CachedSession fields and logs the chat client in. @After logs it
 * out and resets the endpoints. The callback stores whatever it receives in a one-slot array, and
 * await polls that slot until it fills.
 */
package com.melnovik.cimd.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.chat.activitys.group.AddGroupNumberCallBack;
import com.melnovik.cimd.ui.chat.activitys.presenter.AddGroupNumberPresenter;
import com.melnovik.cimd.ui.chat.beans.request.AddGroupNumberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/** Groups through the app's presenters and the backend where no screen test goes: adding to an unknown group. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {


    private BackendStandIn standIn;
    private Context context;
    /**
     * Single slot shared by the callback and await. It holds the response bean or a marker string,
     * and stays null while no answer has arrived.
     */
    private final Object[] result = new Object[1];

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        context = RuntimeEnvironment.getApplication();
        logInAs("13800000004");
    }

    @After
    public void logOut() {
        EMChatManager.getInstance().logout();
        standIn.resetEndpoints();
    }

    /** The login state of the seeded account as the app's login path writes it, then the chat login. */
    private void logInAs(String phone) throws Exception {
        JsonObject account = LoginState.seeded(phone);
        UserPrefs prefs = new UserPrefs(context);
        prefs.setLogin(true);
        prefs.setUserAccount(phone);
        prefs.setUserName(account.get("userName").getAsString());
        prefs.setCid(account.get("cid").getAsString());
        prefs.setHxUserName(account.get("imUserName").getAsString());
        prefs.setHxPasswd(account.get("imPasswd").getAsString());
        // Nulls the static session cache so values left by an earlier test can't sit beside the
        // prefs just written.
        CachedSession.account = null;
        CachedSession.nickname = null;
        CachedSession.userCid = null;
        CachedSession.imUserName = null;
        CachedSession.imPassword = null;
        EMChatManager.getInstance().login(prefs.getHxUserName(), prefs.getHxPasswd(), null);
    }

    private Object await() throws Exception {
        // Polls up to 200 times. Each pass advances the main looper by 50 ms and sleeps 20 ms of
        // real time, so a reply posted from another thread gets delivered. In total that is at
        // most 10 s of looper time and about 4 s of real sleep.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Object answer = result[0];
        // Empties the slot so a later await in the same test can't return a stale answer.
        result[0] = null;
        assertNotNull("no answer from the stand-in", answer);
        return answer;
    }

    private final AddGroupNumberCallBack calls = new AddGroupNumberCallBack() {
        // Each callback writes its own marker, so the test can tell onAddGroupNumberFailed apart
        // from the sysFail and fail paths.
        public void onAddGroupNumberSuccess(AddGroupNumberResBean bean) { result[0] = bean; }
        public void onAddGroupNumberFailed() { result[0] = "failed"; }
        public void onSysFail(int code, String message) { result[0] = "sysFail"; }
        public void onFail(String message) { result[0] = "fail"; }
    };

    @Test
    public void addingToAnUnknownGroupFails() throws Exception {
        AddGroupNumberReqBean add = new AddGroupNumberReqBean(context);
        AddGroupNumberReqBean.JsonData jsonData = add.new JsonData();
        jsonData.setGroupUuid("no-such-group");
        // The member map is empty, so the only thing under test is the unknown group uuid.
        jsonData.setMemberToName(new HashMap<String, String>());
        add.setJsonData(jsonData);
        new AddGroupNumberPresenter(context, calls).addGroupMember("test", add);
        // The unknown group must end in onAddGroupNumberFailed, not in either of the other failure
        // callbacks.
        assertEquals("failed", await());
    }
}
