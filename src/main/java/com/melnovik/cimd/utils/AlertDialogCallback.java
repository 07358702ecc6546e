/*
 * Adapts DialogTemplate so subclasses change title and content by overriding getTitleText and
 * getContentText, and routes any dismissal to onCancel.
 */
package com.melnovik.cimd.utils;

import android.content.Context;

/**
 * 确认对话框回调，同DialogTemplate（内容由getMessage给出）
 */
public abstract class AlertDialogCallback extends DialogTemplate {

    public AlertDialogCallback(Context context) {
        super(context);
    }

    /** 标题文字，默认同getTitle */
    public String getTitleText() {
        // Calls the DialogTemplate version directly, so the getTitle override below does not loop
        // back here.
        return super.getTitle();
    }

    /** 内容文字，默认同getContent（即getMessage） */
    public String getContentText() {
        return super.getContent();
    }

    @Override
    public String getTitle() {
        return getTitleText();
    }

    @Override
    public String getContent() {
        return getContentText();
    }

    /** 取消按钮 */
    public void onCancel() {
    }

    /** 对话框的取消即onCancel */
    @Override
    public void onDismiss() {
        // Any dismissal goes through onCancel, so cancel handling lives in one place.
        onCancel();
    }
}
