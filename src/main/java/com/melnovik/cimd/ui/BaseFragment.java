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
     * Each call creates a new dialog and overwrites the field. Only the latest one can be closed
     * by dismissLoadingDialog.
     */
    protected LoadingDialogManager showLoadingDialog(String title) {
        loadingDialog = new LoadingDialogManager(getActivity());
        loadingDialog.showLoading(title);
        return loadingDialog;
    }

    /**
     * The null check makes repeated calls harmless.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
            loadingDialog = null;
        }

    }



    public void setDrawable(Drawable leftDrawable) {


    }
}
