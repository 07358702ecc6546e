/*
 * Receives one IntegralBean to display and a call to dismiss it.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.view;

import com.melnovik.cimd.ui.personalcenter.beans.response.IntegralBean;

public interface IntegralView {
    public void showIntegral(IntegralBean obj);

    public void dismissIntegral();
}
