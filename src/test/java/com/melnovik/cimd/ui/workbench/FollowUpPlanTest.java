/*
 * Robolectric tests of follow-up plans, starting from FollowUpPlanActivity with a doctor written
 * straight into LoginState: sending a new plan, terminating one, viewing a record, and sending a
 * plan from a template. Each test drives the screens with AppDriver and then reads the
 * "followUpPlans" collection that BackendStandIn stored. Teardown resets the store as well as the
 * endpoints, because setup opens the plan list right after its own reset and so leaves no room for
 * an earlier test's data.
 */
package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.homepage.activitys.FollowUpPlanActivity;
import com.melnovik.cimd.ui.homepage.activitys.MyTemplateActivity;
import com.melnovik.cimd.ui.workbench.activitys.AddReviewDetailsActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCheckPatientSelectActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMutiSendNewsActivity;
import com.melnovik.cimd.ui.workbench.activitys.SeeReviewRecordActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Follow-up plans: a plan sent to a patient runs until the doctor terminates it. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpPlanTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        // Login state is written directly and no chat session starts, so teardown has nothing to
        // log out.
        LoginState.write(context, "13800000003", "doc001", "刘医生");
        // 首次进入的操作提示已看过
        context.getSharedPreferences("FollowUpPlan", Context.MODE_PRIVATE).edit().putBoolean("FollowPlan", true).commit();
        // The doctorCid extra matches the cid just written to the login state.
        driver.start(new Intent(context, FollowUpPlanActivity.class).putExtra("doctorCid", "doc001"));
        driver.settle(1.5);
    }

    @After
    public void restoreStandIn() throws Exception {
        standIn.resetEndpoints();
        standIn.resetStore();
    }

    /** The latest stored plan of this patient. */
    private JsonObject storedPlan(String patientName) {
        // Walks the whole array and keeps the last match, so a patient with several plans gets the
        // latest one, or null if there is none.
        JsonObject found = null;
        for (JsonElement e : standIn.stored("followUpPlans").getAsJsonArray()) {
            if (patientName.equals(e.getAsJsonObject().get("patientName").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    /** Performs a step that closes the front screen with a result; the host hands the result back, as Android does. */
    private void returnResult(String step) throws Exception {
        // A picker or editor closes with a result; settling one second lets the host deliver it to
        // the screen below.
        driver.perform(step);
        driver.settle(1);
    }

    @Test
    public void planSentToAPatientIsRunning() throws Exception {
        // The list of visible texts is the assertion message, so a failure shows what the screen
        // did show.
        assertTrue(driver.texts().toString(), driver.texts().contains("陈静"));
        driver.perform("click:rl_fuchatixing");
        driver.settle(1);
        assertEquals(ReviewCircleMutiSendNewsActivity.class, driver.front().getClass());
        View send = driver.front().findViewById(R.id.btnSendReview);
        // Sending stays disabled until the plan has both a patient and a plan item.
        assertFalse(send.isEnabled());

        // The add-patient chip has no id, so it is found by its text inside the flow layout.
        AppDriver.byText(driver.front().findViewById(R.id.addTabFlowLayout), "＋添加患者").performClick();
        driver.settle(1.5);
        assertEquals(ReviewCheckPatientSelectActivity.class, driver.front().getClass());
        driver.perform("tap:王芳");
        driver.perform("click:groupchat_create_select_insure");
        driver.settle(0.5);
        // Dismissing the hint closes the picker and returns the chosen patient to the send screen.
        returnResult("tap:我知道了");
        assertTrue(driver.texts().toString(), driver.texts().contains("王芳"));
        assertFalse("no plan item yet", send.isEnabled());

        driver.perform("click:iv_add_review_details");
        driver.settle(1.5);
        assertEquals(AddReviewDetailsActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("胸部CT"));
        // Dismisses the hint first, so the typing below reaches the form fields.
        driver.perform("tap:知道了");
        // Remind every 7 days; the end field gets 30.
        driver.perform("type:et_repeat_time=7");
        driver.perform("type:end_Time=30");
        returnResult("click:right_btn");
        assertTrue(send.isEnabled());

        // 嘱咐留空时用默认的复查嘱咐
        driver.perform("type:doctorHortationContentEt=");
        driver.perform("click:btnSendReview");
        // Four seconds cover the request and the return to the plan list.
        driver.settle(4);
        assertEquals(FollowUpPlanActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("王芳"));
        JsonObject plan = storedPlan("王芳");
        assertNotNull(plan);
        assertEquals("请遵医嘱按时来院复查。", plan.get("docAdvise").getAsString());
        // The 7 typed into et_repeat_time is stored as the first item's periodDays.
        assertEquals(7, plan.getAsJsonArray("planItem").get(0).getAsJsonObject().get("periodDays").getAsInt());
    }

    @Test
    public void terminatedPlanMovesToTerminated() throws Exception {
        ListView list = (ListView) driver.front().findViewById(R.id.listView);
        // The long click is fired through the listener on row 0, the seeded running plan, which
        // opens its action menu.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        driver.perform("tap:终止");
        driver.settle(1.5);
        assertFalse(driver.texts().toString(), driver.texts().contains("陈静"));
        // Terminating stores planStatus 1 and takes the plan off the running list.
        assertEquals(1, storedPlan("陈静").get("planStatus").getAsInt());

        // The terminated tab now lists the plan, and the complete tab lists the other seeded
        // patient.
        driver.perform("click:rl_termination");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("陈静"));
        driver.perform("click:rl_complete");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("李强"));
    }

    @Test
    public void runningPlanShowsItsRecord() throws Exception {
        driver.perform("tap:陈静");
        driver.settle(1.5);
        assertEquals(SeeReviewRecordActivity.class, driver.front().getClass());
        // Text of the seeded running plan: a 30-day reminder with its check item.
        assertTrue(driver.texts().toString(), driver.texts().contains("每30天提醒一次"));
        assertTrue(driver.texts().toString(), driver.texts().contains("血常规"));
    }

    @Test
    public void planFromATemplateIsSentWithItsDetails() throws Exception {
        // The list's right button opens the templates.
        driver.perform("click:right_btn");
        driver.settle(1.5);
        assertEquals(MyTemplateActivity.class, driver.front().getClass());
        // Going to the other-reminder tab and back checks that both template lists load.
        driver.perform("click:rl_other_reminder");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("服药提醒"));
        driver.perform("click:rl_review_reminder");
        driver.settle(1.5);
        // Picking a template opens the send screen with the template's details already filled in.
        driver.perform("tap:化疗后复查");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("带上化验单"));

        AppDriver.byText(driver.front().findViewById(R.id.addTabFlowLayout), "＋添加患者").performClick();
        driver.settle(1.5);
        driver.perform("tap:李强");
        driver.perform("click:groupchat_create_select_insure");
        driver.settle(0.5);
        returnResult("tap:我知道了");
        driver.perform("click:btnSendReview");
        driver.settle(4);
        JsonObject plan = storedPlan("李强");
        // Both the plan name and the item's remindDetail come from the template unchanged.
        assertEquals("化疗后复查", plan.get("planName").getAsString());
        assertEquals("带上化验单", plan.getAsJsonArray("planItem").get(0).getAsJsonObject().get("remindDetail").getAsString());
    }
}
