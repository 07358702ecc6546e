/*
 * Checks the patient tab as hosted by PatientTabHostActivity: the doctor's patients grouped under
 * letter headers, a multi-word search over them, and a patient's course timeline with one screen
 * per record row. setUp resets the store, writes a login with a chat user name and opens the tab,
 * so every test begins on the loaded list. Teardown resets only the endpoints.
 */
package com.melnovik.cimd.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.course.activitys.ChatRecordActivity;
import com.melnovik.cimd.ui.course.activitys.PatientCourseImgTextConsultDetailsActivity;
import com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseActivity;
import com.melnovik.cimd.ui.course.activitys.PatientMARActivity;
import com.melnovik.cimd.ui.course.activitys.PatientMedicalRecordActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMessageActivity;
import com.melnovik.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The patient tab: the doctor's patients by letter, the search over them and a patient's course timeline. */
@RunWith(RobolectricTestRunner.class)
public class PatientListTest {

    private final AppDriver driver = new AppDriver();
    private BackendStandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = BackendStandIn.shared();
        // The store is reset before the login and the tab start, so the list loads from the seeded
        // data.
        standIn.resetStore();
        // The chat user name is set to the doctor's cid.
        LoginState.write(RuntimeEnvironment.getApplication(), "13800000001", "doc001", "刘医生").setHxUserName("doc001");
        driver.start(new Intent(RuntimeEnvironment.getApplication(), PatientTabHostActivity.class));
        driver.settle(1.5);
    }

    @After
    public void restore() {
        standIn.resetEndpoints();
    }

    @Test
    public void listShowsTheDoctorsOwnPatientsUnderTheirLetters() throws Exception {
        List<String> texts = driver.texts();
        // The chain of comparisons checks that each letter header sits before its patient and
        // after the previous letter's patient, in C, L, W order.
        assertTrue(texts.toString(), texts.indexOf("C") < texts.indexOf("陈静"));
        assertTrue(texts.indexOf("陈静") < texts.indexOf("L"));
        assertTrue(texts.indexOf("L") < texts.indexOf("李强"));
        assertTrue(texts.indexOf("李强") < texts.indexOf("W"));
        assertTrue(texts.indexOf("W") < texts.indexOf("王芳"));
        // The store also holds a patient who belongs to another doctor, and that patient must not
        // appear.
        assertFalse("another doctor's patient", texts.contains("张伟"));
    }

    @Test
    public void searchKeepsOnlyPatientsMatchingEveryWord() throws Exception {
        driver.perform("click:searchLayout");
        driver.settle(0.5);
        // Words are split at the space and a patient must match all of them: this query keeps one
        // patient, and the next, whose words no patient has together, leaves only the empty-result
        // text.
        driver.perform("type:searchKeyEtv=肺癌 化疗");
        driver.settle(0.3);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("王芳"));
        assertFalse(texts.contains("陈静"));

        driver.perform("type:searchKeyEtv=胃癌 化疗");
        driver.settle(0.3);
        texts = driver.texts();
        assertFalse(texts.contains("李强"));
        assertTrue(texts.toString(), texts.contains("没有找到相关患者"));

        // Cancel closes the search and brings the host activity back to the front.
        driver.perform("tap:取消");
        driver.settle(0.5);
        assertEquals(PatientTabHostActivity.class, driver.front().getClass());
    }

    @Test
    public void timelineOpensEachRecordType() throws Exception {
        // Tapping a patient's name opens the course screen, showing the stage and the chief
        // complaint.
        driver.perform("tap:王芳");
        driver.settle(1.5);
        assertEquals(PatientCourseOfDiseaseActivity.class, driver.front().getClass());
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("肺癌 化疗期"));
        assertTrue(texts.contains("咳嗽两月"));

        Class<?>[] screens = {PatientMedicalRecordActivity.class, PatientMARActivity.class, ChatRecordActivity.class,
                ReviewCircleMessageActivity.class, PatientCourseImgTextConsultDetailsActivity.class};
        // Rows 1 to 5 of lv_course_records map in order to screens[0] to screens[4], and row 0 is
        // not clicked. Each opened screen is finished and settled so the course screen is in front
        // again before the next row.
        for (int row = 1; row <= screens.length; row++) {
            driver.perform("item:lv_course_records=" + row);
            driver.settle(1);
            assertEquals(screens[row - 1], driver.front().getClass());
            // Each row also checks one text from its seeded record.
            if (row == 1) {
                assertTrue(driver.texts().contains("市第一人民医院"));
            } else if (row == 2) {
                assertTrue(driver.texts().contains("顺铂"));
            } else if (row == 3) {
                // 诊室群聊的记录
                assertTrue(driver.texts().toString(), driver.texts().contains("医生您好，我最近咳嗽加重了"));
            } else if (row == 4) {
                assertTrue(driver.texts().toString(), driver.texts().contains("血常规：白细胞略低"));
            } else if (row == 5) {
                assertTrue(driver.texts().toString(), driver.texts().contains("刘医生"));
            }
            driver.front().finish();
            driver.settle(0.5);
        }
    }
}
