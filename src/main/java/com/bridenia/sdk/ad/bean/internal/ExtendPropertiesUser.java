/*
 * Carries four user attributes as strings, each with a plain getter and setter and no checks.
 * Every field starts as null and stays null until it is set, so a serializer that reads these
 * getters sees null for any attribute that was not filled.
 */
package com.bridenia.sdk.ad.bean.internal;

/**
 * et.ur：用户属性。All fields are strings; ExtendProperties serializes them to JSON.
 */
public class ExtendPropertiesUser {

    /**
     * 新老用户标识
     */
    private String tp;

    /**
     * 用户标识
     */
    private String id;

    /**
     * 邮箱
     */
    private String em;

    /**
     * 姓名
     */
    private String un;

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }
}
