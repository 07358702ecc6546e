/*
 * Sends two home-page requests for a doctor and routes their results to a HomePageCallback. Each
 * load method builds HttpRequestParams with the inherited buildRequestParams from a token and
 * request bean. It then hands them to the ConnectSersvice singleton with this object as the
 * callback, the response class to parse into and a gateway path. Success arrives in onComplete,
 * which picks the listener method by the runtime class of the response. Failures arrive in onFail
 * or onSysFail, which pick by the path string, so each path literal must match exactly between a
 * request and its failure branch.
 */
package com.melnovik.cimd.ui.homepage.activitys.network;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.HomePageCallback;
import com.melnovik.cimd.ui.homepage.beans.request.HomePagePartReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.HomepageFreeConsultListReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomePagePartRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 功能：网络请求MoudleImpl层
 */
public class HomePageRequest extends BaseUiCallBack {
    private Context context;
    private HomePageCallback listener;

    public HomePageRequest(Context context, HomePageCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 主页信息
     */
    public void loadHomePage(Context context, String token, HomePagePartReqBean reqBean) {
        // The context argument, not the field, goes into the request. Any exception thrown while
        // building or sending is printed and swallowed, so no listener method runs for it.
        try {
            HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
            ConnectSersvice.instance().connectService(requestParams, this, HomePagePartRespBean.class, context, "",
                    "/cim-user-gwy/user/doctorHomePage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *免费咨询主页面列表
     */
    public void loadFreeConsultList(String token,HomepageFreeConsultListReqBean freeConsultListReqBean){
        // This uses the field context and has no try/catch, so an exception raised here reaches
        // the caller.
        HttpRequestParams requestParams = buildRequestParams(token, context, freeConsultListReqBean);
        ConnectSersvice.instance().connectService(requestParams, this, HomepageFreeConsultListResBean.class, context, "",
                "/cim-kfb-gwy/freeConsult/list");
    }

    /**
     * 主页数据
     */
    @Override
    public void onComplete(Object object) {
        // A response of any other class is ignored.
        if (object instanceof HomePagePartRespBean) {
            HomePagePartRespBean homePagePartRespBean = (HomePagePartRespBean) object;
            listener.showHomePart(homePagePartRespBean);
        }else if(object instanceof HomepageFreeConsultListResBean){
            HomepageFreeConsultListResBean freeConsultListResBean=(HomepageFreeConsultListResBean)object;
            listener.showFreeConsultList(freeConsultListResBean);
        }
    }

    /**
     * 返回错误
     */
    @Override
    public void onFail(String url) {
        // A failed home-page call becomes showHomePartUpdate(null) and a failed list call becomes
        // showEmpty. Any other path produces no listener call.
        if (url.equals("/cim-user-gwy/user/doctorHomePage")) {
            listener.showHomePartUpdate(null);
        }else if(url.equals("/cim-kfb-gwy/freeConsult/list")){
            listener.showEmpty();
        }
    }

    /**
     * Sys错误
     */
    @Override
    public void onSysFail(int errCode, String url) {
        // Maps paths to listener calls the same way as onFail; errCode is not used.
        if (url.equals("/cim-user-gwy/user/doctorHomePage")) {
            listener.showHomePartUpdate(null);
        }else if(url.equals("/cim-kfb-gwy/freeConsult/list")){
            listener.showEmpty();
        }
    }

    /**
     * 返回上下文对象
     */
    @Override
    public Context getContext() {
        return context;
    }
}
