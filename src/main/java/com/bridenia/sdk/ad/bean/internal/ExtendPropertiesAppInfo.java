package com.bridenia.sdk.ad.bean.internal;

/**
 * et.st：应用信息。All fields are strings; ExtendProperties serializes them to JSON.
 */
public class ExtendPropertiesAppInfo {

    /**
     * app包名
     */
    private String id;

    /**
     * 事件类型行业，如 retail
     */
    private String ind;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInd() {
        return ind;
    }

    public void setInd(String ind) {
        this.ind = ind;
    }
}
