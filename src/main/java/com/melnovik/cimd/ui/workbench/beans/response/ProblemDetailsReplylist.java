/*
 * Models one reply inside a picture-and-text consultation, as held in ProblemDetailsData's reply
 * list: the reply's id, text and time, and the replier's id, name and avatar. It has only fields
 * with getters and setters, and it implements Serializable so it can be written along with the
 * enclosing detail object.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import java.io.Serializable;

/**
 * 图文咨询的一条回复
 */
public class ProblemDetailsReplylist implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 回复cid */
    private String replyCid;

    /** 回复内容 */
    private String replyContent;

    /** 回复时间 */
    private long replyTime;

    /** 回复人cid */
    private String replyerCid;

    /** 回复人姓名 */
    private String replyerName;

    /** 回复人头像 */
    private String replyerHeadUrl;

    public String getReplyCid() {
        return replyCid;
    }

    public void setReplyCid(String replyCid) {
        this.replyCid = replyCid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * Reply time is a raw long; a new instance holds 0 until set, so a zero may simply mean the
     * value was never filled in.
     */
    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyerCid() {
        return replyerCid;
    }

    public void setReplyerCid(String replyerCid) {
        this.replyerCid = replyerCid;
    }

    public String getReplyerName() {
        return replyerName;
    }

    public void setReplyerName(String replyerName) {
        this.replyerName = replyerName;
    }

    public String getReplyerHeadUrl() {
        return replyerHeadUrl;
    }

    public void setReplyerHeadUrl(String replyerHeadUrl) {
        this.replyerHeadUrl = replyerHeadUrl;
    }
}
