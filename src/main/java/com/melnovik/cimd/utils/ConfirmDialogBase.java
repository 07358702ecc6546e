/*
 * Supplies the text and callbacks a confirmation dialog needs: subclasses give the title, the
 * content and the confirm action, while the cancel and confirm labels come from string resources.
 * By default the dialog is not cancelable, is not a system alert, and dismissal does nothing.
 */
package com.melnovik.cimd.utils;

import android.content.Context;

import com.melnovik.cimd.R;

public abstract class ConfirmDialogBase {

    Context context;

    /**
     * 是否显示
     */
    boolean showing = false;

    public ConfirmDialogBase(Context context){
        this.context = context;
    }

    public String getCancelText(){
        return context.getResources().getString(R.string.upomp_bypay_cancel);
    }

    public String getConfirmText(){
        return context.getResources().getString(R.string.confirm);
    }

    abstract public String getTitle();

    abstract public String getContent();

    abstract public void onConfirm();

    public void onDismiss(){
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isSystemAlert() {
        return false;
    }
}
