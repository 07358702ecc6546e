/*
 * Receives office-query results: a loaded Patient record or an empty-result notice, besides
 * inherited failure callbacks.
 */
package com.melnovik.cimd.service.callback;

import com.melnovik.cimd.service.beans.response.QueryOfficeBean;
import com.melnovik.common.network.BaseUICallBack;

public interface QueryOfficeCallback extends BaseUICallBack {

    void onPatientLoaded(QueryOfficeBean.Patient bean);
    void onEmptyResult();
}
