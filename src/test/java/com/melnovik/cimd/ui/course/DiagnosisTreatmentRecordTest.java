/*
 * Exercises the diagnosis-record screen in two modes. In add mode the intent carries isAddComming
 * and a PatientInfo. In edit mode it carries an existing record bean, a patient cid string and a
 * list position. Saving goes through the shared BackendStandIn, and the test reads back the stored
 * visitDocs entry and the result intent the screen sets. The first test then follows the new
 * record onto the course timeline and into the visit detail. Store and endpoints are reset around
 * each test as in the other record tests.
 */
package com.melnovik.cimd.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.ui.course.activitys.DiagnosisTreatmentRecordActivity;
import com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimd.ui.course.activitys.PatientMedicalRecordActivity;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

/** A diagnosis record: added for a patient, stored by the stand-in, read back on the timeline and the visit detail. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisTreatmentRecordTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;
    private Context context;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        standIn.resetStore();
        context = RuntimeEnvironment.getApplication();
        // CourseRecords.logIn also saves a UserInfo with hospital and doctor, which the add form's
        // prefilled values checked below depend on.
        CourseRecords.logIn(context);
    }

    @After
    public void restore() {
        standIn.resetEndpoints();
    }

    private void openNew(PatientInfo info) throws Exception {
        // The add path needs both extras: isAddComming selects add mode, and the PatientInfo comes
        // parsed from the store by CourseRecords.patient.
        driver.start(new Intent(context, DiagnosisTreatmentRecordActivity.class)
                .putExtra("isAddComming", true).putExtra("INTENT_PATIENT_CID", info));
        driver.settle(1);
    }

    private JsonObject visitDocs() {
        return standIn.stored("visitDocs").getAsJsonObject();
    }

    @Test
    public void newRecordIsSavedAndShownOnTimelineAndVisitDetail() throws Exception {
        openNew(CourseRecords.patient(standIn, "p001"));
        // The form must open prefilled with the patient's disease, a default visit kind, and the
        // logged-in doctor's hospital and name.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("肺癌", "门诊", "市第一人民医院", "刘医生")));
        driver.perform("type:treatmentDetailsTxt=复查CT结节缩小");
        driver.perform("click:saveBtn");
        driver.settle(3);

        Intent result = Shadows.shadowOf(driver.front()).getResultIntent();
        assertEquals(103, Shadows.shadowOf(driver.front()).getResultCode());
        // The result intent carries the saved record bean, and its casehisCid is the key under
        // which visitDocs stores the new record.
        String cid = ((CourseListRespBean.ResultJsonBean.DataBean) result.getSerializableExtra("INTENT_COURSE_DATA_BEAN")).getCasehisCid();
        assertEquals("复查CT结节缩小", visitDocs().getAsJsonObject(cid).get("diseaseData").getAsString());

        // 病程时间轴上排在5条种子记录之后（首行是表头），点开即是所存的就诊记录
        driver.start(new Intent(context, PatientCourseOfDiseaseActivity.class).putExtra("patientInfo", CourseRecords.patient(standIn, "p001")));
        driver.settle(2);
        // The position depends on p001's seed count. Adding or removing seeded records for p001
        // shifts the row that holds the new record.
        driver.perform("item:lv_course_records=6");
        driver.settle(1.5);
        assertEquals(PatientMedicalRecordActivity.class, driver.front().getClass());
        assertTrue(driver.texts().toString(), driver.texts().containsAll(Arrays.asList("复查CT结节缩小", "市第一人民医院", "刘医生")));
    }

    @Test
    public void editedRecordReplacesTheOldOneOnTheTimeline() throws Exception {
        CourseListRespBean.ResultJsonBean.DataBean record = new CourseListRespBean.ResultJsonBean.DataBean();
        record.setCasehisCid("v001");
        // With kind 2 the screen must show "住院", as asserted after opening.
        record.setCasehisKind(2);
        record.setSicknessKindCid("sk1");
        record.setSicknessKindName("肺癌");
        record.setHospitalName("市第一人民医院");
        record.setDoctorName("刘医生");
        record.setNote("胸部CT示右肺结节");
        record.setImgs(new ArrayList<String>());
        // The caseHistories size is taken before editing, so the final check can prove an edit
        // replaces the entry instead of adding one.
        int before = standIn.stored("caseHistories").getAsJsonArray().size();
        driver.start(new Intent(context, DiagnosisTreatmentRecordActivity.class)
                .putExtra("INTENT_COURSE_DATA_BEAN", record).putExtra("INTENT_PATIENT_CID", "p001")
                .putExtra("INTENT_EDIT_POSITION", 0));
        driver.settle(1);
        assertTrue(driver.texts().toString(), driver.texts().contains("住院"));
        driver.perform("type:treatmentDetailsTxt=右肺结节，建议穿刺");
        driver.perform("click:saveBtn");
        driver.settle(3);

        // The edit path ends with result code 102, while the add paths in this file end with 103,
        // so the two modes can be told apart.
        assertEquals(102, Shadows.shadowOf(driver.front()).getResultCode());
        assertEquals("右肺结节，建议穿刺", visitDocs().getAsJsonObject("v001").get("diseaseData").getAsString());
        assertEquals(before, standIn.stored("caseHistories").getAsJsonArray().size());
    }

    @Test
    public void noSaveWithoutNoteOrPhoto() throws Exception {
        openNew(CourseRecords.patient(standIn, "p001"));
        // Saving with an empty note and no photo must store nothing, and the screen must stay
        // open, which is why isFinishing is checked.
        int before = visitDocs().size();
        driver.perform("click:saveBtn");
        driver.settle(2);
        assertEquals(before, visitDocs().size());
        assertFalse(driver.front().isFinishing());
    }
}
