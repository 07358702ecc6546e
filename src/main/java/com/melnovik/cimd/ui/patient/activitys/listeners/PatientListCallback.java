package com.melnovik.cimd.ui.patient.activitys.listeners;

import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.common.network.BaseUICallBack;

import java.util.List;

/**
 * 患者列表请求的回调
 */
public abstract class PatientListCallback implements BaseUICallBack {
	
	/**
	 * 获取患者结果返回的回调
	 * @param patients
	 */
	public void onPatientsLoaded(List<PatientInfo> patients) {
		
	}
	
	/**
	 * 加载完成回调
	 */
	public void onLoadFinished() {
		
	}
	
}
