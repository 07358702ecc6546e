/*
 * A dialog showing an animated indeterminate progress bar with optional text. It is
 * package-private, so it is created from inside this package, as LoadingDialogManager does. The
 * constructor inflates and installs the content at once, and a back press also finishes the host
 * activity.
 */
package com.melnovik.cimd.utils.viewutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.common.util.StringUtil;

/**
 * @Module:LoadingDialog
 * @Description:加载loading的dialog
 */
class LoadingDialog extends Dialog {

    private Context context;

    LoadingDialog(Context context, int loadingtheme, String loadingMessage) {
	super(context, loadingtheme);
	this.context = context;
	setLoadingMessage(loadingMessage);
    }

    /**
     * 
     * @Description:显示loading消息
     * @param loadingMessage
     */
    private void setLoadingMessage(String loadingMessage) {
	View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_all_loading, null);
	ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.progressBar1);
	// The drawable replaces the default spinner, and requestLayout makes the bar measure again
	// with it.
	progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading_anim_load));
	progressBar.requestLayout();
	if (StringUtil.isEmpty(loadingMessage)) {
	    TextView loadingMsg = (TextView) loadingView.findViewById(R.id.loaddingMsg);
	    loadingMsg.setText(loadingMessage);
	}
	setContentView(loadingView);
    }

    @Override
    public void onBackPressed() {
	// When the context is an Activity, back closes the whole screen; super then dismisses the
	// dialog.
	if (context instanceof Activity) {
	    ((Activity) context).finish();
	}
	super.onBackPressed();
    }

}
