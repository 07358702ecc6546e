/*
 * Keeps at most one loading dialog per manager on screen. show() hides any current dialog, builds
 * a fresh LoadingDialog with the loading_dialog style and shows it. Every hide or dismiss method
 * goes through hideDialog, and the showing flag records whether the last show() completed.
 */
package com.melnovik.cimd.utils.viewutils;

import android.content.Context;

import com.melnovik.cimd.R;

/**
 * @Module:LoadingDialogManager
 * @Description:加载loading的dialog管理类
 */
public class LoadingDialogManager {

    private Context context;

    private LoadingDialog dialog;

    private boolean showing = false;

    public LoadingDialogManager(Context context) {
	this.context = context;
    }

    /**
     * 
     * @Description:显示loading
     * @param loadingmsg
     */
    public void show(String loadingmsg) {
	// Exceptions thrown while showing are caught and never reach the caller; a dialog still
	// flagged as showing is then hidden.
	try {
	    if (showing) {
		hideDialog();
	    }
	    createDialog(loadingmsg);
	    dialog.show();
	    dialog.setCanceledOnTouchOutside(false);
	    showing = true;
	} catch (Exception e) {
	    if (showing) {
		if (dialog != null) {
		    hideDialog();
		}
	    }
	}

    }

    /**
     * 
     * @Description:隐藏loading
     */
    private void hideDialog() {
	// The flag is cleared even when nothing is on screen, and dismiss is skipped for a missing or
	// already hidden dialog.
	showing = false;
	if (dialog != null && dialog.isShowing()) {
	    dialog.dismiss();
	}
    }

    /**
     * 
     * @Description:创建Loading的dialog
     * @param toastStr
     */
    private void createDialog(String toastStr) {
	dialog = null;
	dialog = new LoadingDialog(context, R.style.loading_dialog, toastStr);
    }

    /**
     * 
     * @Description:关闭loading窗口
     */
    public void dismiss() {
	hideDialog();
    }

    /** 无提示文字的loading */
    public void showLoading() {
	show("");
    }

    public void showLoading(String loadingmsg) {
	show(loadingmsg);
    }

    public void hideLoading() {
	hideDialog();
    }

    public void dismissLoading() {
	hideDialog();
    }

}
