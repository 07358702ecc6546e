/*
 * Attaches iknowBtn of PatientEduHowtoAddLinkIntroduction and routes its clicks to onViewClicked;
 * unbind clears the field.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimd.R;

public class PatientEduHowtoAddLinkIntroduction$$ViewBinder<T extends PatientEduHowtoAddLinkIntroduction> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iknowBtn, "field 'iknowBtn' and method 'onViewClicked'");
    target.iknowBtn = finder.castView(view, R.id.iknowBtn, "field 'iknowBtn'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still being
    // handled, so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iknowBtn = null;
  }
}
