/*
 * Lets a component be told to reload its content without the caller knowing its concrete type.
 */
package com.melnovik.cimd.ui.office.activitys.callback;

public interface Refreshable {
    void refresh();
}
