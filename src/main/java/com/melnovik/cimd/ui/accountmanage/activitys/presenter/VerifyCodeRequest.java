/*
 * Runs VerifyCodeTask with a loading listener tied to a BindAccountView.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.accountmanage.activitys.account.VerifyCodeTask;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.LoadingListener;
import com.melnovik.cimd.ui.accountmanage.activitys.view.BindAccountView;

/**
 * 获取验证码（同VerifyCodeTask），请求结束时关闭页面的加载框
 */
public class VerifyCodeRequest extends VerifyCodeTask {

    public VerifyCodeRequest(Context context, final BindAccountView view) {
        // Both the start and end callbacks dismiss the view's loading dialog, so this listener
        // never shows one. The view parameter is final so the anonymous listener can capture it.
        super(context, new LoadingListener() {
            @Override
            public void onLoadStart() {
                view.dismissLoadingDialog();
            }

            @Override
            public void onLoadEnd() {
                view.dismissLoadingDialog();
            }
        });
    }
}
