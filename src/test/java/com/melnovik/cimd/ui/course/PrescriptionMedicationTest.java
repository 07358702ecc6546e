/*
 * Adds prescriptions through the medication screen and checks the mars entries that the shared
 * BackendStandIn stores. Tests open the screen in add mode with p001's stored PatientInfo, add
 * medicine rows, fill them, and save. The saved record's cid is then read from the result intent's
 * bean to find its stored entry. Other tests cover the timeline read-back, a reaction chosen from
 * the disease dictionary, blocking a save on an unnamed row, and refusing an empty save.
 */
package com.melnovik.cimd.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimd.ui.course.activitys.PatientMARActivity;
import com.melnovik.cimd.ui.course.activitys.PrescriptionMedicationActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** A prescription: medicines added for a patient, stored by the stand-in, read back as a medication record on the timeline. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionMedicationTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        CourseRecords.logIn(context);
    }

    @After
    public void restore() {
        standIn.resetEndpoints();
    }

    private void openNew(String patientCid) throws Exception {
        driver.start(new Intent(context, PrescriptionMedicationActivity.class)
                .putExtra("isAddComming", true).putExtra("INTENT_PATIENT_CID", CourseRecords.patient(standIn, patientCid)));
        driver.settle(1);
    }

    /** 第row行的药名输入框 */
    private EditText nameOfRow(int row) {
        ListView list = (ListView) driver.front().findViewById(R.id.addMedicineListView);
        // getChildAt counts laid-out children, so the row must exist and be on screen. A plain
        // "type:" step cannot be used once two rows share the same field id.
        return (EditText) list.getChildAt(row).findViewById(R.id.medicineNameEdt);
    }

    private JsonObject mars() {
        return standIn.stored("mars").getAsJsonObject();
    }

    @Test
    public void prescriptionIsSavedAndShownAsMedicationRecord() throws Exception {
        openNew("p001");
        // A new prescription starts with no rows, so each medicine needs a click on addMedicineBtn
        // before its fields exist.
        driver.perform("click:addMedicineBtn");
        driver.settle(0.5);
        driver.perform("type:medicineNameEdt=紫杉醇");
        driver.perform("type:medicineReguEdt=每周一次");
        driver.perform("click:saveBtn");
        driver.settle(3);
        // Code 103 matches the add-mode result of the diagnosis screen.
        assertEquals(103, Shadows.shadowOf(driver.front()).getResultCode());

        // 病程时间轴上排在5条种子记录之后，点开即是所存的用药记录
        driver.start(new Intent(context, PatientCourseOfDiseaseActivity.class).putExtra("patientInfo", CourseRecords.patient(standIn, "p001")));
        driver.settle(2);
        // As with the diagnosis record, row 6 is right only while p001 has five seeded records
        // plus the header row.
        driver.perform("item:lv_course_records=6");
        driver.settle(1.5);
        assertEquals(PatientMARActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().contains("紫杉醇"));
    }

    @Test
    public void aMedicineTakesAReactionOfThePatientsDisease() throws Exception {
        // Booting stores the disease reactions. Without it the reaction picker would have nothing
        // to confirm.
        CourseRecords.boot(driver, context);
        openNew("p001");
        driver.perform("click:addMedicineBtn");
        driver.settle(0.5);
        driver.perform("type:medicineNameEdt=紫杉醇");
        driver.perform("click:reactionTxt");
        driver.settle(0.5);
        // Confirming without choosing takes the picker's first reaction for the patient's disease.
        // The next line checks its label.
        driver.perform("tap:确定");
        driver.settle(0.5);
        // 肺癌的第一个不良反应
        assertTrue(driver.texts().toString(), driver.texts().contains("恶心呕吐"));
        driver.perform("click:saveBtn");
        driver.settle(3);
        String cid = ((com.melnovik.cimd.ui.course.beans.response.CourseListRespBean.ResultJsonBean.DataBean)
                Shadows.shadowOf(driver.front()).getResultIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN")).getCasehisCid();
        // The stored medicine must carry the cid of that first reaction, and the reaction is found
        // through the saved record's cid.
        assertEquals("re-sk1-1", mars().getAsJsonObject(cid).getAsJsonArray("medicinalList").get(0)
                .getAsJsonObject().get("reactionCid").getAsString());
    }

    @Test
    public void rowWithoutNameBlocksSaveAndDeletedRowIsNotSent() throws Exception {
        openNew("p001");
        int before = mars().size();
        driver.perform("click:addMedicineBtn");
        driver.settle(0.5);
        driver.perform("click:addMedicineBtn");
        driver.settle(0.5);
        // Only row 0 gets a name, which leaves row 1 empty so the save check has something to
        // refuse.
        nameOfRow(0).setText("顺铂");
        driver.perform("click:saveBtn");
        driver.settle(1);
        // 第二行没有药名：提示，不保存
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing may reach mars while an unnamed row exists.
        assertEquals(before, mars().size());
        ShadowDialog.getLatestDialog().dismiss();

        driver.perform("click:deleteBtn");
        driver.settle(0.5);
        assertEquals(1, ((ListView) driver.front().findViewById(R.id.addMedicineListView)).getAdapter().getCount());
        // Row 0 is named again after the delete, so the saved drugName below does not depend on
        // which of the two rows was removed.
        nameOfRow(0).setText("紫杉醇");
        driver.perform("click:saveBtn");
        driver.settle(3);
        // Exactly one new entry proves a single save went out, with the deleted row not sent as
        // well.
        assertEquals(before + 1, mars().size());
        String cid = ((com.melnovik.cimd.ui.course.beans.response.CourseListRespBean.ResultJsonBean.DataBean)
                Shadows.shadowOf(driver.front()).getResultIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN")).getCasehisCid();
        assertEquals("紫杉醇", mars().getAsJsonObject(cid).get("drugName").getAsString());
    }

    @Test
    public void noSaveWithoutMedicineOrPhoto() throws Exception {
        openNew("p001");
        int before = mars().size();
        driver.perform("click:saveBtn");
        driver.settle(2);
        assertEquals(before, mars().size());
        // With no medicine row and no photo, nothing is stored and the screen stays open.
        assertFalse(driver.front().isFinishing());
    }
}
