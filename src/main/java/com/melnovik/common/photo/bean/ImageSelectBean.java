/*
 * Plain data holder for one entry in an image picker and upload list. The setters do no
 * validation, so only callers keep the tag and state conventions described in the class comment.
 */
package com.melnovik.common.photo.bean;

import android.graphics.Bitmap;

/**
 * 选择/上传中的一张图片。
 * tag 为 "btn" 时是“添加图片”按钮项，为 "serverurl" 时是服务器上已有的图片（只用 serverUrl）；
 * 其余为本地图片，url 为本地路径，上传成功后 serverUrl 为服务器地址。
 * state：'0' 等待上传，'1' 上传中，'2' 上传成功，'3' 上传失败；percent 为上传进度（0-100）。
 */
public class ImageSelectBean {

    /** 缩略图 */
    private Bitmap img;

    /** 本地路径 */
    private String url;

    /** 服务器地址 */
    private String serverUrl;

    /** 类型标记："btn"、"serverurl" 或 "" */
    private String tag;

    /** 上传状态 '0'-'3' */
    private char state;

    /** 上传进度 */
    private long percent;

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public char getState() {
        return state;
    }

    public void setState(char state) {
        this.state = state;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }
}
