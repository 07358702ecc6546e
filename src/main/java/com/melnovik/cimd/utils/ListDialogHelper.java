/*
 * Shows bottom-anchored dialogs through a lazily created shared instance: a confirm sheet and a
 * delete sheet built from the clear_dialog layout, and a group picker listing non-default contact
 * groups from WorkContactsGroupDao. Each show method first closes the dialog the helper holds,
 * builds a new one into the same field, and installs a dismiss listener that sets the field back
 * to null. Only the cancel buttons are wired here. The action button and list item taps go to the
 * caller's listeners, and this class does not close the dialog for them.
 */
package com.melnovik.cimd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.workbench.adapters.GroupSelectAdapter;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取列表的弹框
 * ***/
public class ListDialogHelper {
	
	/**
	 * Created on the first call, with no locking.
	 */
	static ListDialogHelper instance = null;

	private Dialog dialog = null;;
	
	public static ListDialogHelper getInstance() {
		if (instance == null) {
			instance = new ListDialogHelper();
		}
		return instance;
	}
	
	/**
	 * 显示确认弹框
	 *
	 */
	public void showConfirmDialog(Context context,OnClickListener onClickListener){
		// Closes any dialog still showing; the old dialog's dismiss listener is what clears the
		// field.
		dismiss();
		
		dialog = new Dialog(context, R.style.image_select_dialog);
	    dialog.setContentView(R.layout.clear_dialog);
	    dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
	    dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
	    dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
	    dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
	    
		TextView clearNoticeView = (TextView) dialog.findViewById(R.id.clearNotice);
		TextView cancelNoticeView = (TextView) dialog.findViewById(R.id.cancelNotice);
		
		// The action text stays as the layout defines it, unlike showDeleteDialog, which sets it.
		clearNoticeView.setOnClickListener(onClickListener);
		cancelNoticeView.setOnClickListener(new CancelNoticeListener(dialog));
		
		dialog.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				ListDialogHelper.this.dialog = null;
			}
			
		});
		
		dialog.show();
	}
	
	/**
	 * 展示删除弹框
	 * 
	 */
	public void showDeleteDialog(Context context,OnClickListener onClickListener){
		dismiss();
		
		dialog = new Dialog(context, R.style.image_select_dialog);
	    dialog.setContentView(R.layout.clear_dialog);
	    dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
	    dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
	    dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
	    dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
	    
		TextView clearNoticeView = (TextView) dialog.findViewById(R.id.clearNotice);
		// This label is the only difference from showConfirmDialog.
		clearNoticeView.setText("删除");
		TextView cancelNoticeView = (TextView) dialog.findViewById(R.id.cancelNotice);
		
		clearNoticeView.setOnClickListener(onClickListener);
		cancelNoticeView.setOnClickListener(new CancelNoticeListener(dialog));
		
		dialog.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				ListDialogHelper.this.dialog = null;
			}
			
		});
		
		dialog.show();
	}
	
	public void showGroupDialog(Context context,OnItemClickListener itemClickListener){
		dismiss();
		
		dialog = new Dialog(context, R.style.image_select_dialog);
	    dialog.setContentView(R.layout.choosegroup_dialog);
	    
	    // context must be an Activity, because the display comes from its window manager; any
	    // other Context fails this cast.
	    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
	    
	    dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
	    // The sheet is a third of the display height, e.g. 1920 px gives 640 px.
	    dialog.getWindow().getAttributes().height = display.getHeight() / 3;  
	    dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
	    dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
	    
	    ListView groupListView = (ListView) dialog.findViewById(R.id.grouplistlv);
	    groupListView.setOnItemClickListener(itemClickListener);
	    
	    List<WorkContactsData> results = new WorkContactsGroupDao(context).listNonDefaultGroups();
	    
	    // A null result from the DAO becomes an empty list, so the adapter always gets a list and
	    // the sheet simply shows no rows.
	    if (results == null) {
			results = new ArrayList<WorkContactsData>();
		}
	    GroupSelectAdapter adapter = new GroupSelectAdapter(context, results);
	    
	    groupListView.setAdapter(adapter);
	    
	    TextView cancelGroup = (TextView) dialog.findViewById(R.id.cancelGroup);
	    cancelGroup.setOnClickListener(new CancelGroupListener(dialog));
	    
	    dialog.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				ListDialogHelper.this.dialog = null;
			}
	    
	    });
	    dialog.show();
	}
	
	/**
	 * Unlike ClearDialogHelper, this method does not clear the field; the dismiss listener
	 * installed by each show method does that.
	 */
	public void dismiss(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	/**
	 * Closes the dialog passed in at construction, and only when the clicked view is cancelGroup.
	 */
	class CancelGroupListener implements OnClickListener {
		
		private Dialog dialog;
		
		CancelGroupListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.cancelGroup:
				dialog.dismiss();
				break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	
	/**
	 * Follows the same pattern as CancelGroupListener, for the cancelNotice button of the confirm
	 * and delete sheets.
	 */
	class CancelNoticeListener implements OnClickListener {
		
		private Dialog dialog;
		
		CancelNoticeListener(Dialog dialog) {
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
