/*
 * Dialog callback for choosing a service price, reusing DialogTemplate's text and buttons.
 */
package com.melnovik.cimd.utils;

import android.content.Context;

/**
 * 服务价格对话框回调（ServiceUpdatePriceDialog）。标题、内容和按钮文字同DialogTemplate；
 * 确认时选中的价格经setTitle交给调用方。
 */
public abstract class DialogControl extends DialogTemplate {

    public DialogControl(Context context) {
        super(context);
    }

    /** 确认，price为选中的价格 */
    public void onConfirm(String price) {
        // By default the chosen price is stored through DialogTemplate's setTitle; subclasses
        // override to act on it.
        setTitle(price);
    }

    /** 取消 */
    public void onCancel() {
    }
}
