package com.melnovik.cimd.ui.academiccircle.activitys.callback;

import com.melnovik.cimd.ui.academiccircle.beans.response.ComeOnListResBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.MyPostListResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 加油列表与帖子列表的回调，子类按需重写
 */
public abstract class ComeOnListListener implements BaseUICallBack {

    /** 加油（比心）列表加载成功 */
    public void onSuccess(ComeOnListResBean resBean) {
    }

    /** 帖子列表加载成功 */
    public void onPostListLoaded(MyPostListResBean resBean) {
    }
}
