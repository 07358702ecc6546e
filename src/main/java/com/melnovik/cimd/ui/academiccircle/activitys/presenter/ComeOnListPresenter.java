/*
 * Runs two list requests, the encouragers of one post and the posts of one user, and hands both
 * results to a single ComeOnListListener. Each request method builds params from its request bean
 * and registers this presenter as the network callback, so onComplete tells the two results apart
 * by their runtime type. Failures are passed on to the listener unchanged.
 */
package com.melnovik.cimd.ui.academiccircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.ComeOnListListener;
import com.melnovik.cimd.ui.academiccircle.beans.request.ComeOnListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.MyPostListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.ComeOnListResBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.MyPostListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 加油（比心）列表与某人帖子列表的网络请求
 */
public class ComeOnListPresenter extends BaseUiCallBack {

    private Context context;

    private ComeOnListListener listener;

    public ComeOnListPresenter(Context context, ComeOnListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object result) {
        // Dispatches on the result type because both requests share this callback; a result of any
        // other type is dropped and the listener is not called.
        if (result instanceof ComeOnListResBean) {
            listener.onSuccess((ComeOnListResBean) result);
        } else if (result instanceof MyPostListResBean) {
            listener.onPostListLoaded((MyPostListResBean) result);
        }
    }

    @Override
    public void onFail(String msg) {
        // Forwards to the listener without calling super, unlike the other presenters here, so the
        // listener alone handles the failure.
        listener.onFail(msg);
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        listener.onSysFail(errorCode, msg);
    }

    /**
     * 查询帖子的加油列表
     */
    public void getComeOnList(String tag, ComeOnListReqBean reqBean) {
        // The response is parsed as ComeOnListResBean, and onComplete relies on that class to
        // route it.
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, ComeOnListResBean.class, context, "",
                "/cim-kfb-gwy/encourage/queryEncourageList");
    }

    /**
     * 查询loginUserCid所发的帖子
     */
    public void loadMyPostList(String tag, MyPostListReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, MyPostListResBean.class, context, "",
                "/cim-kfb-gwy/card/queryMyCardList");
    }

    @Override
    public Context getContext() {
        return context;
    }
}
