/*
 * Abstract UI callback for the academic-circle screens. Every result method has an empty body, so
 * a subclass overrides only the responses it cares about and the rest are silently ignored.
 */
package com.melnovik.cimd.ui.academiccircle.activitys.callback;

import com.melnovik.cimd.ui.academiccircle.beans.response.AcademicCircleColumnsRespBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectIsCollectRespBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectListResBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectRespBean;
import com.melnovik.common.network.BaseUICallBack;

public abstract class AcademicCircleCallBack implements BaseUICallBack {
	/**
	 * Receives the parsed column list and does nothing unless a subclass overrides it.
	 */
	public void onColumnsResult(AcademicCircleColumnsRespBean respBean){};
	/**
	 * 收藏文章回调
	 * @param respBean
	 */
	public void onCollectResult(NewsCollectRespBean respBean){};
	/**
	 * 获取用户是否收藏此文章
	 * @param respBean
	 */
	public void onIsCollectResult(NewsCollectIsCollectRespBean respBean){};
	/**
	 * 获取用户收藏列表
	 * @param respBean
	 */
	public void onCollectListResult(NewsCollectListResBean respBean){};
}
