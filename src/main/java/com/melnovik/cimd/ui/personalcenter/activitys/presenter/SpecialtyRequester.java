/*
 * One callback object serves four requests: the diseases, fields and tips lookups and a user-info
 * update. Each request passes the parameters from buildRequestParams to connectService, together
 * with its own result class. All replies arrive in a single onComplete, which picks the view
 * method from the reply's runtime class and its msgCode. Failures run the superclass handling
 * first and are then forwarded to the view. The view is not told which of the four requests
 * failed.
 */
package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.view.GoodAtCallback;
import com.melnovik.cimd.ui.personalcenter.beans.request.GoodAtDeieasesReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.request.GoodAtFieldReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.request.GoodAtTipsReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtDeieasesBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtFieldBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtTipsResBean;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.UserSelfInfoBean;
import com.melnovik.common.network.ConnectSersvice;

/**
 * 功能描述：
 * 所有与专长修改相关的请求入口
 */
public class SpecialtyRequester extends BaseUiCallBack {

    private GoodAtCallback view;

    private Context context;

    /**
     * Unlike the other requesters in this package, the view comes before the context in the
     * argument list.
     */
    public SpecialtyRequester(GoodAtCallback view, Context context) {
        super();
        this.view = view;
        this.context = context;
    }

    /**
     * 查询医生专长病种列表
     *
     * @param token
     * @param referBean
     */
    public void requestSpecialtyDiseases(String token, GoodAtDeieasesReqBean referBean) {

        // The request bean is not stamped or signed in this method; the parameters come from
        // buildRequestParams. The result class passed here decides which instanceof branch of
        // onComplete handles the reply.
        ConnectSersvice.instance().connectService(buildRequestParams(token, context, referBean),
                this,
                GoodAtDeieasesBean.class,
                context,  //activity上下文信息
                "",   //提示语
                "/cim-user-gwy/user/querySpecializesSike");
    }

    /**
     * 查询医生专长二级科室列表
     *
     * @param token
     * @param referBean
     */
    public void requestSpecialtyFields(String token, GoodAtFieldReqBean referBean) {

        // Replies are parsed as GoodAtFieldBean, so they reach the fields branch of onComplete.
        ConnectSersvice.instance().connectService(buildRequestParams(token, context, referBean),
                this,
                GoodAtFieldBean.class,
                context,  //activity上下文信息
                "",   //提示语
                "/cim-user-gwy/user/querySpecializesField");

    }

    /**
     * 查询医生专长提示信息
     *
     * @param token
     * @param referBean
     */
    public void requestSpecialtyTips(String token, GoodAtTipsReqBean referBean) {

        // Replies are parsed as GoodAtTipsResBean and land in the last branch of onComplete.
        ConnectSersvice.instance().connectService(buildRequestParams(token, context, referBean),
                this,
                GoodAtTipsResBean.class,
                context,  //activity上下文信息
                "",   //提示语
                "/cim-user-gwy/user/querySpecializesFieldAndSick");

    }

    /**
     * 用户信息修改
     *
     * @param token
     * @param referBean
     */
    public void modifyUserInfo(String token, UserInfoReqBean referBean) {

        // This posts to the same userInfoModify endpoint as UserInfoRequester. Here the reply is
        // parsed as UserSelfInfoBean and handled in that branch of onComplete, which reports
        // through the tips methods of GoodAtCallback.
        ConnectSersvice.instance().connectService(buildRequestParams(token, context, referBean),
                this,
                UserSelfInfoBean.class,
                context,  //activity上下文信息
                "",   //提示语
                "/cim-user-gwy/user/userInfoModify");

    }

    @Override
    public void onComplete(Object object) {
        // Dispatch goes by the reply's runtime class, which is the result class given with each
        // request. A reply of any other class matches no branch, and the view gets no call.
        if (object instanceof GoodAtDeieasesBean) {
            GoodAtDeieasesBean deieasesBean = (GoodAtDeieasesBean) object;

            String msgCode = deieasesBean.getResultJson().getMsgCode();

            // TextUtils.equals accepts a null msgCode and treats it as a mismatch, so a null code
            // goes to onDiseasesEmpty instead of throwing.
            if(TextUtils.equals(msgCode,"BS268")){
                view.showDiseases(deieasesBean.getResultJson().getData());
            }else {
                view.onDiseasesEmpty();
            }

        } else if (object instanceof GoodAtFieldBean) {
            GoodAtFieldBean fieldBean = (GoodAtFieldBean) object;

            String msgCode = fieldBean.getResultJson().getMsgCode();

            // BS269 shows the fields. Any other code, null included, calls onFieldsEmpty.
            if(TextUtils.equals(msgCode,"BS269")){
                view.showFields(fieldBean.getResultJson().getData());
            }else {
                view.onFieldsEmpty();
            }

        } else if (object instanceof UserSelfInfoBean) {

            if(TextUtils.equals(((UserSelfInfoBean) object).getResultJson().getMsgCode(), "BS161")){
                //更新专长成功
                view.onTipsEmpty();
            }else {
                //失败
                view.onTipsLoading();
            }

        } else if (object instanceof GoodAtTipsResBean) {

            // Both branches pass the whole GoodAtTipsResBean to the view, not just its data. BS306
            // selects showTipsDetail, and any other code selects showTips.
            if(TextUtils.equals(((GoodAtTipsResBean) object).getResultJson().getMsgCode(), "BS306")) {
                view.showTipsDetail((GoodAtTipsResBean)object);

            } else {
                view.showTips((GoodAtTipsResBean) object);
            }
        }
    }

    @Override
    public void onFail(String code) {
        // The superclass handling runs first, then the code is forwarded unchanged.
        super.onFail(code);
        view.onFail(code);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        // The status code and message go to the view as received, after the superclass handling.
        super.onSysFail(statusCode, message);
        view.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
