/*
 * Reports a quick account check: the phone number, whether it is valid, and whether it repeats.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.callback;

/**
 *
 * 功能简述：账号的快速校验，输入框光标不走时回调
 */
public interface AccountCheckListener {

    void onAccountChecked(String sphone, boolean bValidPhone, boolean isRepeat);
}
