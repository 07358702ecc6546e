/*
 * Callbacks a presenter uses to hand course-indicator results back to the screen, with one success
 * and one failure method for each request: course page with indicators, course list, course index,
 * and list-item operations.
 */
package com.melnovik.cimd.ui.course.activitys.view;

import com.melnovik.cimd.ui.course.beans.response.CasePageCourseRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseIndexRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean;

/**
 * 病程指标详情的V层
 */
public interface CourseIndicatorView {

    /** 病程信息（含指标）返回 */
    void onCasePageCourseResult(CasePageCourseRespBean.ResultJsonBean resultJsonBean);

    void onCasePageCourseFail(String errorCode);

    /** 病程列表返回 */
    void onCourseListResult(CourseListRespBean.ResultJsonBean courseListRespBean);

    void onCourseListFail();

    /**
     * Receives the inner Data object, not the whole response.
     */
    void onCourseIndexResult(CourseIndexRespBean.ResultJson.Data examineData);

    void onCourseIndexFail();

    /** 列表项操作结果 */
    void onItemOperationSuccess();

    void onItemOperationFail();
}
