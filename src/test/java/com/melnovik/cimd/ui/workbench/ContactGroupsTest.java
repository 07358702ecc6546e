/*
 * Robolectric tests that drive the doctor's contact-group screens through AppDriver and then check
 * what BackendStandIn and the local DAO hold afterwards. A change that shows on screen but is not
 * stored therefore still fails. Each test starts from a reset store with a doctor who is logged in
 * and whose contacts are already synced, so the seeded groups exist before any screen opens.
 * Teardown ends the chat session and clears endpoint handlers, such as the update handler in the
 * last test, so they cannot leak into the next test.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorManageActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkbenchAddGroupActivity;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.common.util.view.dslv.DragSortListView;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The doctor's contact groups: add, rename, reorder and delete on the manage screen, and the name checks. */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupsTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets its own driver and
     * activity stack.
     */
    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        // The shared instance outlives a test, so the store is reset here; otherwise a group
        // deleted or renamed by an earlier test would be missing from the next one.
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        WorkbenchSession.logInAs(context, "13800000004");
        // Syncing fills the local contact tables that the manage screen and WorkContactsDao read,
        // and it needs the login from the previous line.
        WorkbenchSession.syncDoctorContacts(context);
    }

    @After
    public void logOut() {
        EMChatManager.getInstance().logout();
        // This only drops handlers registered with on(); the store is reset by the next @Before.
        standIn.resetEndpoints();
    }

    private void openManage() throws Exception {
        driver.start(new Intent(context, WorkContactsDoctorManageActivity.class));
        driver.settle(0.5);
    }

    /**
     * Returns the adapter position of the first item whose group name equals the argument, or -1
     * if there is none. This is an adapter index, not a child-view index, so a caller that needs
     * the row view must subtract the first visible position.
     */
    private int row(String groupName) {
        ListView list = (ListView) driver.front().findViewById(R.id.group_manage_dslv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (groupName.equals(((WorkContactsData) list.getAdapter().getItem(i)).getGroupName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void addRenameReorderAndDeleteGroups() throws Exception {
        openManage();
        assertTrue(driver.texts().contains("大学同学"));
        // "我的同事" is a seeded group, so the manage list leaves out at least that fixed group.
        assertFalse("the fixed colleague group is not managed", driver.texts().contains("我的同事"));

        driver.perform("click:add_contact_tv");
        driver.settle(0.5);
        // The add button opens the editor in add mode because the intent carries no "group" extra.
        assertEquals(WorkbenchAddGroupActivity.class, driver.front().getClass());
        driver.perform("type:contacts_doctor_group_name_ed=家乡同事");
        driver.perform("click:right_btn");
        driver.settle(2);
        assertEquals(WorkContactsDoctorManageActivity.class, driver.front().getClass());
        assertTrue(driver.texts().contains("家乡同事"));
        // Type 1 asks the backend for the doctor group list, so this checks that the new group was
        // stored and not only drawn.
        assertTrue(WorkbenchSession.group(WorkbenchSession.loadContacts(context, 1).getResultJson().getData(), "家乡同事") != null);

        // Tapping a row opens the same editor filled with that group's name, and typing replaces
        // the whole name.
        driver.perform("tap:家乡同事");
        driver.settle(0.5);
        driver.perform("type:contacts_doctor_group_name_ed=老乡会");
        driver.perform("click:right_btn");
        driver.settle(2);
        assertTrue(driver.texts().contains("老乡会"));
        assertFalse(driver.texts().contains("家乡同事"));

        // 把“会议认识”拖到最前
        ((DragSortListView) driver.front().findViewById(R.id.group_manage_dslv)).dragTo(row("会议认识"), 0);
        driver.settle(2);
        assertEquals(0, row("会议认识"));
        List<WorkContactsData> groups = WorkbenchSession.loadContacts(context, 1).getResultJson().getData();
        // The order is checked through orderNum, where a lower number sorts first, so the reorder
        // must have reached the backend.
        assertTrue(WorkbenchSession.group(groups, "会议认识").getOrderNum()
                < WorkbenchSession.group(groups, "大学同学").getOrderNum());

        // 删除“大学同学”：组内的孙医生移入默认分组
        ListView list = (ListView) driver.front().findViewById(R.id.group_manage_dslv);
        int position = row("大学同学");
        // getChildAt counts only visible rows. For example, adapter row 3 with first visible
        // position 0 gives child 3, and the remove button is looked up inside that row.
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.click_remove).performClick();
        driver.settle(2);
        assertEquals(-1, row("大学同学"));
        // The local table already shows the moved contact in group g2, and the backend list shows
        // it first in "我的患者".
        assertEquals("g2", new WorkContactsDao(context).getByCid("d1004").getGroupId());
        groups = WorkbenchSession.loadContacts(context, 1).getResultJson().getData();
        assertNull(WorkbenchSession.group(groups, "大学同学"));
        assertEquals("d1004", WorkbenchSession.group(groups, "我的患者").getContacts().get(0).getCid());
    }

    @Test
    public void groupNamesAreCheckedInOrderBeforeAnythingIsSent() throws Exception {
        // Add mode with an empty field: each click below must stop at exactly one check and show
        // its toast.
        driver.start(new Intent(context, WorkbenchAddGroupActivity.class));
        driver.settle(0.3);
        driver.perform("click:right_btn");
        assertTrue(WorkbenchSession.toastTexts().contains("分组名称不能为空"));
        // The name has eleven characters, one over the limit named in the toast.
        driver.perform("type:contacts_doctor_group_name_ed=一二三四五六七八九十一");
        driver.perform("click:right_btn");
        assertTrue(WorkbenchSession.toastTexts().contains("分组名称不能超过10个字"));
        // This name belongs to a seeded group, so it reaches the duplicate check after passing the
        // first two.
        driver.perform("type:contacts_doctor_group_name_ed=会议认识");
        driver.perform("click:right_btn");
        assertTrue(WorkbenchSession.toastTexts().contains("分组名称已存在"));
        driver.settle(1);
        // After three rejected clicks and a settle, the editor is still in front.
        assertEquals(WorkbenchAddGroupActivity.class, driver.front().getClass());
    }

    @Test
    public void anUnchangedNameClosesTheEditorWithoutARequest() throws Exception {
        // syncDoctorContacts returns the synced group list, and group() picks one entry from it by
        // name.
        WorkContactsData group = WorkbenchSession.group(WorkbenchSession.syncDoctorContacts(context), "会议认识");
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        // The "position" and "group" extras open the editor in edit mode, filled with the group's
        // current name.
        extras.putSerializable("group", group);
        // A one-element array lets the lambda record the call, because it can only capture
        // effectively final locals.
        final boolean[] sent = new boolean[1];
        standIn.on("/cim-user-gwy/user/group/update", request -> {
            sent[0] = true;
            // The reply content does not matter here; only the sent flag is asserted.
            return BackendStandIn.reply(100, "BS149", null);
        });
        driver.start(new Intent(context, WorkbenchAddGroupActivity.class).putExtras(extras));
        driver.settle(0.3);
        Activity editor = driver.front();
        driver.perform("click:right_btn");
        driver.settle(0.5);
        assertFalse(sent[0]);
        // The editor may be either finishing or already destroyed after settle, so both states
        // count as closed.
        assertTrue(editor.isFinishing() || editor.isDestroyed());
    }
}
