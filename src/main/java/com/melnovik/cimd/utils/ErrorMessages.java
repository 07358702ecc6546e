/*
 * Keeps business error codes mapped to localized messages in the shared AppConstants.errors map
 * and looks messages up by code. preload must run with a Context before getMessage can return
 * anything but an empty string; calling it again overwrites the same keys with the current
 * resource text.
 */
package com.melnovik.cimd.utils;

import android.content.Context;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;

/**
 * 描述：错误码处理
 */
public class ErrorMessages {

    /**
     * 事先加载错误信息内容
     */
    public static void preload(Context context) {

        // Each key matches the name of its string resource, so adding a code means adding both a
        // resource and a put line here.
        AppConstants.errors.put("BE003", context.getResources().getString(R.string.BE003));

        AppConstants.errors.put("BE008", context.getResources().getString(R.string.BE008));

        AppConstants.errors.put("BE009", context.getResources().getString(R.string.BE009));

        AppConstants.errors.put("BE010", context.getResources().getString(R.string.BE010));

        AppConstants.errors.put("BE011", context.getResources().getString(R.string.BE011));

        AppConstants.errors.put("BE013", context.getResources().getString(R.string.BE013));

        AppConstants.errors.put("BE014", context.getResources().getString(R.string.BE014));

        AppConstants.errors.put("BE015", context.getResources().getString(R.string.BE015));

        AppConstants.errors.put("BE016", context.getResources().getString(R.string.BE016));

        AppConstants.errors.put("BE052", context.getResources().getString(R.string.BE052));

        AppConstants.errors.put("BE053", context.getResources().getString(R.string.BE053));

        AppConstants.errors.put("BE054", context.getResources().getString(R.string.BE054));

        AppConstants.errors.put("BE055", context.getResources().getString(R.string.BE055));

        AppConstants.errors.put("BE056", context.getResources().getString(R.string.BE056));

        AppConstants.errors.put("BE057", context.getResources().getString(R.string.BE057));

        AppConstants.errors.put("BE058", context.getResources().getString(R.string.BE058));

        AppConstants.errors.put("BE059", context.getResources().getString(R.string.BE059));

        AppConstants.errors.put("BE060", context.getResources().getString(R.string.BE060));

        AppConstants.errors.put("BE061", context.getResources().getString(R.string.BE061));

        AppConstants.errors.put("BE062", context.getResources().getString(R.string.BE062));

        AppConstants.errors.put("BE063", context.getResources().getString(R.string.BE063));

    }


    public static String getMessage(String code) {

        // A code that was not preloaded gives an empty string rather than null, e.g. BE999 yields
        // "".
        if (AppConstants.errors.get(code) == null) {
            return "";
        } else {
            return AppConstants.errors.get(code);

        }
    }

}
