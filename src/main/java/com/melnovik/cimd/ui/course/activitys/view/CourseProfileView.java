package com.melnovik.cimd.ui.course.activitys.view;

import com.melnovik.cimd.ui.course.beans.response.CourseProfileModifyRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseProfileRespBean;

/**
 * 基本病情页面：疾病档案的查询与修改结果
 */
public interface CourseProfileView {

    /** 疾病档案已加载 */
    void onProfileLoaded(CourseProfileRespBean response);

    /** 疾病档案加载失败 */
    void onLoadError(int errorCode, String errorInfo);

    /** 疾病档案保存成功 */
    void onSaveSuccess(CourseProfileModifyRespBean response);

    /** 疾病档案保存失败 */
    void onSaveError(int errorCode, String errorInfo);
}
