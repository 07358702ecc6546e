package com.melnovik.cimd.ui.homepage.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 举报用的帖子/回复数据，经Intent传给举报页
 */
public class CardPostBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 帖子（或回复）cid */
    private String cardCid;

    /** 发布人昵称 */
    private String dispatcherNickname;

    /** 标题 */
    private String cardTitle;

    /** 内容 */
    private String cardContent;

    /** 图片地址 */
    private List<String> cardImgAccessUrls;

    public String getCardCid() {
        return cardCid;
    }

    public void setCardCid(String cardCid) {
        this.cardCid = cardCid;
    }

    public String getDispatcherNickname() {
        return dispatcherNickname;
    }

    public void setDispatcherNickname(String dispatcherNickname) {
        this.dispatcherNickname = dispatcherNickname;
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

    public List<String> getCardImgAccessUrls() {
        return cardImgAccessUrls;
    }

    public void setCardImgAccessUrls(List<String> cardImgAccessUrls) {
        this.cardImgAccessUrls = cardImgAccessUrls;
    }
}
