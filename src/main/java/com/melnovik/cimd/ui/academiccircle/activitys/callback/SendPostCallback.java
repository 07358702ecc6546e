/*
 * SendPostPresenter reports through this callback whether a post was sent or failed.
 */
package com.melnovik.cimd.ui.academiccircle.activitys.callback;

/**
 * 发帖的回调
 */
public interface SendPostCallback {

    void onPostSent();

    void onPostSendFailed();
}
