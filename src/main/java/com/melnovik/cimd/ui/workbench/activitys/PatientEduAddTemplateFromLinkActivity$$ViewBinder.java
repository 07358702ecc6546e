/*
 * Attaches the ten view fields of PatientEduAddTemplateFromLinkActivity to their layout views and
 * detaches them again. bind looks up each id with findRequiredView, so a layout missing any of
 * these ids fails at bind time. castView then gives the found View the field's declared type.
 * unbind nulls every field so the activity stops holding those views.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.melnovik.cimd.R;

public class PatientEduAddTemplateFromLinkActivity$$ViewBinder<T extends PatientEduAddTemplateFromLinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field description is used in the error raised when the id is missing or the view
    // has a different type.
    target.linkET = finder.castView((View) finder.findRequiredView(source, R.id.linkET, "field 'linkET'"), R.id.linkET, "field 'linkET'");
    target.titleET = finder.castView((View) finder.findRequiredView(source, R.id.titleET, "field 'titleET'"), R.id.titleET, "field 'titleET'");
    target.commonNoDataTxt = finder.castView((View) finder.findRequiredView(source, R.id.commonNoDataTxt, "field 'commonNoDataTxt'"), R.id.commonNoDataTxt, "field 'commonNoDataTxt'");
    target.commonNoDataView = finder.castView((View) finder.findRequiredView(source, R.id.commonNoDataView, "field 'commonNoDataView'"), R.id.commonNoDataView, "field 'commonNoDataView'");
    target.noDataTipView = finder.castView((View) finder.findRequiredView(source, R.id.noDataTipView, "field 'noDataTipView'"), R.id.noDataTipView, "field 'noDataTipView'");
    target.pageViewLayout = finder.castView((View) finder.findRequiredView(source, R.id.pageViewLayout, "field 'pageViewLayout'"), R.id.pageViewLayout, "field 'pageViewLayout'");
    target.howtoClipLinkTv = finder.castView((View) finder.findRequiredView(source, R.id.howto_clip_link_tv, "field 'howtoClipLinkTv'"), R.id.howto_clip_link_tv, "field 'howtoClipLinkTv'");
    target.stickupLinkBtn = finder.castView((View) finder.findRequiredView(source, R.id.stickupLinkBtn, "field 'stickupLinkBtn'"), R.id.stickupLinkBtn, "field 'stickupLinkBtn'");
    target.stickupLinkLayout = finder.castView((View) finder.findRequiredView(source, R.id.stickupLinkLayout, "field 'stickupLinkLayout'"), R.id.stickupLinkLayout, "field 'stickupLinkLayout'");
    target.articleTitleLayout = finder.castView((View) finder.findRequiredView(source, R.id.articleTitleLayout, "field 'articleTitleLayout'"), R.id.articleTitleLayout, "field 'articleTitleLayout'");
  }

  /**
   * After this runs, any access to these fields on the target sees null, so it must come only once
   * the views are no longer used.
   */
  @Override public void unbind(T target) {
    target.linkET = null;
    target.titleET = null;
    target.commonNoDataTxt = null;
    target.commonNoDataView = null;
    target.noDataTipView = null;
    target.pageViewLayout = null;
    target.howtoClipLinkTv = null;
    target.stickupLinkBtn = null;
    target.stickupLinkLayout = null;
    target.articleTitleLayout = null;
  }
}
