/*
 * Plain holder for one check-in detail. It carries a text content, a long time value and a list of
 * image URL strings, each set and read through its own accessor pair with no validation or
 * conversion.
 */
package com.melnovik.cimd.ui.homepage.beans.response;

import java.util.ArrayList;

public class CheckDetailsBean {

    private String content;

    private long visitdocTime;

    private ArrayList<String> contentImgUrls;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getVisitdocTime() {
        return visitdocTime;
    }

    public void setVisitdocTime(long visitdocTime) {
        this.visitdocTime = visitdocTime;
    }

    public ArrayList<String> getContentImgUrls() {
        return contentImgUrls;
    }

    public void setContentImgUrls(ArrayList<String> contentImgUrls) {
        this.contentImgUrls = contentImgUrls;
    }
}
