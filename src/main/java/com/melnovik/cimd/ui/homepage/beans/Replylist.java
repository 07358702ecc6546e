/*
 * Represents one reply under a post, either as received data or as a reply built on the device.
 * The no-argument constructor leaves every field at its default for later filling. The Context
 * constructor pre-fills only the replier's cid and the timestamp. Every other field, including
 * replyCid, stays null or zero until its setter is called.
 */
package com.melnovik.cimd.ui.homepage.beans;

import android.content.Context;
import com.melnovik.cimd.utils.CachedSession;

import java.io.Serializable;

/**
 * 帖子的回复
 */
public class Replylist implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 回复cid */
    private String replyCid;

    /** 回复人cid */
    private String replyerCid;

    /** 回复人昵称 */
    private String replyerNickname;

    /** 回复人头像 */
    private String replyHeadUrl;

    /** 回复人类型，1为医生 */
    private int replyerType;

    /** 回复内容 */
    private String replyContent;

    /** 回复时间，1970-01-01起的毫秒数 */
    private long replyDatetime;

    /** 被回复数据类型，1帖子 2回复 */
    private int oldDataType;

    /** 被回复数据的发布人昵称 */
    private String oldDataCreaterNickname;

    /**
     * Declared explicitly because adding the Context constructor removes the implicit default one,
     * which code without a Context needs.
     */
    public Replylist() {
    }

    /**
     * 本地新建的回复：回复人为当前登录用户，回复时间为当前时间
     */
    public Replylist(Context context) {
        // Takes the cid from CachedSession; replyerNickname and replyHeadUrl are not filled here,
        // so a local reply has no name or avatar unless they are set.
        this.replyerCid = CachedSession.getUserCid(context);
        // Device clock in milliseconds, the same unit as replyDatetime on replies read from data.
        this.replyDatetime = System.currentTimeMillis();
    }

    public String getReplyCid() {
        return replyCid;
    }

    public void setReplyCid(String replyCid) {
        this.replyCid = replyCid;
    }

    public String getReplyerCid() {
        return replyerCid;
    }

    public void setReplyerCid(String replyerCid) {
        this.replyerCid = replyerCid;
    }

    public String getReplyerNickname() {
        return replyerNickname;
    }

    public void setReplyerNickname(String replyerNickname) {
        this.replyerNickname = replyerNickname;
    }

    public String getReplyHeadUrl() {
        return replyHeadUrl;
    }

    public void setReplyHeadUrl(String replyHeadUrl) {
        this.replyHeadUrl = replyHeadUrl;
    }

    public int getReplyerType() {
        return replyerType;
    }

    public void setReplyerType(int replyerType) {
        this.replyerType = replyerType;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public long getReplyDatetime() {
        return replyDatetime;
    }

    public void setReplyDatetime(long replyDatetime) {
        this.replyDatetime = replyDatetime;
    }

    public int getOldDataType() {
        return oldDataType;
    }

    public void setOldDataType(int oldDataType) {
        this.oldDataType = oldDataType;
    }

    public String getOldDataCreaterNickname() {
        return oldDataCreaterNickname;
    }

    public void setOldDataCreaterNickname(String oldDataCreaterNickname) {
        this.oldDataCreaterNickname = oldDataCreaterNickname;
    }
}
