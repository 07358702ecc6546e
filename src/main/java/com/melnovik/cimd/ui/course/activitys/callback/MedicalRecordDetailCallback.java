package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.MedicalRecordDetailRespBean;

/**
 * <p/>
 * Description： 获取病历回调接口类<br/>
 */
public interface MedicalRecordDetailCallback
{
	/**
	 * 显示数据
	 */
	void showMedicalRecordDetail(MedicalRecordDetailRespBean medicalRecordDetailRespBean);

	/**
	 * 请求失败
	 * @param err
	 * @param errdesc
	 */
	void onRequestFailed(int err, String errdesc);
}
