/*
 * Shows a bottom-anchored dialog with look, update and cancel buttons through a lazily created,
 * double-checked singleton. Look and update first call the matching EduDialogCallback method and
 * then close the dialog. Cancel is routed to this class's own onClick, which calls dismiss().
 * These paths share the dialog field, which is set back to null when the shown dialog closes.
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

public final class PatientEduDialog implements OnClickListener {
	
	private Dialog dialog;
	
	private static volatile PatientEduDialog instance;
	
	private PatientEduDialog() {
	}

	public static PatientEduDialog getInstance() {
		if (instance == null) {
			synchronized (PatientEduDialog.class) {
				if (instance == null) {
					instance = new PatientEduDialog();
				}
			}
		}
		return instance;
	}
	
	public void showEduDialog(Context context,final EduDialogCallback callback) {
		dismiss();

		dialog = new Dialog(context, R.style.image_select_dialog);
		dialog.setContentView(R.layout.patient_edu_dialog);
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);

		TextView lookeduView = (TextView) dialog.findViewById(R.id.lookedu);
		TextView updateeduView = (TextView) dialog.findViewById(R.id.updateedu);
		TextView cancelNoticeView = (TextView) dialog.findViewById(R.id.cancelNotice);
	    
		// The callback must be non-null; after it returns, whatever dialog the field holds at that
		// moment is dismissed.
		lookeduView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				callback.onLook();
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		updateeduView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				callback.onUpdate();
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Cancel uses this singleton as its listener, so onClick below must keep handling
		// cancelNotice.
		cancelNoticeView.setOnClickListener(this);
		final Dialog shown = dialog;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Clears the field only if it still holds this dialog, so a late dismissal of an
				// older dialog leaves a newer one in place.
				if (dialog == shown) {
					dialog = null;
				}
			}
		});
		
		dialog.show();
	}
	
	public interface EduDialogCallback{
		void onUpdate();
		void onLook();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.cancelNotice:
			dismiss();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	public void dismiss(){
		// A held but hidden dialog stays in the field.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

}
