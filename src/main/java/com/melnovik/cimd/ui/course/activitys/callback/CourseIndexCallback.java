package com.melnovik.cimd.ui.course.activitys.callback;

import com.melnovik.cimd.ui.course.beans.response.CourseIndexRespBean;

/**
 * <p/>
 * Description：  病程索引回调接口类<br/>
 */
public interface CourseIndexCallback
{

	/**
	 * 显示病程列表数据
	 * @param data
	 */
	void showCourseIndex(CourseIndexRespBean.ResultJson.Data data);


	/**
	 * 隐藏loading
	 */
	void hideLoading();

}
