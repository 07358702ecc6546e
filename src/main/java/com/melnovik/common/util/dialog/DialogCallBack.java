/*
 * Supplies the text and confirm action for DialogUtil's one-button dialog. The defaults return
 * empty strings and do nothing, so a subclass overrides only what it needs.
 */
package com.melnovik.common.util.dialog;

import android.content.Context;

/**
 * 对话框文案与按钮事件，子类按需重写
 */
public abstract class DialogCallBack {

    /**
     * Stored for subclasses; the base methods never read it.
     */
    protected Context context;

    public DialogCallBack(Context context) {
        this.context = context;
    }

    /** 中间显示文案 */
    public String dialogContextText() {
        return "";
    }

    /** 右侧（确认）按钮文案 */
    public String setRightText() {
        return "";
    }

    /** 右侧（确认）按钮事件 */
    public void dialogRightBtnClick() {
    }
}
