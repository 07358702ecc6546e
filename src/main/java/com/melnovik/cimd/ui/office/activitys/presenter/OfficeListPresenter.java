/*
 * Loads the doctor's list of consultation invitations and reports it to an OfficeListCallback. The
 * request is built through the inherited buildRequestParams, and no try block surrounds it. An
 * exception thrown while building or sending therefore propagates to the caller of
 * requestOfficeList.
 */
package com.melnovik.cimd.ui.office.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.office.activitys.callback.OfficeListCallback;
import com.melnovik.cimd.ui.office.beans.request.OfficeListReqBean;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.common.network.ConnectSersvice;

public class OfficeListPresenter extends BaseUiCallBack {

    private Context context;
    private OfficeListCallback view;

    public OfficeListPresenter(Context context, OfficeListCallback callback) {
        this.context = context;
        view = callback;
    }

    public void requestOfficeList(String packageName, OfficeListReqBean reqBean) {
        ConnectSersvice.instance().connectService(buildRequestParams(packageName, context, reqBean),
                this, OfficeListBean.class, context, "", "/cim-clinic-gwy/clinic/online/invite/doc/list");
    }

    @Override
    public void onComplete(Object t) {
        // "BS207" passes the list data to view.onCancelOffice, and any other code calls showEmpty.
        if (t instanceof OfficeListBean) {
            OfficeListBean bean = (OfficeListBean) t;
            if (TextUtils.equals(bean.getResultJson().getMsgCode(), "BS207"))
                view.onCancelOffice(bean.getResultJson().getData());
            else
                view.showEmpty();
        }
    }

    @Override
    public void onFail(String failMsg) {
        // Failures go straight to the view without running the base class's handling.
        view.onFail(failMsg);
    }

    @Override
    public void onSysFail(int iResultCode, String resultDes) {
        view.onSysFail(iResultCode, resultDes);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
