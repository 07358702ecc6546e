/*
 * Fills the annotated view fields of AddNewMedicalCasesActivity from an inflated layout and routes
 * clicks to its single onClick. bind looks up each id, casts the view to the field's type and
 * stores it on the target; for the tappable rows and buttons it also attaches a debounced listener
 * that forwards to target.onClick. unbind clears the same fields so the activity stops holding the
 * views. bind must run after the layout is present, because every lookup is required.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimd.R;

/**
 * The type parameter lets the same binder serve AddNewMedicalCasesActivity and any subclass, since
 * it only touches fields and onClick declared there.
 */
public class AddNewMedicalCasesActivity$$ViewBinder<T extends AddNewMedicalCasesActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * The order of lookups does not matter: each one is independent and writes a single field. A
     * missing id makes findRequiredView fail with the quoted description, which names the field
     * and, where relevant, the onClick method that needed the view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found view to the declared field type; a layout element of the
        // wrong class fails here, and the message names the field.
        target.phoneNumTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.phoneNumTxt,
                        "field 'phoneNumTxt'"), R.id.phoneNumTxt, "field 'phoneNumTxt'");
        // The looked-up view is kept in the local variable because it is used twice: once cast
        // into the field and once to receive the click listener.
        View view =
                (View) finder.findRequiredView(source, R.id.phoneNumLayout,
                        "field 'phoneNumLayout' and method 'onClick'");
        target.phoneNumLayout =
                finder.castView(view, R.id.phoneNumLayout, "field 'phoneNumLayout'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                // All eleven clickable views forward to the same onClick, which tells them apart
                // by view id.
                target.onClick(clicked);
            }
        });
        target.userNameTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.userNameTxt,
                        "field 'userNameTxt'"), R.id.userNameTxt, "field 'userNameTxt'");
        view =
                (View) finder.findRequiredView(source, R.id.userNameLayout,
                        "field 'userNameLayout' and method 'onClick'");
        target.userNameLayout =
                finder.castView(view, R.id.userNameLayout, "field 'userNameLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.sexTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.sexTxt, "field 'sexTxt'"),
                        R.id.sexTxt, "field 'sexTxt'");
        view = (View) finder.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'onClick'");
        target.sexLayout = finder.castView(view, R.id.sexLayout, "field 'sexLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.heightWeightTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.heightWeightTxt,
                        "field 'heightWeightTxt'"), R.id.heightWeightTxt, "field 'heightWeightTxt'");
        view =
                (View) finder.findRequiredView(source, R.id.heightWeightLayout,
                        "field 'heightWeightLayout' and method 'onClick'");
        target.heightWeightLayout =
                finder.castView(view, R.id.heightWeightLayout, "field 'heightWeightLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.bodySurfaceAreaTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.bodySurfaceAreaTxt,
                        "field 'bodySurfaceAreaTxt'"), R.id.bodySurfaceAreaTxt, "field 'bodySurfaceAreaTxt'");
        // bodySurfaceAreaLayout is wired to onClick like the others, but onClick has no case for
        // its id, so a tap there falls into the default branch and does nothing.
        view =
                (View) finder.findRequiredView(source, R.id.bodySurfaceAreaLayout,
                        "field 'bodySurfaceAreaLayout' and method 'onClick'");
        target.bodySurfaceAreaLayout =
                finder.castView(view, R.id.bodySurfaceAreaLayout, "field 'bodySurfaceAreaLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.sickKindTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.sickKindTxt,
                        "field 'sickKindTxt'"), R.id.sickKindTxt, "field 'sickKindTxt'");
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.sickKindLayout,
                        "field 'sickKindLayout' and method 'onClick'");
        target.sickKindLayout =
                finder.castView(view, R.id.sickKindLayout, "field 'sickKindLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.stageTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.stageTxt,
                        "field 'stageTxt'"), R.id.stageTxt, "field 'stageTxt'");
        view = (View) finder.findRequiredView(source, R.id.stageLayout, "field 'stageLayout' and method 'onClick'");
        target.stageLayout = finder.castView(view, R.id.stageLayout, "field 'stageLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.familyHistoryEdt =
                finder.castView((View) finder.findRequiredView(source, R.id.familyHistoryEdt,
                        "field 'familyHistoryEdt'"), R.id.familyHistoryEdt, "field 'familyHistoryEdt'");
        // The save button is wired here, but whether a tap sends anything is decided inside
        // onClick by the canSave flag.
        view = (View) finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
        target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.personHistoryFlowLayout =
                finder.castView((View) finder.findRequiredView(source, R.id.personHistoryFlowLayout,
                        "field 'personHistoryFlowLayout'"), R.id.personHistoryFlowLayout,
                        "field 'personHistoryFlowLayout'");
        view =
                (View) finder.findRequiredView(source, R.id.diagnosisDateLayout,
                        "field 'diagnosisDateLayout' and method 'onClick'");
        target.diagnosisDateLayout =
                finder.castView(view, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.diagnosisDateTxt =
                finder.castView((View) finder.findRequiredView(source, R.id.diagnosisDateTxt,
                        "field 'diagnosisDateTxt'"), R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'");
        view = (View) finder.findRequiredView(source, R.id.ageLayout, "field 'ageLayout' and method 'onClick'");
        target.ageLayout = finder.castView(view, R.id.ageLayout, "field 'ageLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // ageTxt is bound last. It is display only; taps on its row arrive through ageLayout,
        // bound just above.
        target.ageTxt = finder.castView((View) finder.findRequiredView(source, R.id.ageTxt, "field 'ageTxt'"), R.id.ageTxt, "field 'ageTxt'");
    }

    /**
     * unbind nulls the fields that bind assigned, ageTxt included. It does not remove the click
     * listeners; they stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.phoneNumTxt = null;
        target.phoneNumLayout = null;
        target.userNameTxt = null;
        target.userNameLayout = null;
        target.sexTxt = null;
        target.sexLayout = null;
        target.heightWeightTxt = null;
        target.heightWeightLayout = null;
        target.bodySurfaceAreaTxt = null;
        target.bodySurfaceAreaLayout = null;
        target.sickKindTxt = null;
        target.back = null;
        target.sickKindLayout = null;
        target.stageTxt = null;
        target.stageLayout = null;
        target.familyHistoryEdt = null;
        target.saveBtn = null;
        target.personHistoryFlowLayout = null;
        target.diagnosisDateLayout = null;
        target.diagnosisDateTxt = null;
        target.ageLayout = null;
        target.ageTxt = null;
    }
}
