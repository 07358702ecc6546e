/*
 * Same list as AllPostsFragment, but requests card list type 2.
 */
package com.melnovik.cimd.ui.academiccircle.fragment;

/**
 * 康复圈：推荐帖子列表
 */
public class HotPostsFragment extends AllPostsFragment {

    @Override
    protected int getCardListType() {
        return 2;
    }
}
