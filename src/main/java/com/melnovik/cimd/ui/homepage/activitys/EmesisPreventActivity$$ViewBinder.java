/*
 * Connects the screen's four layout views to the activity's fields and releases them again. bind
 * finds each id as a required view and casts it to the field's declared type. unbind sets the same
 * four fields back to null.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.melnovik.cimd.R;

public class EmesisPreventActivity$$ViewBinder<T extends com.melnovik.cimd.ui.homepage.activitys.EmesisPreventActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emesisPreventWB, "field 'emesisPreventWB'");
    target.emesisPreventWB = finder.castView(view, R.id.emesisPreventWB, "field 'emesisPreventWB'");
    view = finder.findRequiredView(source, R.id.FailView, "field 'FailView'");
    target.FailView = finder.castView(view, R.id.FailView, "field 'FailView'");
    view = finder.findRequiredView(source, R.id.commonFailView, "field 'commonFailView'");
    target.commonFailView = finder.castView(view, R.id.commonFailView, "field 'commonFailView'");
    view = finder.findRequiredView(source, R.id.Failback, "field 'Failback'");
    target.Failback = finder.castView(view, R.id.Failback, "field 'Failback'");
  }

  /**
   * This clears exactly the fields that bind set, so any newly bound view needs a line in both
   * methods.
   */
  @Override
  public void unbind(T target) {
    target.emesisPreventWB = null;
    target.FailView = null;
    target.commonFailView = null;
    target.Failback = null;
  }
}
