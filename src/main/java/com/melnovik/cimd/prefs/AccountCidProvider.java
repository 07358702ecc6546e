/*
 * Extends UserPrefs with alias methods and adds its own string and boolean entries to the private
 * "newUserInfo" preferences. Most methods forward to inherited accessors for the account, cid, IM
 * name and password, login flags and online office. The rest write through saveValue, getValue or
 * direct boolean edits, and each write made in this class uses commit(), so it finishes
 * synchronously before the method returns.
 */
package com.melnovik.cimd.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录账号信息，与UserPrefs读写同一份"newUserInfo"
 */
public class AccountCidProvider extends UserPrefs {

    private SharedPreferences prefs;

    public AccountCidProvider(Context context) {
        super(context);
        prefs = context.getSharedPreferences("newUserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Creates a new object on every call; no instance is cached.
     */
    public static AccountCidProvider getInstance(Context context) {
        return new AccountCidProvider(context);
    }

    public void setAccount(String account) {
        setUserAccount(account);
    }

    public String getAccount() {
        return getUserAccount();
    }

    public void setPhone(String phone) {
        saveValue("phone", phone);
    }

    public String getPhone() {
        return getValue("phone");
    }

    /**
     * This method and the next two all return the same inherited cid.
     */
    public String getAccountCid() {
        return getCid();
    }

    public String getLoginUserCid() {
        return getCid();
    }

    public String getAssistantCid() {
        return getCid();
    }

    public void setImUserName(String imUserName) {
        setHxUserName(imUserName);
    }

    /**
     * This method and setImPassword are two names for the same setHxPasswd call.
     */
    public void setImPasswd(String imPasswd) {
        setHxPasswd(imPasswd);
    }

    public void setImPassword(String imPassword) {
        setHxPasswd(imPassword);
    }

    public void setLoggedIn(boolean loggedIn) {
        setLogin(loggedIn);
    }

    public void setImLogin(boolean imLogin) {
        setHxLogin(imLogin);
    }

    public void setFirstLogin(boolean firstLogin) {
        prefs.edit().putBoolean("firstLogin", firstLogin).commit();
    }

    public void setAutoLogin(boolean autoLogin) {
        prefs.edit().putBoolean("autoLogin", autoLogin).commit();
    }

    /** 正在进行的在线诊室 */
    public String getLiveInfo() {
        return getOnlineoffice();
    }

    /**
     * Stored as two separate string entries under the keys areaCode and areaName.
     */
    public void saveArea(String areaCode, String areaName) {
        saveValue("areaCode", areaCode);
        saveValue("areaName", areaName);
    }

    /** 病程图表的操作提示是否已显示过 */
    public boolean isCourseChartTipShown() {
        // The flag is stored as the string "1"; because getValue falls back to "", this returns
        // false until setCourseChartTipShown has run.
        return "1".equals(getValue("courseChartTipShown"));
    }

    public void setCourseChartTipShown() {
        saveValue("courseChartTipShown", "1");
    }

    public void saveValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        // A key that was never saved yields the empty string, never null.
        return prefs.getString(key, "");
    }
}
