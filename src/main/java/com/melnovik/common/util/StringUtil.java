/*
 * Static helpers for string checks and conversions, URL query parsing, random tokens, and app or
 * device facts read from Android services. The methods keep no state and do not depend on call
 * order. join and getUrlParam reuse isEmpty, and getVersion and getVersionCode share
 * getPackageInfo, which turns a failed lookup into null so both can fall back to a default.
 * Lookups that can fail log through CMLog and return an empty string or zero instead of throwing.
 */
package com.melnovik.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 字符串及设备信息相关的工具方法
 */
public class StringUtil {

    /**
     * Log tag for the CMLog warnings and errors written by getPhoneImei and getPackageInfo.
     */
    private static final String TAG = "StringUtil";

    /**
     * null、空串以及只有空白字符的串都算空。
     */
    public static boolean isEmpty(String str) {
        // trim strips leading and trailing characters up to and including the space, so "  \t"
        // counts as empty while a string holding any visible character does not.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 两个字符串是否相等，null 只与 null 相等。
     */
    public static boolean isEquals(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }
        return str1.equals(str2);
    }

    /**
     * null 转为空串，其余原样返回。
     */
    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 是否全部由数字 0-9 组成；null 和空串不算。
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        // Only ASCII digits pass, so "-1", "1.5" and full-width digits all return false; the check
        // above handles null and "".
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 用 separator 连接各项，null 或空的项跳过，例如 join("、", "a", "", "b") 得到 "a、b"。
     */
    public static String join(String separator, String... items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (String item : items) {
            // Because isEmpty is used, whitespace-only items are skipped too, so join(",", "a", "
            // ", "b") gives "a,b". Kept items are appended untrimmed.
            if (isEmpty(item)) {
                continue;
            }
            // The separator goes only between two kept items, so the result never starts with it.
            // A null separator simply concatenates the items.
            if (sb.length() > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 全角转半角：全角空格(12288)变为半角空格，其余全角字符(65281-65374)减去 65248。
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 becomes the ordinary space 32, and every char in 65281..65374 shifts down by
            // 65248 into 33..126, e.g. 65313 becomes 65 ('A'). All other chars are copied
            // unchanged.
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 请求报文中的 ts：0 到 9999 之间的随机数。
     */
    public static String getRandomNum() {
        // A new Random is created on each call. The result is not zero-padded, so it is 1 to 4
        // characters long, e.g. "7" or "9999".
        return String.valueOf(new Random().nextInt(10000));
    }

    /**
     * 去掉横线的随机 UUID，32 位十六进制。
     */
    public static String getUUID() {
        // UUID.toString gives 36 characters with four hyphens; removing them leaves 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 取 url 中 "?" 之后的参数，例如 "a?b=1&c=2" 得到 {b=1, c=2}；没有 "?" 时返回空 Map，"#" 之后的部分不算。
     */
    public static Map<String, String> getUrlParam(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (isEmpty(url)) {
            return params;
        }
        // Only the first '?' splits; any later '?' stays inside the query and ends up in a key or
        // value.
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        // Cuts off a fragment, so "a?b=1#top" yields {b=1}.
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // split drops trailing empty strings, and the check below skips empty pieces from inputs
        // like "&&".
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A pair without '=' maps to "", e.g. "a?x&y=2" gives {x="", y=2}. A pair starting
            // with '=' such as "=5" is dropped because eq is 0. Only the first '=' splits, so
            // "k=a=b" maps k to "a=b". Values are not URL-decoded. For a repeated key the later
            // value wins but keeps the key's first position in the LinkedHashMap.
            if (eq < 0) {
                params.put(pair, "");
            } else if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * 解析扫码等得到的 url 参数，规则同 getUrlParam。
     */
    public static Map<String, String> getParams(String url) {
        // Same result as getUrlParam for every input.
        return getUrlParam(url);
    }

    /**
     * 隐藏软键盘；context 不是 Activity 或没有焦点窗口时什么也不做。
     */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs the focused view's window token, so there is nothing to
        // hide without one.
        if (focus == null || focus.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 应用的 versionName，取不到时为空串。
     */
    public static String getVersion(Context context) {
        // A null PackageInfo or a null versionName both give "".
        PackageInfo info = getPackageInfo(context);
        return (info == null || info.versionName == null) ? "" : info.versionName;
    }

    /**
     * 应用的 versionCode，取不到时为 0。
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 系统版本号，例如 "4.4.2"。
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 机型型号。
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 设备标识：先取 IMEI，没有权限或取不到时用 ANDROID_ID，都没有时返回空串。
     */
    public static String getPhoneImei(Context context) {
        if (context == null) {
            return "";
        }
        String imei = null;
        // getDeviceId throws a SecurityException without the phone-state permission; the catch
        // logs it and falls through to ANDROID_ID.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            CMLog.w(TAG, "getDeviceId failed: " + e);
        }
        // isEmpty treats a null or blank IMEI as missing, so ANDROID_ID is tried in both cases.
        if (isEmpty(imei)) {
            try {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                CMLog.w(TAG, "ANDROID_ID failed: " + e);
            }
        }
        return imei == null ? "" : imei;
    }

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // Flags 0 request no extra package data. NameNotFoundException only occurs if the
            // app's own package name cannot be resolved; it is logged and mapped to null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            CMLog.e(TAG, "package not found", e);
            return null;
        }
    }
}
