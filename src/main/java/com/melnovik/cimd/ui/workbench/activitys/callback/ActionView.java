/*
 * Adds an onDone hook to the shared network UI callback.
 */
package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.common.network.BaseUICallBack;

public interface ActionView extends BaseUICallBack{
    void onDone();
}
