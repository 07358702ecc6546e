/*
 * Looks up six views by resource ID in the source and stores each one, cast to its field's type,
 * in the matching field of the target activity. unbind sets the same six fields back to null. The
 * text passed with each lookup names the field for error messages.
 */
package com.melnovik.cimd.ui.medicine.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnovik.cimd.R;
import com.melnovik.common.util.view.pinnedexpandableListview.PinnedSectionListView;

public class MedicineDetailRecordActivity$$ViewBinder<T extends MedicineDetailRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when the ID is absent, so a layout
   * missing any of these views fails here before the activity touches its fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alreadyBuyMedicineLLayout, "field 'alreadyBuyMedicineLLayout'");
    target.alreadyBuyMedicineLLayout = finder.castView(view, R.id.alreadyBuyMedicineLLayout, "field 'alreadyBuyMedicineLLayout'");
    view = finder.findRequiredView(source, R.id.noBuyMedicineLayout, "field 'noBuyMedicineLayout'");
    target.noBuyMedicineLayout = finder.castView(view, R.id.noBuyMedicineLayout, "field 'noBuyMedicineLayout'");
    view = finder.findRequiredView(source, R.id.pinnedListView, "field 'pinnedListView'");
    target.pinnedListView = finder.castView(view, R.id.pinnedListView, "field 'pinnedListView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    // The resource ID differs from the field name, which is why the message names noDataText.
    view = finder.findRequiredView(source, R.id.commonNoDataTxt, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.commonNoDataTxt, "field 'noDataText'");
    view = finder.findRequiredView(source, R.id.commonNoDataView, "field 'commonNoDataView'");
    target.commonNoDataView = finder.castView(view, R.id.commonNoDataView, "field 'commonNoDataView'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.alreadyBuyMedicineLLayout = null;
    target.noBuyMedicineLayout = null;
    target.pinnedListView = null;
    target.emptyView = null;
    target.noDataText = null;
    target.commonNoDataView = null;
  }
}
