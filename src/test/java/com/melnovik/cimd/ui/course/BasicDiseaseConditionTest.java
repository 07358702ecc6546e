/*
 * Drives the patient basic-condition screen under Robolectric and checks both the widgets' texts
 * and the patient JSON kept by the shared BackendStandIn. Each test logs doc001 in, then opens the
 * screen with a PatientInfo built from a patient cid, and acts on it through AppDriver. The store
 * is reset before each test and the endpoints after it, so the seeded patients start unchanged
 * every time. p001 round-trips an edit through save and a reopen, while p002 must open with save
 * hidden and the sex row not clickable.
 */
package com.melnovik.cimd.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.course.activitys.BasicDiseaseConditionActivity;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The basic condition of a patient: loaded from the stand-in, edited and saved, read-only when not the doctor's to edit. */
@RunWith(RobolectricTestRunner.class)
public class BasicDiseaseConditionTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        // Resetting the store here undoes saves made by an earlier test, which matters because
        // editedConditionIsSavedAndReadBack writes sex and family history into p001.
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        LoginState.write(context, "13800000003", "doc001", "刘医生");
    }

    @After
    public void restore() {
        // resetEndpoints runs after every test, so endpoint changes made during one test do not
        // leak into the next test that uses the shared instance.
        standIn.resetEndpoints();
    }

    private void open(String patientCid) throws Exception {
        PatientInfo info = new PatientInfo();
        info.setPatientCid(patientCid);
        // The case cid is derived from the patient cid, so p001 opens with case cid "case-p001".
        info.setCaseCid("case-" + patientCid);
        driver.start(new Intent(context, BasicDiseaseConditionActivity.class).putExtra("INTENT_PATIENT_USER_INFO", info));
        driver.settle(3);
    }

    @Test
    public void editedConditionIsSavedAndReadBack() throws Exception {
        open("p001");
        // The full text list is the failure message, so a missing value shows what the screen did
        // display. The phone is expected in masked form here.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(java.util.Arrays.asList("王芳", "女", "肺癌", "化疗期", "139****0001")));
        driver.perform("click:sexLayout");
        driver.settle(0.3);
        // Confirming the sex picker without choosing anything accepts its default, which the
        // stored sex of 1 and the reopened "男" must then match.
        driver.perform("tap:确定");
        driver.settle(0.5);
        driver.perform("type:familyHistoryTxt=父亲有糖尿病");
        driver.perform("click:saveBtn");
        driver.settle(3);

        JsonObject patient = CourseRecords.storedPatient(standIn, "patientCid", "p001");
        assertEquals(1, patient.get("sex").getAsInt());
        assertEquals("父亲有糖尿病", patient.get("familyMedicalHistory").getAsString());
        // 未改的身高体重与打码的手机号原样保留
        assertEquals(170, patient.get("stature").getAsInt());
        // The stored phone must keep all its digits even though the screen shows it masked, so the
        // save must not write the displayed text back.
        assertEquals("13900000001", patient.get("cellPhone").getAsString());
        // 保存后把更新的患者信息交回打开者
        assertEquals(101, org.robolectric.Shadows.shadowOf(driver.front()).getResultCode());

        // Reopening reads the patient from the store again, which proves that the save persisted
        // and did not only change the open view.
        open("p001");
        assertTrue(driver.texts().toString(), driver.texts().containsAll(java.util.Arrays.asList("男", "父亲有糖尿病")));
    }

    @Test
    public void profileNotEditableHasNoSave() throws Exception {
        open("p002");
        View save = driver.front().findViewById(R.id.saveBtn);
        assertEquals(View.GONE, save.getVisibility());
        // Read-only is checked two ways: the save button is GONE, and the sex row refuses clicks,
        // so no picker can open.
        assertFalse(driver.front().findViewById(R.id.sexLayout).isClickable());
    }
}
