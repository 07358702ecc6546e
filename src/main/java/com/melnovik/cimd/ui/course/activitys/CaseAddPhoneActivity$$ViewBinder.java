/*
 * Binds the activity's cancel button, save button and phone input by resource id into the target's
 * fields, sends clicks on both buttons to the target's single onClick, and clears the fields again
 * in unbind.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimd.R;

public class CaseAddPhoneActivity$$ViewBinder<T extends com.melnovik.cimd.ui.course.activitys.CaseAddPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cannelBtn, "field 'cannelBtn' and method 'onClick'");
    target.cannelBtn = finder.castView(view, R.id.cannelBtn, "field 'cannelBtn'");
    // The debouncing listener drops a repeat click that follows too closely on the previous one,
    // so a quick double tap reaches onClick only once.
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
    target.patientPhoneEdt = finder.castView(finder.findRequiredView(source, R.id.patientPhoneEdt, "field 'patientPhoneEdt'"), R.id.patientPhoneEdt, "field 'patientPhoneEdt'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the target's references to the bound views.
    target.cannelBtn = null;
    target.saveBtn = null;
    target.patientPhoneEdt = null;
  }
}
