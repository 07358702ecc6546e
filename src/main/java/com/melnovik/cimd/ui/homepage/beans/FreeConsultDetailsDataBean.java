/*
 * Holds one post's full detail as plain properties, with its replies carried as a list of
 * Replylist beans. Each field is read and written through its own getter and setter, with no
 * validation or derived values. The counts and the reply list are independent: nothing here
 * recomputes replyNum from replyList. Being Serializable, an instance can be passed whole between
 * components, together with its Replylist elements.
 */
package com.melnovik.cimd.ui.homepage.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 免费咨询（帖子）详情数据
 */
public class FreeConsultDetailsDataBean implements Serializable {

    /**
     * Fixed so the serialized form stays compatible across edits to the class; changing it makes
     * previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 帖子cid */
    private String cardCid;

    /** 标题 */
    private String cardTitle;

    /** 内容 */
    private String cardContent;

    /** 帖子标签名称 */
    private String cardLabelName;

    /** 图片地址 */
    private List<String> cardImgAccessUrls;

    /** 发帖时间，1970-01-01起的毫秒数 */
    private long cardDatetime;

    /** 发布人cid */
    private String dispatcherCid;

    /** 发布人昵称 */
    private String dispatcherNickname;

    /** 关注数 */
    private int attentionNum;

    /** 鼓励数 */
    private int encourageNum;

    /** 回复数 */
    private int replyNum;

    /** 当前用户鼓励状态，2为已鼓励 */
    private int userEncourageState;

    /** 回复列表 */
    private List<Replylist> replyList;

    public String getCardCid() {
        return cardCid;
    }

    public void setCardCid(String cardCid) {
        this.cardCid = cardCid;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getCardLabelName() {
        return cardLabelName;
    }

    public void setCardLabelName(String cardLabelName) {
        this.cardLabelName = cardLabelName;
    }

    /**
     * Returned by reference, the same way replyList is, and null until set, so check it before
     * iterating.
     */
    public List<String> getCardImgAccessUrls() {
        return cardImgAccessUrls;
    }

    public void setCardImgAccessUrls(List<String> cardImgAccessUrls) {
        this.cardImgAccessUrls = cardImgAccessUrls;
    }

    /**
     * Milliseconds since the epoch, so it can go straight into java.util.Date or
     * Calendar.setTimeInMillis without scaling.
     */
    public long getCardDatetime() {
        return cardDatetime;
    }

    public void setCardDatetime(long cardDatetime) {
        this.cardDatetime = cardDatetime;
    }

    public String getDispatcherCid() {
        return dispatcherCid;
    }

    public void setDispatcherCid(String dispatcherCid) {
        this.dispatcherCid = dispatcherCid;
    }

    public String getDispatcherNickname() {
        return dispatcherNickname;
    }

    public void setDispatcherNickname(String dispatcherNickname) {
        this.dispatcherNickname = dispatcherNickname;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getEncourageNum() {
        return encourageNum;
    }

    public void setEncourageNum(int encourageNum) {
        this.encourageNum = encourageNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    /**
     * Only the value 2 has a stated meaning; a bean whose state is never set reads 0.
     */
    public int getUserEncourageState() {
        return userEncourageState;
    }

    public void setUserEncourageState(int userEncourageState) {
        this.userEncourageState = userEncourageState;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean; replyNum does
     * not follow and needs its own setReplyNum call.
     */
    public List<Replylist> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Replylist> replyList) {
        this.replyList = replyList;
    }
}
