/*
 * Fills the new-case form through its picker screens and checks the patient that the save stores
 * in the shared BackendStandIn, along with the form's input checks. Setup boots the app so the
 * disease dictionaries exist, logs doc001 in, and opens the form, so every test starts on it. The
 * pick helper opens one picker, runs its steps, and waits long enough for the result to return to
 * the form. The phone test covers three outcomes: a number too short to save, a number already
 * used by one of this doctor's patients, and another doctor's patient merged in.
 */
package com.melnovik.cimd.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.course.activitys.AddNewMedicalCasesActivity;
import com.melnovik.cimd.ui.course.activitys.CaseAddPhoneActivity;
import com.melnovik.cimd.ui.course.activitys.UpdatePatientNameActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new case: name, sex, disease kind, stage and phone, saved to the stand-in's patients; and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class NewCaseTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        // Booting comes before the form opens, so the disease kinds the sick-kind picker lists are
        // already stored.
        CourseRecords.boot(driver, context);
        LoginState.write(context, "13800000001", "doc001", "刘医生");
        driver.start(new Intent(context, AddNewMedicalCasesActivity.class));
        driver.settle(0.5);
    }

    @After
    public void restore() {
        standIn.resetEndpoints();
    }

    /** Runs one picker screen: the steps, then the host hands its result back to the form as Android does. */
    private void pick(String open, String... steps) throws Exception {
        // Each step gets 0.5 of settling and the end adds 1.3, enough for the picker to finish and
        // the form to receive its result. With no steps the picker is simply left in front, which
        // phoneChecksAndMergeOutcomes relies on.
        driver.perform("click:" + open);
        driver.settle(1);
        for (String step : steps) {
            driver.perform(step);
            driver.settle(0.5);
        }
        driver.settle(1.3);
    }

    @Test
    public void newCaseWithPhoneIsStoredForTheDoctor() throws Exception {
        // The name is typed with a space, and the stored patient is later found under "赵六", so the
        // space must be dropped before saving.
        pick("userNameLayout", "type:phoneNumEdt=赵 六", "click:saveBtn");
        driver.perform("click:sexLayout");
        driver.settle(0.3);
        driver.perform("tap:确定");
        driver.settle(0.5);
        // Choosing the first second-level item sets the disease to "肺癌", as the stored
        // sicknessName confirms. This also unlocks the stage picker used next.
        pick("sickKindLayout", "item:sickSecondLV=0");
        pick("stageLayout", "tap:放疗期");
        pick("phoneNumLayout", "type:patientPhoneEdt=13900000099", "click:saveBtn");
        assertTrue(driver.texts().toString(), driver.texts().contains("13900000099"));

        driver.perform("click:saveBtn");
        driver.settle(4);
        JsonObject patient = CourseRecords.storedPatient(standIn, "patientName", "赵六");
        assertEquals("doc001", patient.get("doctorCid").getAsString());
        assertEquals("肺癌", patient.get("sicknessName").getAsString());
        assertEquals("放疗期", patient.get("stage").getAsString());
        assertEquals("13900000099", patient.get("cellPhone").getAsString());
        assertEquals(1, patient.get("sex").getAsInt());
    }

    @Test
    public void formChecks() throws Exception {
        // 未选病种时治疗阶段不可选
        driver.perform("click:stageLayout");
        driver.settle(0.5);
        assertEquals(AddNewMedicalCasesActivity.class, driver.front().getClass());
        // 姓名超过6个字或含符号时提示
        driver.perform("click:userNameLayout");
        driver.settle(0.5);
        // Seven characters exceed the six-character limit that the hint text states.
        driver.perform("type:phoneNumEdt=欧阳娜娜娜娜娜");
        driver.perform("click:saveBtn");
        assertTrue(driver.texts().toString(), driver.texts().contains("姓名只能包含中文、英文和数字,最多输入6个字"));
        // Dismissing the first dialog makes the next isShowing check refer only to the dialog
        // raised by the symbol input.
        ShadowDialog.getLatestDialog().dismiss();
        // A two-character name still fails because it contains a symbol. The screen must stay open
        // with a dialog showing.
        driver.perform("type:phoneNumEdt=李#");
        driver.perform("click:saveBtn");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(UpdatePatientNameActivity.class, driver.front().getClass());
    }

    @Test
    public void phoneChecksAndMergeOutcomes() throws Exception {
        pick("phoneNumLayout");
        assertEquals(CaseAddPhoneActivity.class, driver.front().getClass());
        driver.perform("type:patientPhoneEdt=1390000000");
        // Ten digits are one short of a full mobile number, so save stays unclickable and no
        // request is made.
        assertTrue("ten digits cannot be saved", !driver.root().findViewById(com.melnovik.cimd.R.id.saveBtn).isClickable());
        // 2：本医生已有的患者，去病例库
        driver.perform("type:patientPhoneEdt=13900000001");
        driver.perform("click:saveBtn");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("此手机号被王芳患者使用\n您可以直接在病例库中找到他"));
        driver.perform("tap:我知道了");
        // 3：其他医生的患者，合并后成为本医生的患者
        driver.perform("type:patientPhoneEdt=13900002001");
        driver.perform("click:saveBtn");
        driver.settle(1.5);
        assertTrue(driver.texts().toString(), driver.texts().contains("确定要添加吗？"));
        driver.perform("tap:确定");
        driver.settle(1.5);
        // Counting matching records catches both failures of a merge: 0 means the patient never
        // became doc001's, and 2 would mean a duplicate was stored.
        int mine = 0;
        for (JsonElement e : standIn.stored("patients").getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if ("13900002001".equals(p.get("cellPhone").getAsString()) && "doc001".equals(p.get("doctorCid").getAsString())) {
                mine++;
            }
        }
        assertEquals(1, mine);
    }
}
