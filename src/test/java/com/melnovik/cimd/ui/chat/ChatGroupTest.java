package com.melnovik.cimd.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.chat.activitys.group.AddGroupNumberCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.CreateGroupCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.DeleteGroupMemberCallBack;
import com.melnovik.cimd.ui.chat.activitys.presenter.AddGroupNumberPresenter;
import com.melnovik.cimd.ui.chat.activitys.presenter.CreateGroupPresenter;
import com.melnovik.cimd.ui.chat.activitys.presenter.DeleteGroupMemberPresenter;
import com.melnovik.cimd.ui.chat.beans.request.AddGroupNumberReqBean;
import com.melnovik.cimd.ui.chat.beans.request.CreateGroupReqBean;
import com.melnovik.cimd.ui.chat.beans.request.DeleteGroupMemberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.cimd.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimd.ui.chat.beans.response.DeleteGroupMemberResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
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
import java.util.Map;

/** Groups through the app's presenters and the backend where no screen test goes: adding to an unknown group, dismissing. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupTest {

    private static final String OWNER = "13800000001";
    private static final String LI = "13800000002";
    private static final String ZHAO = "13800000003";

    private BackendStandIn standIn;
    private Context context;
    private final Object[] result = new Object[1];

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        context = RuntimeEnvironment.getApplication();
        logInAs(OWNER, "d1000", "王医生");
    }

    @After
    public void logOut() {
        EMChatManager.getInstance().logout();
        standIn.resetEndpoints();
    }

    /** The login state as the app's login path writes it, then the chat login. */
    private void logInAs(String phone, String cid, String name) {
        UserPrefs prefs = new UserPrefs(context);
        prefs.setLogin(true);
        prefs.setUserAccount(phone);
        prefs.setUserName(name);
        prefs.setCid(cid);
        prefs.setHxUserName(phone);
        prefs.setHxPasswd("pwd" + phone);
        CachedSession.userId = null;
        CachedSession.role = null;
        CachedSession.userName = null;
        CachedSession.phone = null;
        CachedSession.deviceId = null;
        EMChatManager.getInstance().login(phone, "pwd" + phone, null);
    }

    private Object await() throws Exception {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Object answer = result[0];
        result[0] = null;
        assertNotNull("no answer from the stand-in", answer);
        return answer;
    }

    private abstract class Calls implements CreateGroupCallBack, AddGroupNumberCallBack, DeleteGroupMemberCallBack {
        public void onWorkContactsLoaded(WorkContactsResBean bean) { result[0] = bean; }
        public void onCreateGroupSuccess(CreateGroupResBean bean) { result[0] = bean; }
        public void onAddGroupNumberSuccess(AddGroupNumberResBean bean) { result[0] = bean; }
        public void onAddGroupNumberFailed() { result[0] = "failed"; }
        public void onDeleteGroupMemberSuccess(DeleteGroupMemberResBean bean) { result[0] = bean; }
        public void onSysFail(int code, String message) { result[0] = "sysFail"; }
        public void onFail(String message) { result[0] = "fail"; }
    }

    private final Calls calls = new Calls() {
    };

    /** Creates a group as CreateGroupChatActivity does; returns its id. */
    private String createGroup(String... members) throws Exception {
        CreateGroupReqBean request = new CreateGroupReqBean();
        CreateGroupReqBean.CrateGroupJsonData jsonData = request.new CrateGroupJsonData();
        jsonData.setGroupName("王医生创建的群");
        jsonData.setGroupDesc("王医生");
        jsonData.setOwner(CachedSession.getPhone(context));
        jsonData.setOwnerName(CachedSession.getRole(context));
        Map<String, String> memberToName = new HashMap<String, String>();
        for (String member : members) {
            memberToName.put(member, member);
        }
        jsonData.setMemberToName(memberToName);
        request.setJsonData(jsonData);
        new CreateGroupPresenter(context, calls).createGroup("test", request);
        return ((CreateGroupResBean) await()).getResultJson().getData().getGroupUuid();
    }

    private Object delete(String groupId, String member) throws Exception {
        DeleteGroupMemberReqBean request = new DeleteGroupMemberReqBean(context);
        DeleteGroupMemberReqBean.JsonData jsonData = request.new JsonData();
        jsonData.setGroupUuid(groupId);
        jsonData.setDelOperatorImName(CachedSession.getPhone(context));
        jsonData.setDelOperatorName(CachedSession.getRole(context));
        Map<String, String> memberToName = new HashMap<String, String>();
        memberToName.put(member, member);
        jsonData.setMemberToName(memberToName);
        request.setJsonData(jsonData);
        new DeleteGroupMemberPresenter(context, calls).deleteGroupMember("test", request);
        return await();
    }

    @Test
    public void addingToAnUnknownGroupFails() throws Exception {
        AddGroupNumberReqBean add = new AddGroupNumberReqBean(context);
        AddGroupNumberReqBean.JsonData jsonData = add.new JsonData();
        jsonData.setGroupUuid("no-such-group");
        jsonData.setMemberToName(new HashMap<String, String>());
        add.setJsonData(jsonData);
        new AddGroupNumberPresenter(context, calls).addGroupMember("test", add);
        assertEquals("failed", await());
    }

    @Test
    public void theOwnerDismissesTheGroup() throws Exception {
        String groupId = createGroup(LI, ZHAO);
        delete(groupId, OWNER);
        assertNull(EMGroupManager.getInstance().getGroup(groupId));
    }
}
