/*
 * Robolectric tests of the contact data rather than the screens: syncing the doctor groups into
 * the local DAOs, fetching the patient list, the letter index of DoctorFriendsAdapter, and
 * DoctorMayKnowPresenter's answer. Setup logs in but does not sync, so each test syncs only if it
 * needs the local tables. Teardown logs out of chat and clears endpoint handlers. The store is
 * reset in the next setup.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.workbench.activitys.callback.DoctorMayKnowView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.DoctorMayKnowPresenter;
import com.melnovik.cimd.ui.workbench.adapters.DoctorFriendsAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.DoctorMayKownPeoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.DoctorMayKownData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.DoctorMayKownPeoResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The contact lists as the contact tabs load and cache them, the A-Z index, and doctors one may know. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {

    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        WorkbenchSession.logInAs(context, "13800000004");
    }

    @After
    public void logOut() {
        EMChatManager.getInstance().logout();
        standIn.resetEndpoints();
    }

    /**
     * Keeps the input order, so an index into the result equals the adapter position for the same
     * list.
     */
    private static List<String> names(List<WorkContacts> contacts) {
        List<String> names = new ArrayList<String>();
        for (WorkContacts contact : contacts) {
            names.add(contact.getUserName());
        }
        return names;
    }

    @Test
    public void theContactListsShowTheSeededContacts() throws Exception {
        List<WorkContactsData> groups = WorkbenchSession.syncDoctorContacts(context);
        // The fixed colleague group comes first in the synced list.
        assertEquals("我的同事", groups.get(0).getGroupName());
        assertEquals("李医生", groups.get(0).getContacts().get(0).getUserName());
        // Filtering by the doctor account type must leave out the seeded patient even after a full
        // sync.
        assertFalse("patients are not in the doctor groups", names(new WorkContactsDao(context)
                .listByAccountType(AppConstants.DOCTOR_ACCOUNT_TYPE)).contains("张三"));
        // The group table holds one row for each group the sync returned.
        assertEquals(groups.size(), new WorkContactsGroupDao(context).listGroups().size());

        // Type 2 returns the patients, all inside the first entry's contacts.
        List<WorkContacts> patients = WorkbenchSession.loadContacts(context, 2).getResultJson().getData().get(0).getContacts();
        assertTrue(names(patients).contains("张三"));
        assertTrue(names(patients).contains("李四"));
    }

    @Test
    public void theLetterIndexFindsADoctorByThePinyinOfHisName() throws Exception {
        WorkbenchSession.syncDoctorContacts(context);
        // The adapter gets the same sorted list, so the name's index in names(doctors) is also its
        // adapter position.
        List<WorkContacts> doctors = new WorkContactsDao(context).listByAccountTypeSortedByName(AppConstants.USER_TYPE_DOCTOR);
        DoctorFriendsAdapter adapter = new DoctorFriendsAdapter(context, doctors);
        int li = names(doctors).indexOf("李医生");
        // getPositionForSection gives the first position whose pinyin initial is that letter. A
        // letter with no doctor, here Q, gives -1.
        assertEquals(li, adapter.getPositionForSection('L'));
        // The reverse mapping returns the initial as a char, so it is compared to 'L'.
        assertEquals('L', adapter.getSectionForPosition(li));
        assertEquals(-1, adapter.getPositionForSection('Q'));
    }

    @Test
    public void doctorsOfTheSameHospitalOrOfficeWhoAreNoContactsYet() throws Exception {
        // The callback stores either the answer or a failure message here, and
        // WorkbenchSession.await returns whichever arrives.
        final Object[] result = new Object[1];
        DoctorMayKownPeoReqBean bean = new DoctorMayKownPeoReqBean();
        DoctorMayKownPeoReqBean.JsonData jsonData = bean.new JsonData();
        // The account cid comes from the session that logInAs cached in setup.
        jsonData.setAccountCid(CachedSession.getAccountCid(context));
        bean.setJsonData(jsonData);
        new DoctorMayKnowPresenter(context, new DoctorMayKnowView() {
            public void onDoctorsLoaded(DoctorMayKownPeoResBean answer) { result[0] = answer; }
            public void onFail(String message) { result[0] = message; }
            public void onSysFail(int code, String message) { result[0] = message; }
        }).loadMayKnowDoctors("test", bean);
        List<String> names = new ArrayList<String>();
        // If a failure message arrived instead of an answer, this cast throws, so a backend
        // failure shows up as a ClassCastException.
        for (DoctorMayKownData doctor : ((DoctorMayKownPeoResBean) WorkbenchSession.await(result)).getResultJson().getData()) {
            names.add(doctor.getUserName());
        }
        // Exactly one seeded doctor matches, so the list has one entry.
        assertEquals(1, names.size());
        assertEquals("陈医生", names.get(0));
    }
}
