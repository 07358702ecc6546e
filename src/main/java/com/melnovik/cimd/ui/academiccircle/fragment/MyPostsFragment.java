/*
 * Reuses AllPostsFragment unchanged except that getCardListType returns 3.
 */
package com.melnovik.cimd.ui.academiccircle.fragment;

/**
 * 康复圈：当前用户的帖子列表
 */
public class MyPostsFragment extends AllPostsFragment {

    @Override
    protected int getCardListType() {
        return 3;
    }
}
