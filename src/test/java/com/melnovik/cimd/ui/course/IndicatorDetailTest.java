/*
 * Opens the indicator detail screen with the name, unit and chart extras set directly, then checks
 * that it shows the indicator name together with a seeded record text for patient p001.
 */
package com.melnovik.cimd.ui.course;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melnovik.cimd.AppDriver;
import com.melnovik.cimd.LoginState;
import com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseIndicatorDetailActivity;
import com.melnovik.cimd.ui.course.beans.response.CasePageCourseRespBean;
import com.melnovik.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The indicator detail screen, opened with the extras the trend chart gives it, lists the patient's records from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorDetailTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void detailShowsIndicatorAndPatientRecords() throws Exception {
        // shared() is called only for its effect. This test neither resets the store nor resets
        // endpoints, so it relies on the seeded record text being unchanged.
        BackendStandIn.shared();
        LoginState.write(RuntimeEnvironment.getApplication(), "13800000003", "doc001", "刘医生");
        CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean indicator = new CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean();
        indicator.setIndicatorName("癌胚抗原");
        indicator.setMaxCoNum(10);
        indicator.setScale(1);
        // The value list is empty, so the record text asserted below cannot come from the chart
        // bean. It has to come from loading p001's records.
        indicator.setIndicatorValueList(new java.util.ArrayList<CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean.IndicatorValueListBean>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientCourseOfDiseaseIndicatorDetailActivity.class);
        intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorNameExtra, "癌胚抗原");
        intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorUnitExtra, "ng/mL");
        intent.putExtra(PatientCourseOfDiseaseIndicatorDetailActivity.indicatorChartExtra, indicator);
        // The patient is passed as a cid string under INTENT_PATIENT_CID.
        intent.putExtra("INTENT_PATIENT_CID", "p001");
        driver.start(intent);
        driver.settle(2);
        List<String> texts = driver.texts();
        assertTrue(texts.toString(), texts.contains("癌胚抗原"));
        assertTrue(texts.toString(), texts.contains("胸部CT示右肺结节"));
    }
}
