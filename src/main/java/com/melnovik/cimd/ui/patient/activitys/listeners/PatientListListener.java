package com.melnovik.cimd.ui.patient.activitys.listeners;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * 患者列表监听器
 */
public interface PatientListListener {

	/**
	 * 列表点击监听
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id);
	
	/**
	 * 列表消息显示
	 */
	public void onListMessage(String msg);
	
	/**
	 * 列表滚动状态监听
	 * @param view
	 * @param scrollState
	 */
	public void onListScrollState(AbsListView view, int scrollState);
	
	/**
	 * 列表滚动监听
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	
}
