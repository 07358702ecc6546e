/*
 * Describes a confirmation dialog through overridable hooks: labels come from string resources,
 * title and message default to empty, and only onConfirm must be supplied. By default the dialog
 * is not cancelable, is not a system alert, closes on confirm and has no styled content.
 */
package com.melnovik.cimd.utils;

import android.content.Context;
import android.text.Spanned;

import com.melnovik.cimd.R;

public abstract class DialogTemplate {

    Context context;

    public DialogTemplate(Context context){
        this.context = context;
    }

    public String getCancelText(){
        return context.getResources().getString(R.string.upomp_bypay_cancel);
    }

    public String getConfirmText(){
        return context.getResources().getString(R.string.confirm);
    }
    
    public String getTitle(){
    	return "";
    }
    
    /**
     * Ignores its argument, so getTitle keeps returning an empty string unless both methods are
     * overridden.
     */
    public void setTitle(String title){
    }

    /** 对话框内容，默认为getMessage */
    public String getContent() {
        return getMessage();
    }

    public String getMessage() {
        return "";
    }

    abstract public void onConfirm();

    public void onDismiss(){
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean dismissesOnConfirm() {
        return true;
    }

    public boolean isSystemAlert(){
        return false;
    }

    public Spanned getSpannedContent(){
        return null;
    }

}
