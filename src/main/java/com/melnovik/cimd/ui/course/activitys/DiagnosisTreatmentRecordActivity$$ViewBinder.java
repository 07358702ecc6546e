/*
 * Looks up each view of the record screen by its resource id, casts it to the type of the matching
 * activity field and stores it there. It also gives the nine clickable views a listener that
 * forwards to the activity's single onClick, which then switches on the view id. Every lookup is
 * required, so a view missing from the layout stops binding with an error that names the field.
 * bind must finish before the activity touches any of these fields. unbind nulls the sixteen
 * stored fields.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.customxunfeivoicelibrary.utils.CustomEditText;
import com.melnovik.cimd.R;
import com.melnovik.cimd.utils.viewutils.MyGridView;

public class DiagnosisTreatmentRecordActivity$$ViewBinder<T extends DiagnosisTreatmentRecordActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so one lookup result both fills the field and receives
        // the listener.
        View view;
        target.sickKindTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sickKindTxt, "field 'sickKindTxt'"), R.id.sickKindTxt, "field 'sickKindTxt'");
        // The description names both the field and the onClick method, so an error about a missing
        // view points at both uses of it.
        view = (View) finder.findRequiredView(source, R.id.sickKindLayout, "field 'sickKindLayout' and method 'onClick'");
        target.sickKindLayout = (LinearLayout) finder.castView(view, R.id.sickKindLayout, "field 'sickKindLayout'");
        // DebouncingOnClickListener drops a repeat click that arrives before the pending one is
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.stageTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stageTxt, "field 'stageTxt'"), R.id.stageTxt, "field 'stageTxt'");
        view = (View) finder.findRequiredView(source, R.id.stageLayout, "field 'stageLayout' and method 'onClick'");
        target.stageLayout = (LinearLayout) finder.castView(view, R.id.stageLayout, "field 'stageLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.medicalTypeTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.medicalTypeTxt, "field 'medicalTypeTxt'"), R.id.medicalTypeTxt, "field 'medicalTypeTxt'");
        view = (View) finder.findRequiredView(source, R.id.medicalTypeLayout, "field 'medicalTypeLayout' and method 'onClick'");
        target.medicalTypeLayout = (LinearLayout) finder.castView(view, R.id.medicalTypeLayout, "field 'medicalTypeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.diagnosisDateTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'"), R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'");
        view = (View) finder.findRequiredView(source, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout' and method 'onClick'");
        target.diagnosisDateLayout = (LinearLayout) finder.castView(view, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.diagnosisHospitalTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.diagnosisHospitalTxt, "field 'diagnosisHospitalTxt'"), R.id.diagnosisHospitalTxt, "field 'diagnosisHospitalTxt'");
        view = (View) finder.findRequiredView(source, R.id.diagnosisHospitalLayout, "field 'diagnosisHospitalLayout' and method 'onClick'");
        target.diagnosisHospitalLayout = (LinearLayout) finder.castView(view, R.id.diagnosisHospitalLayout, "field 'diagnosisHospitalLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.diagnosisDoctorTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.diagnosisDoctorTxt, "field 'diagnosisDoctorTxt'"), R.id.diagnosisDoctorTxt, "field 'diagnosisDoctorTxt'");
        view = (View) finder.findRequiredView(source, R.id.diagnosisDoctorLayout, "field 'diagnosisDoctorLayout' and method 'onClick'");
        target.diagnosisDoctorLayout = (LinearLayout) finder.castView(view, R.id.diagnosisDoctorLayout, "field 'diagnosisDoctorLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The note field and the grid get no click listener here; the activity itself registers a
        // text watcher on the one and an item click listener on the other.
        target.treatmentDetailsTxt = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.treatmentDetailsTxt, "field 'treatmentDetailsTxt'"), R.id.treatmentDetailsTxt, "field 'treatmentDetailsTxt'");
        view = (View) finder.findRequiredView(source, R.id.voiceBtn, "field 'voiceBtn' and method 'onClick'");
        target.voiceBtn = (TextView) finder.castView(view, R.id.voiceBtn, "field 'voiceBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        target.diagnosisGridView = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.diagnosisGridView, "field 'diagnosisGridView'"), R.id.diagnosisGridView, "field 'diagnosisGridView'");
        // Taps on save always reach onClick; whether a save actually starts is decided there by
        // the saveEnabled flag, not by disabling this view.
        view = (View) finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = (TextView) finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // back is looked up only to attach the listener and has no field, so unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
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
        target.treatmentDetailsTxt = null;
        target.voiceBtn = null;
        target.diagnosisGridView = null;
        target.saveBtn = null;
    }
}
