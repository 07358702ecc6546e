/*
 * Holds the audience-targeting details of one user as five independent strings with getters and
 * setters. Nothing is validated or defaulted here, so each getter returns null until its setter
 * has run.
 */
package com.bridenia.sdk.ad.bean.external;

/**
 * 人群定向用户信息，由 PYEvent.setUser 写入 pv 和 et.ur。Empty values are skipped there.
 */
public class PYUser {

    /**
     * 人群类别
     */
    private String crowdCategory;

    /**
     * 新老用户标识
     */
    private String newOrOldUserSign;

    /**
     * 用户标识
     */
    private String userID;

    /**
     * 邮箱
     */
    private String userEmail;

    /**
     * 姓名
     */
    private String userName;

    public String getCrowdCategory() {
        return crowdCategory;
    }

    /**
     * Unlike the other four fields, this one has no matching field in ExtendPropertiesUser.
     */
    public void setCrowdCategory(String crowdCategory) {
        this.crowdCategory = crowdCategory;
    }

    public String getNewOrOldUserSign() {
        return newOrOldUserSign;
    }

    public void setNewOrOldUserSign(String newOrOldUserSign) {
        this.newOrOldUserSign = newOrOldUserSign;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
