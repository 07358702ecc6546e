/*
 * Shows the given text in a dialog that covers the whole display and closes when the text or its
 * container is tapped. Each call builds a new dialog held only by local variables, so a later call
 * does not close an earlier dialog.
 */
package com.melnovik.cimd.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DoctorDocDialog{
	
	private static DoctorDocDialog instance = null;

	/**
	 * Created lazily with no locking; the instance holds no state.
	 */
	public static DoctorDocDialog getInstance(){
		if(instance == null){
			instance = new DoctorDocDialog();
		}
		return instance;
	}
	
	public void showDoctorDoc(final Context context,String content){
		final Dialog dialog = new Dialog(context,R.style.dialog_full_style);
		View view = LayoutInflater.from(context).inflate(R.layout.popup_doctor_doc, null);
		TextView doctorDocTx = (TextView) view.findViewById(R.id.tv_doctor_doc);
		doctorDocTx.setText(StringUtil.toDBC(content));
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_doc_container);
		doctorDocTx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Both listeners close the same locally captured dialog.
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		
		// After show(), the window is set to the display's full width and height in pixels, which
		// replaces the size from the layout.
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  
		params.width = display.getWidth();  
	    params.height = display.getHeight();
	    dialog.getWindow().setAttributes(params);
	}
	
}
