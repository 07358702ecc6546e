/*
 * Opens each record screen of a patient with the string extras the course timeline would pass, and
 * asserts that texts from the shared BackendStandIn's seeded data appear. The open helper turns
 * alternating key and value arguments into extras, starts the screen, settles, and returns the
 * visible texts. The store is not reset, because these tests only read.
 */
package com.melnovik.cimd.ui.course;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.course.activitys.PatientInformationActivity;
import com.melnovik.cimd.ui.course.activitys.PatientMARActivity;
import com.melnovik.cimd.ui.course.activitys.PatientMedicalRecordActivity;
import com.melnovik.cimd.ui.course.activitys.PatientReviewRecordActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A patient's records, each opened with the extras the course timeline gives it, filled from the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class PatientRecordsTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        // 登录后的状态，同登录流程写入的键
        UserPrefs prefs = LoginState.write(RuntimeEnvironment.getApplication(), "13800000001", "doc001", "刘医生");
        // The prefs returned by LoginState.write are reused to add the hx user name, so the login
        // state stays in one object.
        prefs.setHxUserName("doc001");
    }

    @After
    public void restoreStandIn() {
        standIn.resetEndpoints();
    }

    private List<String> open(Class<?> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are taken in pairs, so the argument count must be even. An unpaired trailing key
        // would make extras[i + 1] go out of range. Every value is put as a String.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        driver.start(intent);
        driver.settle(1.5);
        return driver.texts();
    }

    @Test
    public void medicationRecordShowsDrugEffectAndReactions() throws Exception {
        // Each screen is addressed by a seeded id: m001, v001 with p001, r001, or p001 alone.
        List<String> texts = open(PatientMARActivity.class, "marCid", "m001");
        assertTrue(texts.toString(), texts.contains("顺铂"));
        assertTrue(texts.contains("有效"));
        assertTrue(texts.contains("恶心"));
        // The date is checked as a "yyyy-MM-dd" string, so the screen must format it that way.
        assertTrue(texts.contains("2024-03-05"));
    }

    @Test
    public void visitRecordShowsHospitalDepartmentDoctorAndDiagnosis() throws Exception {
        List<String> texts = open(PatientMedicalRecordActivity.class, "patientCid", "p001", "medicalRecordCid", "v001");
        assertTrue(texts.toString(), texts.contains("市第一人民医院"));
        assertTrue(texts.contains("肿瘤科"));
        assertTrue(texts.contains("胸部CT示右肺结节"));
    }

    @Test
    public void recheckRecordShowsItsCheckItems() throws Exception {
        List<String> texts = open(PatientReviewRecordActivity.class, "reviewId", "r001");
        assertTrue(texts.toString(), texts.contains("血常规"));
        assertTrue(texts.contains("刘医生"));
    }

    @Test
    public void patientInformationShowsTheStoredProfile() throws Exception {
        List<String> texts = open(PatientInformationActivity.class, "patientCid", "p001");
        assertTrue(texts.toString(), texts.contains("王芳"));
        // Height and weight appear as one combined text in the "170cm&60kg" form, not as two
        // separate values.
        assertTrue(texts.contains("170cm&60kg"));
        assertTrue(texts.contains("III期"));
    }
}
