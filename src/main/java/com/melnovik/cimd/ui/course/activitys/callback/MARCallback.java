package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.MARRespBean;

/**
 * <p/>
 * Description： 用药记录回调接口类<br/>
 */
public interface MARCallback
{
	/**
	 * 获取用药记录
	 */
	void showMar(MARRespBean marRespBean);


	/**
	 * 请求失败
	 * @param err
	 * @param errdesc
	 */
	void onRequestFailed(int err, String errdesc);
}
