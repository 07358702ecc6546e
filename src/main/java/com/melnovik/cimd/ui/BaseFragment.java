package com.melnovik.cimd.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.melnovik.cimd.utils.viewutils.LoadingDialog2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BaseFragment extends Fragment {

    private LoadingDialog2 loadingDialog;

    public LoadingDialog2 showLoadingDialog() {
        return showLoadingDialog("");
    }

    /**
     * Each call creates a new dialog and overwrites the field. Only the latest one can be closed
     * by dismissLoadingDialog.
     */
    protected LoadingDialog2 showLoadingDialog(String title) {
        loadingDialog = new LoadingDialog2(getActivity());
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
