/*
 * Loads and edits a disease profile for a CourseProfileView. Loading goes through a new
 * CourseProfileRequest that calls back into this presenter's CourseProfileCallback methods. Saving
 * goes through ConnectSersvice with this presenter as the reply handler. Load results reach
 * onProfileLoaded or onLoadError, and every save outcome, including transport and system failures,
 * reaches onSaveSuccess or onSaveError.
 */
package com.melnovik.cimd.ui.course.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.CourseProfileCallback;
import com.melnovik.cimd.ui.course.activitys.requests.CourseProfileRequest;
import com.melnovik.cimd.ui.course.activitys.view.CourseProfileView;
import com.melnovik.cimd.ui.course.beans.request.CourseProfileModifyReqBean;
import com.melnovik.cimd.ui.course.beans.request.CourseProfileReqBean;
import com.melnovik.cimd.ui.course.beans.response.CourseProfileModifyRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseProfileRespBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 疾病档案：查询（CourseProfileRequest）与修改
 */
public class CourseProfilePresenter extends BaseUiCallBack implements CourseProfileCallback {

    private Context context;
    private CourseProfileView view;

    public CourseProfilePresenter(Context context, CourseProfileView view) {
        this.context = context;
        this.view = view;
    }

    /** 查询疾病档案 */
    public void queryProfile(Context context, String tag, CourseProfileReqBean bean) {
        // Creates a new request object for each query, and it reports to this presenter rather
        // than to the view.
        new CourseProfileRequest(context, this).requestCourseProfile(context, tag, bean);
    }

    /** 修改疾病档案，成功码BS242 */
    public void modifyProfile(Context context, String tag, CourseProfileModifyReqBean bean) {
        // Built from the context argument, and the reply is expected as
        // CourseProfileModifyRespBean.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                CourseProfileModifyRespBean.class, context, "", "/cim-user-gwy/case/history/modify");
    }

    @Override
    public void showCourseProfile(CourseProfileRespBean courseProfileRespBean) {
        view.onProfileLoaded(courseProfileRespBean);
    }

    @Override
    public void onRequestFailed(int err, String errdesc) {
        view.onLoadError(err, errdesc);
    }

    @Override
    public void onComplete(Object data) {
        // Every reply that arrives here is treated as a modify reply.
        CourseProfileModifyRespBean bean = (CourseProfileModifyRespBean) data;
        if (bean.getResultJson() != null && TextUtils.equals("BS242", bean.getResultJson().getMsgCode())) {
            view.onSaveSuccess(bean);
        } else {
            // Code 0 marks a reply that arrived without the success code. The text is the received
            // code, or empty when resultJson is missing.
            view.onSaveError(0, bean.getResultJson() == null ? "" : bean.getResultJson().getMsgCode());
        }
    }

    @Override
    public void onFail(String msg) {
        // Plain failures carry no code, so 0 is passed to keep a single save-error signature.
        view.onSaveError(0, msg);
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        view.onSaveError(errorCode, msg);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
