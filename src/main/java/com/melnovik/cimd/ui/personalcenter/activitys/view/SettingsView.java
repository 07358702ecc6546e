/*
 * Result callbacks for a settings action: success, failure and save.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

public interface SettingsView {

    public void onSuccess();

    public void onFailure();

    public void onSave();
}
