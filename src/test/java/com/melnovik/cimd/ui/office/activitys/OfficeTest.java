/*
 * Drives the doctor's online-clinic screens through AppDriver against the shared BackendStandIn,
 * checking both what the screens show and what the store holds afterwards. Every test logs the
 * seeded doctor in after a store reset, so it starts from the same two seeded sessions. Teardown
 * resets endpoints and store again and logs out of the chat manager, so no data or chat login
 * carries into the next test. openSessions is the common entry for the list, cancel, consultation
 * and live-watch tests. storedSession and toastTexts read results back from the store and from the
 * latest toast's view tree.
 */
package com.melnovik.cimd.ui.office.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.service.LiveService;
import com.melnovik.cimd.service.live.LiveServiceController;
import com.melnovik.cimd.ui.office.beans.ReplyListBean;
import com.melnovik.cimd.ui.office.dao.ReplyListDao;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The online clinic of the seeded doctor 13800000001 (doc-0001): sessions, create, cancel, a consultation, the live watch. */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {

    /**
     * JUnit builds a fresh instance of this class for each test, so each test gets its own
     * AppDriver.
     */
    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Application app;

    @Before
    public void logIn() throws Exception {
        // The backend object comes from shared() and is reset before use, so seeded data changed
        // by an earlier test is restored first.
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        app = RuntimeEnvironment.getApplication();
        // setVisitor(false) is applied to the login record before any screen starts, so every
        // screen reads a non-visitor login.
        LoginState.write(app, "13800000001", "doc-0001", "张明").setVisitor(false);
    }

    @After
    public void restoreStandIn() throws Exception {
        // Both endpoints and data are reset; the chat logout pairs with the chat login in
        // consultationQuickReplyNextAndEnd and is also called in tests that never logged in.
        standIn.resetEndpoints();
        standIn.resetStore();
        EMChatManager.getInstance().logout();
    }

    /** The list as the home's service grid opens it. */
    private DoctorOfficesActivity openSessions(int qos) throws Exception {
        // QOS picks the mode the list opens under (listRules passes 2 to get a list without the
        // create button), and serviceCid is fixed to svc-2; the cast assumes the list is the front
        // activity once the 1.5 s settle has passed.
        Intent intent = new Intent(app, DoctorOfficesActivity.class);
        intent.putExtra("QOS", qos);
        intent.putExtra("serviceCid", "svc-2");
        driver.start(intent);
        driver.settle(1.5);
        return (DoctorOfficesActivity) driver.front();
    }

    private JsonObject storedSession(String clinicCid) {
        // Linear scan of the stored onlineClinics array that returns the first element whose
        // clinicCid matches, or null; callers dereference the result at once, so an unknown cid
        // surfaces as a NullPointerException.
        for (JsonElement element : standIn.stored("onlineClinics").getAsJsonArray()) {
            if (clinicCid.equals(element.getAsJsonObject().get("clinicCid").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> toastTexts() {
        List<String> out = new ArrayList<String>();
        // Gathers the text of every TextView inside the latest toast's view, in the order the tree
        // is walked, so a toast holding an icon and a message yields only the message text.
        texts(ShadowToast.getLatestToast().getView(), out);
        return out;
    }

    /**
     * Pre-order recursion: a view that is both a TextView and a ViewGroup has its own text added
     * before its children's.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Today plus the offset in the default time zone, formatted yyyy-MM-dd; Calendar.add rolls
     * over month and year ends, so the offset can cross them.
     */
    private static String day(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void createdSessionIsListed() throws Exception {
        // The list starts with the two seeded sessions; the create screen is reached through the
        // title bar's right button.
        DoctorOfficesActivity offices = openSessions(1);
        assertEquals(2, offices.officesListView.getAdapter().getCount());
        driver.perform("click:right_btn");
        driver.settle(0.5);
        CreateOfficeActivity create = (CreateOfficeActivity) driver.front();
        // tomorrow already has a session: only the day after can be chosen
        assertFalse(create.tomorrowCheckBox.isEnabled());
        // With tomorrow disabled, the following day is pre-checked, so its label equals day(2);
        // the create button stays disabled until a time is chosen.
        assertTrue(create.acquiredCheckBox.isChecked());
        assertEquals(day(2), create.acquiredCheckBox.getText().toString());
        assertFalse(create.createButton.isEnabled());
        driver.perform("click:tv_choose_time");
        driver.settle(0.2);
        // Confirming the picker without moving it gives 08:00, the same time later expected in the
        // refreshed list entry.
        driver.perform("tap:确定");
        driver.settle(0.2);
        assertEquals("08:00", create.timeText.getText().toString());
        assertTrue(create.createButton.isEnabled());

        driver.perform("click:btn_offices_create");
        driver.settle(1.5);
        assertTrue(toastTexts().contains("创建成功"));
        // A further settle is needed before the create screen reports finishing; the list count is
        // already 3 at that point, before any refresh.
        driver.settle(3);
        assertTrue(create.isFinishing());
        assertEquals(3, offices.officesListView.getAdapter().getCount());
        // the stand-in keeps it: a fresh list shows it too
        offices.onHeaderRefresh(offices.refreshView);
        driver.settle(1.5);
        // After the refresh the new session is index 2, after the two seeded ones, and its start
        // time is day(2) at 08:00:00.
        assertEquals(3, offices.clinicDates.size());
        assertEquals(day(2) + " 08:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(offices.clinicDates.get(2).getStartClinicTime()));
    }

    @Test
    public void listRules() throws Exception {
        // a paused service (QOS 2) offers no "create"
        DoctorOfficesActivity offices = openSessions(2);
        // right_btn is the create entry used in createdSessionIsListed; under QOS 2 it is GONE.
        assertEquals(View.GONE, offices.findViewById(R.id.right_btn).getVisibility());
        // the session of tomorrow can't be entered before its start
        driver.perform("item:mlvOffices=1");
        driver.settle(0.3);
        assertTrue(driver.texts().get(0), driver.texts().get(0).endsWith("开诊，未到开诊时间"));
        // Dismissing the dialog leaves the list in front instead of opening the consultation.
        driver.perform("tap:知道了");
        assertTrue(driver.front() instanceof DoctorOfficesActivity);
    }

    @Test
    public void cancelWithAReason() throws Exception {
        DoctorOfficesActivity offices = openSessions(1);
        ListView list = offices.officesListView;
        // Row 1's view is built straight from the adapter, so the cancel click reaches the
        // adapter's listener without scrolling; the reason popup that opens is held by the
        // activity.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.cancelBtn).performClick();
        driver.settle(0.3);
        ListView reasons = (ListView) offices.popupWindow.getContentView().findViewById(R.id.lv_reason);
        Button ok = (Button) offices.popupWindow.getContentView().findViewById(R.id.btn_determine);
        // OK stays disabled until a reason is chosen; choosing reason 0 enables it, and that
        // reason's text is what the store records as the first cancel cause.
        assertFalse(ok.isEnabled());
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        ok.performClick();
        driver.settle(1.5);

        // Only the first seeded session remains, while the store keeps the second one with closed
        // set to cancelled.
        assertEquals(1, offices.clinicDates.size());
        assertEquals("clinic-0001", offices.clinicDates.get(0).getClinicCid());
        JsonObject cancelled = storedSession("clinic-0002");
        assertEquals("cancelled", cancelled.get("closed").getAsString());
        assertEquals("临时有手术", cancelled.getAsJsonArray("cancelCauses").get(0).getAsString());
        // a later list leaves it out
        offices.onHeaderRefresh(offices.refreshView);
        driver.settle(1.5);
        assertEquals(1, offices.clinicDates.size());
    }

    @Test
    public void consultationQuickReplyNextAndEnd() throws Exception {
        // Logs the chat manager in as the doctor so messages sent from the consultation land in a
        // local conversation that can be read back.
        EMChatManager.getInstance().login("doc13800000001", "im-doc-0001", null);
        // the quick replies as the start path stores them from the boot data
        List<ReplyListBean> replies = new ArrayList<ReplyListBean>();
        ReplyListBean reply = new ReplyListBean();
        reply.setReplyContent("请按时服药，注意休息。");
        replies.add(reply);
        // Quick replies are read from the local ReplyListDao, so one is inserted before the screen
        // opens, and tapping its text sends it.
        new ReplyListDao(app).insertAll(replies);

        openSessions(1);
        driver.perform("item:mlvOffices=0");
        // Opening session 0 sets its stored clinicStatus to 2 and starts the consultation for the
        // first patient in its queue; the group id is kept to compare after next.
        driver.settle(4);
        InquiryingPatientActivity inquiry = (InquiryingPatientActivity) driver.front();
        String firstGroup = inquiry.office.getGroupId();
        assertEquals(2, storedSession("clinic-0001").get("clinicStatus").getAsInt());
        // photoContainer has two children for the seeded first patient.
        assertEquals(2, inquiry.photoContainer.getChildCount());

        driver.perform("tap:+");
        driver.perform("tap:快捷回复");
        driver.settle(0.5);
        driver.perform("tap:请按时服药，注意休息。");
        driver.settle(0.5);
        // The sent reply is the last message in the conversation of the first patient's group.
        EMConversation conversation = EMChatManager.getInstance().getConversation(firstGroup);
        EMMessage last = conversation.getLastMessage();
        assertEquals("请按时服药，注意休息。", ((TextMessageBody) last.getBody()).getMessage());

        // next asks first, then the queue moves on to the second patient
        driver.perform("click:btn_next_or_end");
        driver.settle(0.2);
        driver.perform("tap:确定");
        driver.settle(1.5);
        // currentIndex points into the session's patient list; after next it names the second
        // seeded patient, and the group id changes with it.
        assertEquals("李强", inquiry.clinicDate.getPatList().get(inquiry.currentIndex).getPatName());
        assertFalse(firstGroup.equals(inquiry.office.getGroupId()));
        // the last patient's next ends the session
        driver.perform("click:btn_next_or_end");
        driver.settle(0.2);
        driver.perform("tap:确定");
        driver.settle(0.3);
        // With no patient left, the same button ends the session and opens InquirySuccessActivity.
        assertTrue(driver.front() instanceof InquirySuccessActivity);
        // the success page closes itself and the consultation, back on the list without the session
        driver.settle(1.5);
        assertEquals(1, ((DoctorOfficesActivity) driver.front()).clinicDates.size());
        assertEquals("ended", storedSession("clinic-0001").get("closed").getAsString());
        // onlineClinicSeen is keyed by doctor cid; its last entry is the last patient seen, the
        // second in the queue.
        JsonArray seen = standIn.stored("onlineClinicSeen").getAsJsonObject().getAsJsonArray("doc-0001");
        assertEquals("李强", seen.get(seen.size() - 1).getAsJsonObject().get("patName").getAsString());
    }

    @Test
    public void patientsSeenAreListed() throws Exception {
        // Opened directly, without the session list; the seeded seen-patient record shows name,
        // diagnosis and sex.
        driver.start(new Intent(app, OfficePatientActivity.class));
        driver.settle(1.5);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("张三"));
        assertTrue(texts.contains("乙肝"));
        assertTrue(texts.contains("男"));
    }

    @Test
    public void remindLocksForAMinute() throws Exception {
        openSessions(1);
        driver.perform("item:mlvOffices=0");
        driver.settle(1.5);
        InquiryingPatientActivity inquiry = (InquiryingPatientActivity) driver.front();
        // Remind adds one to the first patient's stored remindCount and disables the button.
        driver.perform("click:btn_remind");
        driver.settle(1.5);
        assertFalse(inquiry.remindButton.isEnabled());
        assertEquals(1, storedSession("clinic-0001").getAsJsonArray("patList").get(0).getAsJsonObject()
                .get("remindCount").getAsInt());
        // Idles the main looper 61 s, one second past a minute, so the delayed re-enable has run
        // before the button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(inquiry.remindButton.isEnabled());
    }

    @Test
    public void liveWatchOffersTheOpenSession() throws Exception {
        openSessions(1);
        // the push "patient's time has come" (EBS195) starts the watch
        LiveServiceController.getInstance().startLiveService(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LiveService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(LiveService.class, started).create().startCommand(0, 1);
        driver.settle(1.5);
        assertTrue(driver.texts().contains("您的在线诊室已到开诊时间，是否开始问诊？"));
        driver.perform("tap:开始问诊");
        // Tapping start launches the consultation with the open session passed as the officeinfo
        // serializable extra.
        Intent inquiry = shadowOf(app).getNextStartedActivity();
        assertEquals(InquiryingPatientActivity.class.getName(), inquiry.getComponent().getClassName());
        assertNotNull(inquiry.getSerializableExtra("officeinfo"));
    }
}
