/*
 * Wires the prescription-medication screen's views into the fields of its activity and routes
 * clicks on them to that activity's onClick. bind looks up each view id in the source, casts it to
 * the field's type and stores it on the target. Nine views, the eight clickable rows and buttons
 * plus back, get a listener that forwards the clicked view to target.onClick, where a switch on
 * the view id decides what happens. unbind later clears the fields that bind filled, so it only
 * makes sense after bind has run on the same target.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.cimd.utils.viewutils.MyListView;

/**
 * 处方用药界面的视图绑定
 */
public class PrescriptionMedicationActivity$$ViewBinder<T extends com.melnovik.cimd.ui.course.activitys.PrescriptionMedicationActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout without one of these ids makes binding fail
     * instead of leaving a field null. The quoted description names the field or method in that
     * failure message. One local view variable is reused, so each setOnClickListener call attaches
     * to the view found just before it, and a find must not be moved away from its listener.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sickKindTxt, "field 'sickKindTxt'");
        target.sickKindTxt = finder.castView(view, R.id.sickKindTxt, "field 'sickKindTxt'");
        view = finder.findRequiredView(source, R.id.sickKindLayout, "field 'sickKindLayout' and method 'onClick'");
        target.sickKindLayout = finder.castView(view, R.id.sickKindLayout, "field 'sickKindLayout'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a fast double tap on this row reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.stageTxt, "field 'stageTxt'");
        target.stageTxt = finder.castView(view, R.id.stageTxt, "field 'stageTxt'");
        view = finder.findRequiredView(source, R.id.stageLayout, "field 'stageLayout' and method 'onClick'");
        target.stageLayout = finder.castView(view, R.id.stageLayout, "field 'stageLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.medicalTypeTxt, "field 'medicalTypeTxt'");
        target.medicalTypeTxt = finder.castView(view, R.id.medicalTypeTxt, "field 'medicalTypeTxt'");
        view = finder.findRequiredView(source, R.id.medicalTypeLayout,
                "field 'medicalTypeLayout' and method 'onClick'");
        target.medicalTypeLayout = finder.castView(view, R.id.medicalTypeLayout, "field 'medicalTypeLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'");
        target.diagnosisDateTxt = finder.castView(view, R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'");
        view = finder.findRequiredView(source, R.id.diagnosisDateLayout,
                "field 'diagnosisDateLayout' and method 'onClick'");
        target.diagnosisDateLayout = finder.castView(view, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.diagnosisHospitalTxt, "field 'diagnosisHospitalTxt'");
        target.diagnosisHospitalTxt = finder.castView(view, R.id.diagnosisHospitalTxt, "field 'diagnosisHospitalTxt'");
        view = finder.findRequiredView(source, R.id.diagnosisHospitalLayout,
                "field 'diagnosisHospitalLayout' and method 'onClick'");
        target.diagnosisHospitalLayout = finder.castView(view, R.id.diagnosisHospitalLayout,
                "field 'diagnosisHospitalLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.diagnosisDoctorTxt, "field 'diagnosisDoctorTxt'");
        target.diagnosisDoctorTxt = finder.castView(view, R.id.diagnosisDoctorTxt, "field 'diagnosisDoctorTxt'");
        view = finder.findRequiredView(source, R.id.diagnosisDoctorLayout,
                "field 'diagnosisDoctorLayout' and method 'onClick'");
        target.diagnosisDoctorLayout = finder.castView(view, R.id.diagnosisDoctorLayout, "field 'diagnosisDoctorLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        // The photo grid, the medicine list and the usage text get no listener here; the activity
        // attaches the grid's item listener and both adapters itself in initData.
        view = finder.findRequiredView(source, R.id.diagnosisGridView, "field 'diagnosisGridView'");
        target.diagnosisGridView = finder.castView(view, R.id.diagnosisGridView, "field 'diagnosisGridView'");
        view = finder.findRequiredView(source, R.id.yongyaoqingkuangTxt, "field 'yongyaoqingkuangTxt'");
        target.yongyaoqingkuangTxt = finder.castView(view, R.id.yongyaoqingkuangTxt, "field 'yongyaoqingkuangTxt'");
        view = finder.findRequiredView(source, R.id.addMedicineListView, "field 'addMedicineListView'");
        target.addMedicineListView = finder.castView(view, R.id.addMedicineListView, "field 'addMedicineListView'");
        view = finder.findRequiredView(source, R.id.addMedicineBtn, "field 'addMedicineBtn' and method 'onClick'");
        target.addMedicineBtn = finder.castView(view, R.id.addMedicineBtn, "field 'addMedicineBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
        // back is looked up only to receive clicks and is stored in no field, which is why unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(
                                p0
                        );
                    }
                });
    }

    /**
     * Nulls all 17 fields bound above so the target no longer holds these views; the click
     * listeners set in bind stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.sickKindTxt = null;
        target.sickKindLayout = null;
        target.stageTxt = null;
        target.stageLayout = null;
        target.medicalTypeTxt = null;
        target.medicalTypeLayout = null;
        target.diagnosisDateTxt = null;
        target.diagnosisDateLayout = null;
        target.diagnosisHospitalTxt = null;
        target.diagnosisHospitalLayout = null;
        target.diagnosisDoctorTxt = null;
        target.diagnosisDoctorLayout = null;
        target.diagnosisGridView = null;
        target.yongyaoqingkuangTxt = null;
        target.addMedicineListView = null;
        target.addMedicineBtn = null;
        target.saveBtn = null;
    }
}
