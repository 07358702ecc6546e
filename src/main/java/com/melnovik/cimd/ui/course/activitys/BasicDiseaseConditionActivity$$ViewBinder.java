/*
 * Connects the activity's view fields to views found in the source by resource id, and sends
 * clicks from eleven of those views to the activity's one onClick handler. unbind then sets every
 * field back to null. bind must run before the activity reads any of these fields, and after
 * unbind they are null again. Every lookup is required, so if an id is missing from the layout,
 * findRequiredView fails with a message that names the field, and the click method where one is
 * bound.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimd.R;

/**
 * T is bounded by the activity type so bind and unbind can assign its fields directly. Because
 * they are assigned from this class, those fields must not be private; package access is enough
 * since both classes share a package.
 */
public class BasicDiseaseConditionActivity$$ViewBinder<T extends com.melnovik.cimd.ui.course.activitys.BasicDiseaseConditionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView and setOnClickListener below acts on the
    // view found just before it, so a lookup and its use must stay adjacent.
    View view;
    view = finder.findRequiredView(source, R.id.phoneNumTxt, "field 'phoneNumTxt'");
    // castView returns the found view as the field's declared type. The description string only
    // labels the field in the error reported when that view is missing or has the wrong type.
    target.phoneNumTxt = finder.castView(view, R.id.phoneNumTxt, "field 'phoneNumTxt'");
    view = finder.findRequiredView(source, R.id.userNameTxt, "field 'userNameTxt'");
    target.userNameTxt = finder.castView(view, R.id.userNameTxt, "field 'userNameTxt'");
    view = finder.findRequiredView(source, R.id.sexTxt, "field 'sexTxt'");
    target.sexTxt = finder.castView(view, R.id.sexTxt, "field 'sexTxt'");
    view = finder.findRequiredView(source, R.id.heightWeightTxt, "field 'heightWeightTxt'");
    target.heightWeightTxt = finder.castView(view, R.id.heightWeightTxt, "field 'heightWeightTxt'");
    view = finder.findRequiredView(source, R.id.bodySurfaceAreaTxt, "field 'bodySurfaceAreaTxt'");
    target.bodySurfaceAreaTxt = finder.castView(view, R.id.bodySurfaceAreaTxt, "field 'bodySurfaceAreaTxt'");
    view = finder.findRequiredView(source, R.id.sickKindTxt, "field 'sickKindTxt'");
    target.sickKindTxt = finder.castView(view, R.id.sickKindTxt, "field 'sickKindTxt'");
    view = finder.findRequiredView(source, R.id.stageTxt, "field 'stageTxt'");
    target.stageTxt = finder.castView(view, R.id.stageTxt, "field 'stageTxt'");
    view = finder.findRequiredView(source, R.id.familyHistoryTxt, "field 'familyHistoryTxt'");
    target.familyHistoryTxt = finder.castView(view, R.id.familyHistoryTxt, "field 'familyHistoryTxt'");
    view = finder.findRequiredView(source, R.id.phoneNumLayout, "field 'phoneNumLayout' and method 'onClick'");
    target.phoneNumLayout = finder.castView(view, R.id.phoneNumLayout, "field 'phoneNumLayout'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // runs doClick once. Every bound click goes through one of these.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All bound clicks reach the same handler, which tells them apart by the id of the clicked
        // view. So a new clickable view needs both a binding here and a case there.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.userNameLayout, "field 'userNameLayout' and method 'onClick'");
    target.userNameLayout = finder.castView(view, R.id.userNameLayout, "field 'userNameLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = finder.castView(view, R.id.sexLayout, "field 'sexLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.heightWeightLayout, "field 'heightWeightLayout' and method 'onClick'");
    target.heightWeightLayout = finder.castView(view, R.id.heightWeightLayout, "field 'heightWeightLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This layout is bound as a field only and gets no click listener, so tapping the body surface
    // area row does nothing.
    view = finder.findRequiredView(source, R.id.bodySurfaceAreaLayout, "field 'bodySurfaceAreaLayout'");
    target.bodySurfaceAreaLayout = finder.castView(view, R.id.bodySurfaceAreaLayout, "field 'bodySurfaceAreaLayout'");
    view = finder.findRequiredView(source, R.id.sickKindLayout, "field 'sickKindLayout' and method 'onClick'");
    target.sickKindLayout = finder.castView(view, R.id.sickKindLayout, "field 'sickKindLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.stageLayout, "field 'stageLayout' and method 'onClick'");
    target.stageLayout = finder.castView(view, R.id.stageLayout, "field 'stageLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.saveBtn, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.personHistoryTxt, "field 'personHistoryTxt'");
    target.personHistoryTxt = finder.castView(view, R.id.personHistoryTxt, "field 'personHistoryTxt'");
    view = finder.findRequiredView(source, R.id.jiantou1, "field 'jiantou1'");
    target.jiantou1 = finder.castView(view, R.id.jiantou1, "field 'jiantou1'");
    view = finder.findRequiredView(source, R.id.jiantou2, "field 'jiantou2'");
    target.jiantou2 = finder.castView(view, R.id.jiantou2, "field 'jiantou2'");
    view = finder.findRequiredView(source, R.id.jiantou3, "field 'jiantou3'");
    target.jiantou3 = finder.castView(view, R.id.jiantou3, "field 'jiantou3'");
    view = finder.findRequiredView(source, R.id.jiantou4, "field 'jiantou4'");
    target.jiantou4 = finder.castView(view, R.id.jiantou4, "field 'jiantou4'");
    view = finder.findRequiredView(source, R.id.jiantou5, "field 'jiantou5'");
    target.jiantou5 = finder.castView(view, R.id.jiantou5, "field 'jiantou5'");
    view = finder.findRequiredView(source, R.id.jiantou6, "field 'jiantou6'");
    target.jiantou6 = finder.castView(view, R.id.jiantou6, "field 'jiantou6'");
    view = finder.findRequiredView(source, R.id.jiantou7, "field 'jiantou7'");
    target.jiantou7 = finder.castView(view, R.id.jiantou7, "field 'jiantou7'");
    // The activity's onCreate calls setOnClickListener(this) on this same view after bind has run.
    // Android keeps only the last listener set, so that later call replaces this debounced one.
    view = finder.findRequiredView(source, R.id.phoneNumBtn, "field 'phoneNumBtn' and method 'onClick'");
    target.phoneNumBtn = finder.castView(view, R.id.phoneNumBtn, "field 'phoneNumBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jianyouBtn, "field 'jianyouBtn'");
    target.jianyouBtn = finder.castView(view, R.id.jianyouBtn, "field 'jianyouBtn'");
    view = finder.findRequiredView(source, R.id.personHistoryFlowLayout, "field 'personHistoryFlowLayout'");
    target.personHistoryFlowLayout = finder.castView(view, R.id.personHistoryFlowLayout, "field 'personHistoryFlowLayout'");
    view = finder.findRequiredView(source, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout' and method 'onClick'");
    target.diagnosisDateLayout = finder.castView(view, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'");
    target.diagnosisDateTxt = finder.castView(view, R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'");
    view = finder.findRequiredView(source, R.id.ageLayout, "field 'ageLayout' and method 'onClick'");
    target.ageLayout = finder.castView(view, R.id.ageLayout, "field 'ageLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ageTxt, "field 'ageTxt'");
    target.ageTxt = finder.castView(view, R.id.ageTxt, "field 'ageTxt'");
  }

  /**
   * Sets to null every field that bind assigned, so the activity stops holding references to its
   * views. The click listeners attached in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.phoneNumTxt = null;
    target.userNameTxt = null;
    target.sexTxt = null;
    target.heightWeightTxt = null;
    target.bodySurfaceAreaTxt = null;
    target.sickKindTxt = null;
    target.stageTxt = null;
    target.familyHistoryTxt = null;
    target.phoneNumLayout = null;
    target.userNameLayout = null;
    target.sexLayout = null;
    target.heightWeightLayout = null;
    target.bodySurfaceAreaLayout = null;
    target.sickKindLayout = null;
    target.stageLayout = null;
    target.back = null;
    target.saveBtn = null;
    target.personHistoryTxt = null;
    target.jiantou1 = null;
    target.jiantou2 = null;
    target.jiantou3 = null;
    target.jiantou4 = null;
    target.jiantou5 = null;
    target.jiantou6 = null;
    target.jiantou7 = null;
    target.phoneNumBtn = null;
    target.jianyouBtn = null;
    target.personHistoryFlowLayout = null;
    target.diagnosisDateLayout = null;
    target.diagnosisDateTxt = null;
    target.ageLayout = null;
    target.ageTxt = null;
  }
}
