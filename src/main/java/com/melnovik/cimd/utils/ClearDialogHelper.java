/*
 * Shows a full-width dialog anchored to the bottom of the screen, built from the clear_dialog
 * layout, with one action button labelled by the caller and a cancel button, through a lazily
 * created shared instance. Each showClearDialog call first closes the dialog the helper still
 * shows, then builds a new one into the single dialog field; dismiss() and the dialog's dismiss
 * listener both set that field back to null.
 */
package com.melnovik.cimd.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/****
 * 清除全部弹窗
 * ***/
public class ClearDialogHelper {
	
	/**
	 * Created on the first getInstance call, with no locking.
	 */
	static ClearDialogHelper instance = null;

	private Dialog dialog = null;;
	
	public static ClearDialogHelper getInstance() {
		if (instance == null) {
			instance = new ClearDialogHelper();
		}
		return instance;
	}
	
	/**
	 * 显示清除弹框，title 为操作按钮文字
	 *
	 */
	public void showClearDialog(Context context,String title,OnClickListener onClickListener){
		dismiss();
		
		dialog = new Dialog(context, R.style.image_select_dialog);
	    dialog.setContentView(R.layout.clear_dialog);
	    dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
	    dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
	    dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
	    dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
	    
		TextView clearNotice = (TextView) dialog.findViewById(R.id.clearNotice);
        clearNotice.setText(title);
		TextView cancelNotice = (TextView) dialog.findViewById(R.id.cancelNotice);
		
		clearNotice.setOnClickListener(onClickListener);
		cancelNotice.setOnClickListener(new CancelClickListener(dialog));
		final Dialog shown = dialog;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Clears the field only if it still holds this dialog, so a late dismissal of an
				// earlier dialog does not drop the newer one.
				if (dialog == shown) {
					dialog = null;
				}
			}
		});
		
		dialog.show();
	}
	
	public void dismiss(){
		// Does nothing when no dialog is held or the held one is already hidden; a held but hidden
		// dialog stays in the field.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	class CancelClickListener implements OnClickListener {
		
		private Dialog dialog;
		
		CancelClickListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.cancelNotice:
				dialog.dismiss();
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	
}
