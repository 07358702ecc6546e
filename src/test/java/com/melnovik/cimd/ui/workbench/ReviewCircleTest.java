package com.melnovik.cimd.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleDetailActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMessageActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleSendActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The review circle: a doctor's re-check requests, their comments and approvals, from the workbench entry. */
@RunWith(RobolectricTestRunner.class)
public class ReviewCircleTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own driver and its
     * own stack of started activities.
     */
    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        // Clears what an earlier test stored, so each seeded patient starts with no added request,
        // comment or approval.
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        // Written before any activity starts, because the screens read the logged-in doctor when
        // they load.
        LoginState.write(context, "13800000003", "doc001", "刘医生");
    }

    @After
    public void restoreStandIn() throws Exception {
        standIn.resetEndpoints();
        standIn.resetStore();
    }

    private void open(Intent intent) throws Exception {
        // The 1.5 s settle gives the list request time to answer before a test reads the screen.
        driver.start(intent);
        driver.settle(1.5);
    }

    private JsonObject stored(String patientName) {
        // Returns the first record whose patientName matches, or null. Callers dereference the
        // result at once, so a missing patient fails the test there.
        for (JsonElement e : standIn.stored("recheckRequests").getAsJsonArray()) {
            if (patientName.equals(e.getAsJsonObject().get("patientName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Clicks the check box of the check item that shows this name. */
    private void toggle(String item) {
        // byText finds the label. The loop then climbs its parents to the nearest one that holds a
        // check box, which is that item's row, so the click hits this item's box and no other.
        View row = AppDriver.byText(driver.front().findViewById(R.id.mgvReviewItem), item);
        while (row.findViewById(R.id.cb_review_check_item) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cb_review_check_item).performClick();
    }

    @Test
    public void sentRecheckRequestIsListed() throws Exception {
        open(new Intent(context, ReviewCircleActivity.class));
        // The failure message is the list of texts on screen, which shows what the list held.
        assertTrue(driver.texts().toString(), driver.texts().contains("李强"));
        // The right button opens the patient picker. Tapping 陈静 there must lead to the send
        // screen, as the next assertion checks.
        driver.perform("click:right_btn");
        driver.settle(1.5);
        driver.perform("tap:陈静");
        driver.settle(1.5);
        assertEquals(ReviewCircleSendActivity.class, driver.front().getClass());
        View send = driver.front().findViewById(R.id.btnSendReview);

        // 间隔天数须为数字，至少勾选一项
        driver.perform("type:inputTimeEt=两周");
        // "两周" is not a number, so send stays off. The digits 14 turn it on.
        assertFalse(send.isEnabled());
        driver.perform("type:inputTimeEt=14");
        assertTrue(send.isEnabled());
        toggle("胸部CT");
        toggle("血常规");
        // Each toggle flips one box. Send goes off after 胸部CT and 血常规 are flipped and comes back
        // after 胸部CT is flipped again, so the at-least-one rule is checked both ways.
        assertFalse(send.isEnabled());
        toggle("胸部CT");
        assertTrue(send.isEnabled());

        // 也可从日期选择：所选日期距今的天数填入间隔
        driver.perform("click:layoutTimeContainer");
        // Clicking the time container shows an AlertDialog whose view is a DatePicker; it is the
        // latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) shadowOf(dialog).getView();
        // Starts from the date the picker opens at. Calendar.add carries the six days over a month
        // or year end.
        Calendar day = Calendar.getInstance();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        day.add(Calendar.DAY_OF_MONTH, 6);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.settle(0.3);
        // The picker opens at the date the typed 14 days reach. Six more days give 14 + 6 = 20
        // days from today, which must replace the field's text.
        assertEquals("20", ((TextView) driver.front().findViewById(R.id.inputTimeEt)).getText().toString());

        driver.perform("type:doctorHortationContentEt=空腹来院");
        driver.perform("click:btnSendReview");
        // The longer settle covers the send request and the return to the list.
        driver.settle(3);
        assertEquals(ReviewCircleActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("陈静"));
        assertTrue(driver.texts().toString(), driver.texts().contains("胸部CT"));

        JsonObject request = stored("陈静");
        // The stored request keeps the 20 days under "week" and the advice under "docAdvise".
        assertEquals(20, request.get("week").getAsInt());
        assertEquals("空腹来院", request.get("docAdvise").getAsString());
        // A fresh list activity must show 陈静 too, so the row comes from the stored request and not
        // only from the screen that sent it.
        open(new Intent(context, ReviewCircleActivity.class));
        assertTrue(driver.texts().toString(), driver.texts().contains("陈静"));
    }

    @Test
    public void commentIsSentAndShownButNotWhenEmpty() throws Exception {
        open(new Intent(context, ReviewCircleActivity.class));
        // Tapping the row's name opens the comment screen, which shows the request's existing
        // content.
        driver.perform("tap:李强");
        driver.settle(1.5);
        assertEquals(ReviewCircleMessageActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("胃镜复查未见复发"));

        driver.perform("click:sendMessageBtn");
        driver.settle(1);
        // An empty input sends nothing: the seeded 李强 record keeps an empty comments array.
        assertEquals(0, stored("李强").getAsJsonArray("comments").size());

        driver.perform("type:etMessageContentInput=恢复得很好三个月后再查");
        driver.perform("click:sendMessageBtn");
        driver.settle(1.5);
        JsonArray comments = stored("李强").getAsJsonArray("comments");
        assertEquals(1, comments.size());
        assertEquals("恢复得很好三个月后再查", comments.get(0).getAsJsonObject().get("userComment").getAsString());
        // Reopening from the list checks that the comment is read back from the store.
        open(new Intent(context, ReviewCircleActivity.class));
        driver.perform("tap:李强");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("恢复得很好三个月后再查"));
    }

    @Test
    public void historyOpensFromTheRowsHeadWhereApprovalCountsOnce() throws Exception {
        open(new Intent(context, ReviewCircleActivity.class));
        Activity list = driver.front();
        // Climbs from the name to the row holding the head image. The head, and not the row tap
        // used above, opens the detail screen.
        View row = AppDriver.byText(list.findViewById(R.id.lv_review_patient), "李强");
        while (row.findViewById(R.id.civ_review_patient_head) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.civ_review_patient_head).performClick();
        driver.settle(1.5);
        assertEquals(ReviewCircleDetailActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("胃镜复查未见复发"));
        TextView approvals = (TextView) driver.front().findViewById(R.id.tv_buttress_count);
        // The seeded request starts with no approvals.
        assertEquals("0", approvals.getText().toString());

        approvals.performClick();
        driver.settle(1.5);
        assertEquals("1", approvals.getText().toString());
        // A second click by the same doctor must only show the already-approved toast. The store
        // keeps one agreeDocs entry and the count stays at 1.
        approvals.performClick();
        driver.settle(1);
        assertTrue(WorkbenchSession.toastTexts().toString(),
                WorkbenchSession.toastTexts().contains(context.getString(R.string.review_already_approval_string)));
        assertEquals(1, stored("李强").getAsJsonArray("agreeDocs").size());

        // 返回时把复查历史交回列表（以列表发出的请求码），如Android所做
        Activity detail = driver.front();
        // Robolectric does not pass an activity result on by itself, so the detail's result code
        // and intent are handed to the list here. The code must be 512, and the list must still
        // show 李强 afterwards.
        driver.perform("back");
        driver.settle(0.5);
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(512, shadowOf(detail).getResultCode());
        assertTrue(driver.texts().toString(), driver.texts().contains("李强"));
    }
}
