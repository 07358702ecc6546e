/*
 * Callbacks for a screen's reset, save and cancel actions.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

public interface ActionView {

    public void onReset();

    public void onSave();

    public void onCancel();
}
