/*
 * Wraps the private "newUserInfo" SharedPreferences file with typed getters and setters for
 * session, profile, update and contact values. One Editor is created in the constructor and reused
 * by every setter, and each setter puts one value and commits before returning. Getters read
 * straight from prefs with fixed defaults: empty string for text, false for the boolean flags, 0
 * for the new-version flag and 1 for the update type. Instances built from any Context read and
 * write the same named file, so a value set through one is seen by the others.
 */
package com.melnovik.cimd.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户基本信息Prefs
 */
public class UserPrefs {
    private SharedPreferences prefs;
    /**
     * Reused by all setters; because each put is followed by commit in the same method, no edit
     * stays pending between calls.
     */
    private SharedPreferences.Editor editor;

    //用户昵称
    private final String userNameKey = "userName";
    //用户名
    private final String cidKey = "cid";
    //是否登录
    private final String isLoginKey = "isLogin";
    //启动页
    private final String welcomeImgKey = "welcomeImg";
    //游客登陆信息key
    private final String isVisitorKey = "isVisitor";
    //用户账号
    private final String userAccountKey = "userAccount";
    //环信userName
    private final String hxUserNameKey = "hxUserName";
    //环信Passwd
    private final String hxPasswdKey = "hxPasswd";
    //环信是否登录 Key
    private final String isHxLoginKey = "isHxLogin";

    //邀请状态key
    private final String inviteStateKey = "inviteState";

    //SDK是否初始化成功key
    private final String isInitSuccessKey = "isInitSuccess";
    private final String onlineofficeKey = "onlineoffice";
    //是否有新版本
    private final String isHasNewVersionKey = "isHasNewVersion";
    //最新App的下载url
    private final String newAppUrlKey = "newAppUrl";
    //最新App版本名
    private final String newAppVersionNameKey = "newAppVersionName";
    //最新App大小
    private final String newAppSizeKey = "newAppSize";
    //更新类型
    private final String updateTypeKey = "updateType";
    //专属客服电话
    private String serviceNumKey = "serviceNum";


    public UserPrefs(Context context) {
        // MODE_PRIVATE restricts the file to this app's own uid.
        prefs = context.getSharedPreferences("newUserInfo", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    public void setHxUserName(String account) {
        editor.putString(hxUserNameKey, account);
        // commit writes synchronously and returns a success flag, which this setter and every
        // other one discard.
        editor.commit();
    }


    public String getHxUserName() {
        return prefs.getString(hxUserNameKey, "");
    }


    public void setServiceNum(String value) {
        editor.putString(serviceNumKey, value);
        editor.commit();
    }


    /**
     * VerifyBroadcast reads this to build the tel: URI for the disabled-account call; if nothing
     * was set, it gets the default.
     */
    public String getServiceNum() {
        return prefs.getString(serviceNumKey, "");
    }
    public void setHxPasswd(String passwd) {
        editor.putString(hxPasswdKey, passwd);
        editor.commit();
    }


    public String getHxPasswd() {
        return prefs.getString(hxPasswdKey, "");
    }


    public void setWelcomeImg(String welcomImg) {
        editor.putString(welcomeImgKey, welcomImg);
        editor.commit();
    }

    public String getWelcomeImg() {
        return prefs.getString(welcomeImgKey, "");
    }


    public void setUserName(String userName) {
        editor.putString(userNameKey, userName);
        editor.commit();
    }


    public String getUserName() {
        return prefs.getString(userNameKey, "");
    }


    public void setLogin(boolean isLogin) {
        editor.putBoolean(isLoginKey, isLogin);
        editor.commit();
    }


    public boolean isLogin() {
        // Defaults to false, so a fresh install with no stored value reads as logged out.
        return prefs.getBoolean(isLoginKey, false);
    }



    /**
     * The image key is a literal here rather than one of the key fields declared above, so
     * renaming must update both methods.
     */
    public void setUserImage(String imageUrl) {
        editor.putString("user_image", imageUrl);
        editor.commit();
    }


    public String getUserImage() {
        return prefs.getString("user_image", "");
    }


    public void setVisitor(boolean isVisitor) {
        editor.putBoolean(isVisitorKey, isVisitor);
        editor.commit();
    }


    public boolean isVisitor() {
        return prefs.getBoolean(isVisitorKey, false);
    }

    public void setUserAccount(String account) {
        editor.putString(userAccountKey, account);
        editor.commit();
    }


    public String getUserAccount() {
        return prefs.getString(userAccountKey, "");
    }

    public void setCid(String cid) {
        editor.putString(cidKey, cid);
        editor.commit();
    }

    public void setInviteState(int inviteState) {
        editor.putInt(inviteStateKey, inviteState);
        editor.commit();
    }

    public String getCid() {
        return prefs.getString(cidKey, "");
    }

    public void setHxLogin(boolean value) {
        editor.putBoolean(isHxLoginKey, value);
        editor.commit();
    }

    public boolean isHxLogin() {
        return prefs.getBoolean(isHxLoginKey, false);
    }

    public void setInitSuccess(boolean value) {
        editor.putBoolean(isInitSuccessKey, value);
        editor.commit();
    }

    public boolean isInitSuccess() {
        return prefs.getBoolean(isInitSuccessKey, false);
    }

    public void setOnlineoffice(String onlineoffice) {
        editor.putString(onlineofficeKey, onlineoffice);
        editor.commit();
    }

    public String getOnlineoffice() {
        return prefs.getString(onlineofficeKey, "");
    }

    public void setHasNewVersion(int isHasNew) {
        editor.putInt(isHasNewVersionKey, isHasNew);
        editor.commit();
    }

    public int getHasNewVersion() {
        // Returns 0 until setHasNewVersion has stored a value; the flag is kept as an int, not a
        // boolean.
        return prefs.getInt(isHasNewVersionKey, 0);
    }

    public void setNewAppUrl(String url) {
        editor.putString(newAppUrlKey, url);
        editor.commit();
    }

    public String getNewAppUrl() {
        return prefs.getString(newAppUrlKey, "");
    }

    public void setNewAppVersionName(String versionName) {
        editor.putString(newAppVersionNameKey, versionName);
        editor.commit();
    }

    public String getNewAppVersionName() {
        return prefs.getString(newAppVersionNameKey, "");
    }


    public void setNewAppSize(String newAppSize) {
        editor.putString(newAppSizeKey, newAppSize);
        editor.commit();
    }

    public String getNewAppSize() {
        return prefs.getString(newAppSizeKey, "");
    }

    public void setUpdateType(int updateType) {
        editor.putInt(updateTypeKey, updateType);
        editor.commit();
    }

    public int getUpdateType() {
        // Unlike the other int getter, this one defaults to 1 rather than 0, so an unset update
        // type reads as 1.
        return prefs.getInt(updateTypeKey, 1);
    }


}
