/*
 * Robolectric tests that open the contact screens with AppDriver and follow each one to a doctor's
 * card in DoctorFriendActivity: the A-Z list and its search, the search in the contacts tab,
 * doctors one may know, and the QR scan screen. Setup logs in and syncs so the lists have data.
 * The scan tests pass the scanned content through the "cimd.camera.qr" system property, which
 * teardown clears together with the chat login and endpoint handlers.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.DoctorFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchQRCodeScanActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorSearchActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorLetterActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorLetterSearchActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsDoctorPeoMayKnowActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact screens as the workbench opens them: the A-Z list and its search, the doctor search, doctors one may know, the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        WorkbenchSession.logInAs(context, "13800000004");
        WorkbenchSession.syncDoctorContacts(context);
    }

    @After
    public void logOut() {
        // System properties outlive the test, so a code left here would reach any later scan.
        System.clearProperty("cimd.camera.qr");
        EMChatManager.getInstance().logout();
        standIn.resetEndpoints();
    }

    /**
     * Starts the given activity and waits 1.5 seconds for it to load its list.
     */
    private void open(Class<?> screen) throws Exception {
        driver.start(new Intent(context, screen));
        driver.settle(1.5);
    }

    @Test
    public void theLetterListAndItsSearchFindADoctor() throws Exception {
        open(WorkContactsDoctorLetterActivity.class);
        assertTrue(driver.texts().contains("李医生"));
        assertTrue(driver.texts().contains("赵医生"));
        // The A-Z list holds doctors only, so the seeded patient must be absent.
        assertFalse("no patients in the doctor list", driver.texts().contains("张三"));

        driver.perform("click:work_search_layout");
        driver.settle(0.5);
        assertEquals(WorkContactsDoctorLetterSearchActivity.class, driver.front().getClass());
        // 多个关键词须全部匹配
        driver.perform("type:search_keys_ed=市第一医院 消化");
        driver.settle(0.3);
        ListView results = (ListView) driver.front().findViewById(R.id.search_searchhistory_listview);
        assertEquals(1, results.getAdapter().getCount());
        driver.perform("tap:李医生");
        driver.settle(1.5);
        assertEquals(DoctorFriendActivity.class, driver.front().getClass());
    }

    @Test
    public void theDoctorSearchOfTheContactsFindsWhatIsTyped() throws Exception {
        open(WorkContactsActivity.class);
        // Switches the contacts screen to its doctor tab before opening that tab's search.
        driver.perform("click:doctorContacts");
        driver.settle(1);
        driver.perform("click:contacts_search_layout");
        driver.settle(0.5);
        assertEquals(WorkContactsDoctorSearchActivity.class, driver.front().getClass());
        // A single character filters the list, so the doctor whose name lacks it is gone at once.
        driver.perform("type:search_keys_ed=李");
        driver.settle(0.3);
        assertTrue(driver.texts().contains("李医生"));
        assertFalse(driver.texts().contains("赵医生"));
        driver.perform("tap:李医生");
        driver.settle(1.5);
        assertEquals(DoctorFriendActivity.class, driver.front().getClass());
    }

    @Test
    public void doctorsOneMayKnowOpenTheirCard() throws Exception {
        open(WorkContactsDoctorPeoMayKnowActivity.class);
        assertTrue(driver.texts().contains("陈医生"));
        driver.perform("tap:陈医生");
        driver.settle(1.5);
        assertEquals(DoctorFriendActivity.class, driver.front().getClass());
        assertTrue(driver.texts().contains("陈医生"));
    }

    @Test
    public void aScannedDoctorCodeOpensTheCard() throws Exception {
        // The code carries both accountCid and accountType 1, so the scan goes straight to that
        // doctor's card.
        System.setProperty("cimd.camera.qr", "https://cimd.example/card?accountCid=d1001&accountType=1");
        open(WorkBenchQRCodeScanActivity.class);
        driver.settle(1);
        assertEquals(DoctorFriendActivity.class, driver.front().getClass());
        assertTrue(driver.texts().contains("李医生"));
    }

    @Test
    public void aCodeWithoutAccountOrOfAnotherTypeIsRefusedAndScanningGoesOn() throws Exception {
        // The accountCid parameter is missing, so the code is refused and the scan screen stays in
        // front.
        System.setProperty("cimd.camera.qr", "https://cimd.example/card?accountType=1");
        open(WorkBenchQRCodeScanActivity.class);
        driver.settle(1);
        assertEquals(WorkBenchQRCodeScanActivity.class, driver.front().getClass());
        assertTrue(WorkbenchSession.toastTexts().contains("无法识别的二维码"));

        // 3.5秒后重新扫描：换成别的账号类型仍不认
        System.setProperty("cimd.camera.qr", "https://cimd.example/card?accountCid=d1001&accountType=7");
        // Clears the recorded toasts so the assertion below can only pass on a second toast.
        org.robolectric.shadows.ShadowToast.reset();
        // 4.5 seconds is longer than the 3.5-second rescan delay, so the new property is read in
        // this window.
        driver.settle(4.5);
        assertEquals(WorkBenchQRCodeScanActivity.class, driver.front().getClass());
        assertTrue(WorkbenchSession.toastTexts().contains("无法识别的二维码"));
    }
}
