/*
 * Base fragment that keeps at most one loading dialog open at a time, creating each one on the
 * hosting activity and closing the previous one before a new one is shown.
 */
package com.melnovik.cimd.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseFragment extends Fragment {

    private LoadingDialogManager loadingDialog;

    public LoadingDialogManager showLoadingDialog() {
        return showLoadingDialog("");
    }

    /**
     * Each call dismisses any dialog still shown, then creates a new one that can be closed
     * by dismissLoadingDialog.
     */
    protected LoadingDialogManager showLoadingDialog(String title) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialogManager(getActivity());
        loadingDialog.showLoading(title);
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        // The null check makes repeated dismiss calls do nothing, and clearing the field lets the
        // next show call start with no dialog held.
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
            loadingDialog = null;
        }

    }



    public void setDrawable(Drawable leftDrawable) {


    }
}
