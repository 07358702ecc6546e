/*
 * Serializable holder for the post list that PostListPresenter passes to its callback: a list of
 * posts, each with a cid, content and poster nickname.
 */
package com.melnovik.cimd.ui.academiccircle.beans;

import java.io.Serializable;
import java.util.List;

/** 帖子列表数据 */
public class PostListDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 帖子列表 */
    private List<CardListInfoBean> cardListInfo;

    public List<CardListInfoBean> getCardListInfo() {
        return cardListInfo;
    }

    public void setCardListInfo(List<CardListInfoBean> cardListInfo) {
        this.cardListInfo = cardListInfo;
    }

    /** 单条帖子 */
    public static class CardListInfoBean implements Serializable {

        /**
         * Each nested type declares its own serialVersionUID of 1L because each is serialized as a
         * separate class.
         */
        private static final long serialVersionUID = 1L;

        /** 帖子cid */
        private String cardCid;

        public String getCardCid() {
            return cardCid;
        }

        public void setCardCid(String cardCid) {
            this.cardCid = cardCid;
        }

        /** 帖子内容 */
        private String cardContent;

        /** 发帖人昵称 */
        private String dispatcherNickname;

        /**
         * Content and nickname have no setters, and nothing in this class assigns them.
         */
        public String getCardContent() {
            return cardContent;
        }

        public String getDispatcherNickname() {
            return dispatcherNickname;
        }

        /** 帖子的回复 */
        public static class ReplyListBean implements Serializable {

            /**
             * It declares no fields, so once serialized it carries no reply data.
             */
            private static final long serialVersionUID = 1L;
        }
    }
}
