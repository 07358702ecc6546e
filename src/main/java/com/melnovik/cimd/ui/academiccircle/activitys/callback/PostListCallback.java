/*
 * PostListPresenter hands back the loaded post list data through this callback, or reports a
 * failed load.
 */
package com.melnovik.cimd.ui.academiccircle.activitys.callback;

import com.melnovik.cimd.ui.academiccircle.beans.PostListDataBean;

/**
 * 帖子列表的回调
 */
public interface PostListCallback {

    void onPostListLoaded(PostListDataBean data);

    void onPostListFailed();
}
