/*
 * Loads a page of posts and passes the data part of the response to a PostListCallback.
 * loadPostList sends the request with this presenter as the network callback. onComplete unwraps
 * the parsed response, and each failure path first runs the base handling and then reports
 * onPostListFailed.
 */
package com.melnovik.cimd.ui.academiccircle.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.PostListCallback;
import com.melnovik.cimd.ui.academiccircle.beans.request.PostListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.PostListResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 康复圈帖子列表（最新、推荐、我的）的网络请求
 */
public class PostListPresenter extends BaseUiCallBack {

    private Context context;

    private PostListCallback callback;

    public PostListPresenter(Context context, PostListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 按cardListType加载帖子列表
     */
    public void loadPostList(String tag, PostListReqBean reqBean) {
        HttpRequestParams params = buildRequestParams(tag, context, reqBean);
        ConnectSersvice.instance().connectService(params, this, PostListResBean.class, context, "",
                "/cim-kfb-gwy/card/queryCardList");
    }

    @Override
    public void onComplete(Object result) {
        // The result must be the PostListResBean named in loadPostList and must carry a
        // resultJson; only its data part reaches the callback.
        callback.onPostListLoaded(((PostListResBean) result).getResultJson().getData());
    }

    @Override
    public void onFail(String msg) {
        // The base handling runs before the callback is told.
        super.onFail(msg);
        callback.onPostListFailed();
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        super.onSysFail(errorCode, msg);
        callback.onPostListFailed();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
