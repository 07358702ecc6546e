/*
 * Supplies the two framework transformation methods that toggle a password field between hidden
 * and shown, and tells which of the two a field currently uses.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;

/**
 * 密码明文与密文切换
 */
public class PwdTransformHelper {

    private static final PwdTransformHelper INSTANCE = new PwdTransformHelper();

    public static PwdTransformHelper getInstance() {
        return INSTANCE;
    }

    /** 当前是否为密文显示 */
    public boolean isPasswordHidden(TransformationMethod method) {
        // A null method counts as shown, since instanceof is false for null.
        return method instanceof PasswordTransformationMethod;
    }

    /** 明文显示 */
    public TransformationMethod getShowMethod() {
        return HideReturnsTransformationMethod.getInstance();
    }

    /** 密文显示 */
    public TransformationMethod getHideMethod() {
        return PasswordTransformationMethod.getInstance();
    }
}
