package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.CourseProfileRespBean;

/**
 * <p/>
 * Description：  疾病档案回调方法类<br/>
 */
public interface CourseProfileCallback
{

	/**
	 * 显示疾病档案
	 *
	 * @param courseProfileRespBean 疾病档案实体类
	 */
	void showCourseProfile(CourseProfileRespBean courseProfileRespBean);


	/**
	 * 请求失败
	 * @param err
	 * @param errdesc
	 */
	void onRequestFailed(int err, String errdesc);
}
