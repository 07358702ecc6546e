/*
 * Issues the case-detail and course-list requests and reports each outcome to a
 * CourseIndicatorView. Successful replies are routed by class, and failures by comparing the
 * message with the detail path. Failures whose message is the detail path reach
 * onCasePageCourseFail, and every other failure goes to onCourseListFail. onSysFail drops the
 * error code and reuses onFail's routing.
 */
package com.melnovik.cimd.ui.course.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.view.CourseIndicatorView;
import com.melnovik.cimd.ui.course.beans.request.CourseListReqBean;
import com.melnovik.cimd.ui.course.beans.response.CasePageCourseRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 病程指标详情的P层：请求患者病程信息（含指标）与病程列表
 */
public class CourseIndicatorPresenter extends BaseUiCallBack {

    private Context context;
    private CourseIndicatorView view;

    public CourseIndicatorPresenter(Context context, CourseIndicatorView view) {
        this.context = context;
        this.view = view;
    }

    /** 请求病程信息，成功码BS241 */
    public void requestCasePageCourse(Context context, String tag, CourseListReqBean bean) {
        // The context argument, not the field, builds and sends this request, while getContext
        // still returns the one from the constructor.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                CasePageCourseRespBean.class, context, "", "/cim-user-gwy/case/history/detail");
    }

    /** 请求病程列表，成功码BS246 */
    public void requestCourseList(Context context, String tag, CourseListReqBean bean) {
        // The detail request expects CasePageCourseRespBean and this one expects
        // CourseListRespBean, so onComplete can route replies by class.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                CourseListRespBean.class, context, "", "/cim-advice-gwy/case/history/list");
    }

    @Override
    public void onComplete(Object data) {
        if (data instanceof CasePageCourseRespBean) {
            CasePageCourseRespBean bean = (CasePageCourseRespBean) data;
            // A missing resultJson becomes an empty code, while a present but null msgCode reaches
            // the view as null.
            String msgCode = bean.getResultJson() == null ? "" : bean.getResultJson().getMsgCode();
            if ("BS241".equals(msgCode)) {
                view.onCasePageCourseResult(bean.getResultJson());
            } else {
                view.onCasePageCourseFail(msgCode);
            }
        } else if (data instanceof CourseListRespBean) {
            CourseListRespBean bean = (CourseListRespBean) data;
            // Unlike the detail branch, a list failure passes no code to the view.
            if (bean.getResultJson() != null && "BS246".equals(bean.getResultJson().getMsgCode())) {
                view.onCourseListResult(bean.getResultJson());
            } else {
                view.onCourseListFail();
            }
        }
    }

    /** 失败时msg为请求路径，据此区分病程信息与病程列表 */
    @Override
    public void onFail(String msg) {
        // Example: a failure whose message is the detail path goes to the detail handler with that
        // path as its text. Any other text, including null, counts as a list failure.
        if ("/cim-user-gwy/case/history/detail".equals(msg)) {
            view.onCasePageCourseFail(msg);
        } else {
            view.onCourseListFail();
        }
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        // The error code is discarded, so the view cannot tell system errors from plain failures.
        onFail(msg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
