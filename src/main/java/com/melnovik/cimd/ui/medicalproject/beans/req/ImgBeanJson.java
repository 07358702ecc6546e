/*
 * Plain bean describing one uploaded image by its id, original-file URL and thumbnail URL. It has
 * no logic beyond getters and setters, and it holds the values that are sent back to the web page
 * as JSON.
 */
package com.melnovik.cimd.ui.medicalproject.beans.req;

/**
 * 已上传图片，以json回传给网页
 */
public class ImgBeanJson {

    /** 图片id */
    private String id;

    /** 原图地址 */
    private String fileUrl;

    /** 缩略图地址 */
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
