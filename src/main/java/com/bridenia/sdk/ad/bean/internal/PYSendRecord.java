package com.bridenia.sdk.ad.bean.internal;

/**
 * One offline send record: the key it is stored under, the url to post to and the posted data.
 * Values are fixed at construction.
 */
public class PYSendRecord {

    private String key;

    private String url;

    private String data;

    public PYSendRecord(String key, String url, String data) {
        this.key = key;
        this.url = url;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
