/*
 * Sends the academic circle requests (column list, collect or cancel, collected check and
 * collected list) through ConnectSersvice and hands each parsed result to one
 * AcademicCircleCallBack. Every request passes this object as its response handler, so onComplete
 * receives the parsed bean and routes it by runtime type. The response class given with each
 * request therefore decides which listener method fires. Failures reach the base class only for
 * the collect endpoint.
 */
package com.melnovik.cimd.ui.academiccircle.activitys.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.AcademicCircleCallBack;
import com.melnovik.cimd.ui.academiccircle.beans.request.AcademicCircleColumnsReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectIsCollectReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.NewsCollectReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.AcademicCircleColumnsRespBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectIsCollectRespBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectListResBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.NewsCollectRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

public class NewsCollectPresenter extends BaseUiCallBack {

    private Context context;
    private AcademicCircleCallBack listener;

    public NewsCollectPresenter(AcademicCircleCallBack listener, Context context) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object result) {
        // Results of any other type are dropped without a callback.
        if (result instanceof AcademicCircleColumnsRespBean) {
            listener.onColumnsResult((AcademicCircleColumnsRespBean) result);
        } else if (result instanceof NewsCollectRespBean) {
            listener.onCollectResult((NewsCollectRespBean) result);
        } else if (result instanceof NewsCollectIsCollectRespBean) {
            listener.onIsCollectResult((NewsCollectIsCollectRespBean) result);
        } else if (result instanceof NewsCollectListResBean) {
            listener.onCollectListResult((NewsCollectListResBean) result);
        }
    }

    @Override
    public void onFail(String className) {
        // Only a failure whose name matches the collect endpoint path goes to the base handling;
        // empty names and other endpoints are ignored.
        if(!TextUtils.isEmpty(className)) {
            if(TextUtils.equals(className, "/cim-user-gwy/user/infoCollect")) {
                super.onFail(className);
            }
        }
    }

    @Override
    public void onSysFail(int exceptionType, String className) {
        if(!TextUtils.isEmpty(className)) {
            if(TextUtils.equals(className, "/cim-user-gwy/user/infoCollect")) {
                // System failures for the collect endpoint go to the base onFail, and
                // exceptionType is not passed on.
                super.onFail(className);
            }
        }
    }

    /**
     * 查询栏目列表
     */
    public void queryColumns(Context context, String fragmentTag, AcademicCircleColumnsReqBean requestBean) {
        // Errors while building or sending are printed and swallowed, so the listener gets no
        // callback for them.
        try {

            HttpRequestParams httpRequestParams = buildRequestParams(fragmentTag, context, requestBean);
            ConnectSersvice.instance().connectService(
                    httpRequestParams, this, AcademicCircleColumnsRespBean.class, context,
                    "", "/cim-common-gwy/user/queryColumns");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文章收藏
     */
    public void collectArticle(Context context, String fragmentTag, NewsCollectReqBean requestBean) {
        try {

            HttpRequestParams httpRequestParams = buildRequestParams(fragmentTag, context, requestBean);
            ConnectSersvice.instance().connectService(
                    httpRequestParams, this, NewsCollectRespBean.class, context,
                    "", "/cim-user-gwy/user/infoCollect");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询文章是否被收藏
     */
    public void queryIsCollected(Context context, String fragmentTag, NewsCollectIsCollectReqBean requestBean) {
        try {

            HttpRequestParams httpRequestParams = buildRequestParams(fragmentTag, context, requestBean);
            ConnectSersvice.instance().connectService(
                    httpRequestParams, this, NewsCollectIsCollectRespBean.class, context,
                    "", "/cim-user-gwy/user/queryCmsArcticleIsCollect");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike the other requests, this one uses the context from the constructor and has no try
     * block, so an exception from building or sending reaches the caller.
     */
    public void queryCollectList(String fragmentTag, NewsCollectListReqBean requestBean) {
        HttpRequestParams httpRequestParams = buildRequestParams(fragmentTag, context, requestBean);
        ConnectSersvice.instance().connectService(
                httpRequestParams, this, NewsCollectListResBean.class, context,
                "", "/cim-user-gwy/user/queryInfoCollectList");
    }

    /**
     * Returns the constructor context, not the one passed to the individual request methods.
     */
    @Override
    public Context getContext() {
        return context;
    }
}
